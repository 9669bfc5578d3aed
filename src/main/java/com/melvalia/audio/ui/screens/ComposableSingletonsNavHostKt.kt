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

/**
 * Holds one content lambda per navigation destination, each taking the back stack entry. Some
 * lambdas read their arguments from that entry and others ignore it.
 */
object `ComposableSingletons$NavHostKt` {
  @JvmField var lambda_1: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Welcome()
  }

  /**
   * A missing "placeholder" argument reaches Search as null, unlike the argument-free variant
   * below, which passes an empty string, so Search sees two different values for "no placeholder".
   */
  @JvmField var lambda_2: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    Search(backStackEntry.arguments?.getString("placeholder"))
  }

  @JvmField var lambda_3: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Search("")
  }

  /**
   * Throws when "albumId" is absent from the arguments; callers must always put it in the route.
   */
  @JvmField var lambda_4: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    AlbumDetail(albumId = backStackEntry.arguments?.getString("albumId")!!)
  }

  @JvmField var lambda_5: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    TrackPlayer()
  }

  @JvmField var lambda_6: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Register()
  }

  @JvmField var lambda_7: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    UserEdit()
  }

  /**
   * Either credential may be null when the route omits it; Login then falls back to its own
   * default for that field.
   */
  @JvmField var lambda_8: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    Login(account = backStackEntry.arguments?.getString("account"), password = backStackEntry.arguments?.getString("password"))
  }

  /**
   * Opens Login with no prefilled account or password.
   */
  @JvmField var lambda_9: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Login()
  }

  @JvmField var lambda_10: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    Feedback()
  }

  @JvmField var lambda_11: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    PleaseAlbum()
  }

  @JvmField var lambda_12: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    H5WebView(url = backStackEntry.arguments?.getString("url")!!)
  }

  /**
   * Reads shared state instead of route arguments, so AppManager.groupInfo must be set before
   * navigating here; a null value throws when the screen is composed.
   */
  @JvmField var lambda_13: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    GroupPage(groupInfo = AppManager.groupInfo!!)
  }

  @JvmField var lambda_14: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    MineNotice()
  }

  /**
   * Throws when "announcerId" is absent from the arguments; callers must always put it in the
   * route.
   */
  @JvmField var lambda_15: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    AnnouncerAlbumPage(announcerId = backStackEntry.arguments?.getString("announcerId")!!)
  }

  /**
   * Throws when "tagId" is absent from the arguments; callers must always put it in the route.
   */
  @JvmField var lambda_16: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    TagAlbumPage(tagId = backStackEntry.arguments?.getString("tagId")!!)
  }

  /**
   * Each getter returns the current field value, so reassigning a field changes what later callers
   * get.
   */
  fun `getLambda_1$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_1

  fun `getLambda_2$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_2

  fun `getLambda_3$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_3

  fun `getLambda_4$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_4

  fun `getLambda_5$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_5

  fun `getLambda_6$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_6

  fun `getLambda_7$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_7

  fun `getLambda_8$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_8

  fun `getLambda_9$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_9

  fun `getLambda_10$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_10

  fun `getLambda_11$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_11

  fun `getLambda_12$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_12

  fun `getLambda_13$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_13

  fun `getLambda_14$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_14

  fun `getLambda_15$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_15

  fun `getLambda_16$app_gzhRelease`(): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = lambda_16
}
