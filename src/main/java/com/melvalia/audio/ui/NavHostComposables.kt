/*
 * Maps each navigation back-stack entry to one screen composable, reading route arguments from the
 * entry's Bundle and passing them on. Lambdas that use !! expect the destination to be registered
 * with arguments of those names and types, and throw a NullPointerException when the arguments are
 * absent. groupScreen takes its data from AppManager.groupInfo instead of the entry, so that value
 * must be set before navigating there.
 */
package com.melvalia.audio.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.melvalia.audio.AppManager
import com.melvalia.audio.ui.screens.album.AlbumDetail
import com.melvalia.audio.ui.screens.announcer.AnnouncerAlbumPage
import com.melvalia.audio.ui.screens.bookshelf.pages.JumpPlayerPage
import com.melvalia.audio.ui.screens.homepage.pages.GroupPage
import com.melvalia.audio.ui.screens.homepage.pages.H5WebView
import com.melvalia.audio.ui.screens.mine.feedback.Feedback
import com.melvalia.audio.ui.screens.mine.notice.MineNotice
import com.melvalia.audio.ui.screens.mine.pleaseAlbum.PleaseAlbum
import com.melvalia.audio.ui.screens.player.MediaPlayer
import com.melvalia.audio.ui.screens.search.Search
import com.melvalia.audio.ui.screens.user.edit.UserEdit
import com.melvalia.audio.ui.screens.user.login.Login
import com.melvalia.audio.ui.screens.user.register.Register
import com.melvalia.audio.ui.screens.welcome.Welcome

internal val welcomeScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    Welcome()
}

/**
 * The placeholder stays null when the route omits it, and Search receives that null as is, whereas
 * searchScreen passes an empty string instead.
 */
internal val searchPlaceholderScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    val placeholder = it.arguments?.getString("placeholder")
    Search(placeholder)
}

internal val searchScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    Search("")
}

/**
 * Throws a NullPointerException if the entry has no arguments or no "albumId" string.
 */
internal val albumDetailScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    val id = it.arguments?.getString("albumId")!!
    AlbumDetail(albumId = id)
}

internal val mediaPlayerScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    MediaPlayer()
}

/**
 * Bundle.getInt returns 0 when "index" is absent from a non-null bundle, so the index !! throws
 * only when the arguments are missing entirely.
 */
internal val jumpPlayerScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    val albumId = it.arguments?.getString("albumId")
    val index = it.arguments?.getInt("index")
    JumpPlayerPage(albumId = albumId!!, index = index!!)
}

/**
 * Both credentials may be null here, while defaultLoginScreen calls Login with no arguments at
 * all.
 */
internal val loginScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    val account = it.arguments?.getString("account")
    val password = it.arguments?.getString("password")
    Login(account = account, password = password)
}

internal val defaultLoginScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    Login()
}

internal val registerScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    Register()
}

internal val userEditScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    UserEdit()
}

internal val feedbackScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    Feedback()
}

internal val pleaseAlbumScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    PleaseAlbum()
}

internal val mineNoticeScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    MineNotice()
}

internal val announcerAlbumScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    val announcerId = it.arguments?.getString("announcerId")!!
    AnnouncerAlbumPage(announcerId = announcerId)
}

internal val h5WebViewScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    val url = it.arguments?.getString("url")!!
    H5WebView(url = url)
}

/**
 * Reads shared app state rather than the route, so navigating here while groupInfo is null throws
 * a NullPointerException.
 */
internal val groupScreen: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) = {
    val group = AppManager.groupInfo!!
    GroupPage(groupInfo = group)
}
