/*
 * Builds the app's navigation graph on the given controller, starting at the welcome route. Most
 * routes take their content lambda from NavHostScreens, which reads path arguments from the back
 * stack entry. The splash and reward ad routes instead build a NavBackStackWrapper with the
 * controller and call its WrapContent with the destination's scope and entry.
 */
package com.melvalia.audio.ui.screens

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.melvalia.audio.ad.ui.reward.RewardVideoAdScreen
import com.melvalia.audio.ui.jumpPlayerScreen
import com.melvalia.audio.ui.mediaPlayerScreen
import com.melvalia.audio.ui.screens.main.AudioMain
import com.melvalia.audio.ui.AppScreen as OldAppScreen

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AudioNavHost(navController: NavHostController) {
    // Path segments in braces become back stack arguments; without a navArgument giving a type
    // they are strings, which is why NavHostScreens reads them with getString.
    AnimatedNavHost(navController = navController, startDestination = AppScreen.welcome) {
        composable(AppScreen.welcome, content = NavHostScreens.welcomeScreen)
        // Search has two routes: a path with one more segment after the search route goes to the
        // placeholder screen, and the bare route goes to the plain one.
        composable("${AppScreen.search}/{placeholder}", content = NavHostScreens.searchPlaceholderScreen)
        composable(AppScreen.search, content = NavHostScreens.searchScreen)
        composable("${AppScreen.albumDetail}/{albumId}", content = NavHostScreens.albumDetailScreen)
        composable(AppScreen.trackPlayer, content = NavHostScreens.trackPlayerScreen)
        composable(AppScreen.register, content = NavHostScreens.registerScreen)
        composable(AppScreen.userEdit, content = NavHostScreens.userEditScreen)
        composable("${AppScreen.login}/{account}/{password}", content = NavHostScreens.loginScreen)
        composable(AppScreen.login, content = NavHostScreens.defaultLoginScreen)
        composable(AppScreen.feedback, content = NavHostScreens.feedbackScreen)
        composable(AppScreen.pleaseAlbum, content = NavHostScreens.pleaseAlbumScreen)
        composable("${AppScreen.h5In}/{url}", content = NavHostScreens.h5WebViewScreen)
        composable(AppScreen.groupPage, content = NavHostScreens.groupScreen)
        composable(AppScreen.mineNotice, content = NavHostScreens.mineNoticeScreen)
        composable("${AppScreen.announcerAlbum}/{announcerId}", content = NavHostScreens.announcerAlbumScreen)
        composable("${AppScreen.tagAlbum}/{tagId}", content = NavHostScreens.tagAlbumScreen)
        composable(OldAppScreen.mediaPlayer, content = mediaPlayerScreen)
        // Only index is declared IntType, so it arrives parsed as an Int; albumId stays a string.
        composable(
            "jumpPlayer/{albumId}/{index}",
            arguments = listOf(navArgument("index") { type = NavType.IntType }),
            content = jumpPlayerScreen
        )
        composable(AppScreen.main) { AudioMain() }
        // A new wrapper is built with navController on each composition, then given this
        // transition scope and the back stack entry.
        composable(AppScreen.splashAd) { SplashAdScreen(navController).WrapContent(this, it) }
        composable(AppScreen.resumeSplashAd) { SplashAdPopScreen(navController).WrapContent(this, it) }
        composable(AppScreen.mediaPlayerRewardAd) { RewardVideoAdScreen(navController).WrapContent(this, it) }
    }
}
