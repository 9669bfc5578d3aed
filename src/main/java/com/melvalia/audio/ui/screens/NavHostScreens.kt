/*
 * Holds the content lambda for each route AudioNavHost registers from here; each lambda gets the
 * destination's AnimatedVisibilityScope and back stack entry and calls one screen composable.
 * Routes with path segments pass them on as strings read from the entry's arguments, and the other
 * routes ignore the entry. Every lambda sits in a public mutable field, so the graph gets whatever
 * a field holds when AudioNavHost builds it.
 */
package com.melvalia.audio.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.melvalia.audio.AppManager
import com.melvalia.audio.ui.screens.album.AlbumDetail
import com.melvalia.audio.ui.screens.announcer.AnnouncerAlbumPage
import com.melvalia.audio.ui.screens.homepage.pages.GroupPage
import com.melvalia.audio.ui.screens.homepage.pages.H5WebView
import com.melvalia.audio.ui.screens.mine.feedback.Feedback
import com.melvalia.audio.ui.screens.mine.notice.MineNotice
import com.melvalia.audio.ui.screens.mine.pleaseAlbum.PleaseAlbum
import com.melvalia.audio.ui.screens.player.TrackPlayer
import com.melvalia.audio.ui.screens.search.Search
import com.melvalia.audio.ui.screens.tag.TagAlbumPage
import com.melvalia.audio.ui.screens.user.edit.UserEdit
import com.melvalia.audio.ui.screens.user.login.Login
import com.melvalia.audio.ui.screens.user.register.Register
import com.melvalia.audio.ui.screens.welcome.Welcome

object NavHostScreens {
  @JvmField var welcomeScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Welcome()
  }

  /**
   * The placeholder comes straight from the route's segment and is passed on as a nullable string,
   * unchanged.
   */
  @JvmField var searchPlaceholderScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    Search(backStackEntry.arguments?.getString("placeholder"))
  }

  /**
   * Reached by the bare search route, this calls the same Search with an empty string instead of a
   * route argument.
   */
  @JvmField var searchScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Search("")
  }

  /**
   * The route pattern requires the albumId segment, so a matched route carries it; !! throws
   * NullPointerException if the arguments lack it.
   */
  @JvmField var albumDetailScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    AlbumDetail(albumId = backStackEntry.arguments?.getString("albumId")!!)
  }

  @JvmField var trackPlayerScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    TrackPlayer()
  }

  @JvmField var registerScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Register()
  }

  @JvmField var userEditScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    UserEdit()
  }

  /**
   * Both segments are passed as nullable strings: for a path whose last two segments are a and b,
   * account is a and password is b.
   */
  @JvmField var loginScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    Login(account = backStackEntry.arguments?.getString("account"), password = backStackEntry.arguments?.getString("password"))
  }

  /**
   * The bare login route calls Login with no arguments, leaving account and password to its
   * defaults.
   */
  @JvmField var defaultLoginScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Login()
  }

  @JvmField var feedbackScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Feedback()
  }

  @JvmField var pleaseAlbumScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    PleaseAlbum()
  }

  /**
   * The url segment is handed over still encoded, and H5WebView decodes it.
   */
  @JvmField var h5WebViewScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    H5WebView(url = backStackEntry.arguments?.getString("url")!!)
  }

  /**
   * This route takes its data from AppManager.groupInfo instead of the back stack entry, so that
   * value has to be set before navigating here; if it is null, !! throws when the screen composes.
   */
  @JvmField var groupScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    GroupPage(groupInfo = AppManager.groupInfo!!)
  }

  @JvmField var mineNoticeScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    MineNotice()
  }

  /**
   * Like the tag route below, the id segment is passed on as the raw string from the path.
   */
  @JvmField var announcerAlbumScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    AnnouncerAlbumPage(announcerId = backStackEntry.arguments?.getString("announcerId")!!)
  }

  @JvmField var tagAlbumScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    TagAlbumPage(tagId = backStackEntry.arguments?.getString("tagId")!!)
  }

  /**
   * Each getter below returns its field's current value, so a lambda reassigned to a field is what
   * its getter gives.
   */
  fun getWelcomeScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = welcomeScreen

  fun getSearchPlaceholderScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = searchPlaceholderScreen

  fun getSearchScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = searchScreen

  fun getAlbumDetailScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = albumDetailScreen

  fun getTrackPlayerScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = trackPlayerScreen

  fun getRegisterScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = registerScreen

  fun getUserEditScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = userEditScreen

  fun getLoginScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = loginScreen

  fun getDefaultLoginScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = defaultLoginScreen

  fun getFeedbackScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = feedbackScreen

  fun getPleaseAlbumScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = pleaseAlbumScreen

  fun getH5WebViewScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = h5WebViewScreen

  fun getGroupScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = groupScreen

  fun getMineNoticeScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = mineNoticeScreen

  fun getAnnouncerAlbumScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = announcerAlbumScreen

  fun getTagAlbumScreen(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = tagAlbumScreen
}
