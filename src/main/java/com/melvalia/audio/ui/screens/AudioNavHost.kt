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
import com.melvalia.audio.ui.screens.`ComposableSingletons$NavHostKt` as Screens

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AudioNavHost(navController: NavHostController) {
    AnimatedNavHost(navController = navController, startDestination = AppScreen.welcome) {
        composable(AppScreen.welcome, content = Screens.lambda_1)
        composable("${AppScreen.search}/{placeholder}", content = Screens.lambda_2)
        composable(AppScreen.search, content = Screens.lambda_3)
        composable("${AppScreen.albumDetail}/{albumId}", content = Screens.lambda_4)
        composable(AppScreen.trackPlayer, content = Screens.lambda_5)
        composable(AppScreen.register, content = Screens.lambda_6)
        composable(AppScreen.userEdit, content = Screens.lambda_7)
        composable("${AppScreen.login}/{account}/{password}", content = Screens.lambda_8)
        composable(AppScreen.login, content = Screens.lambda_9)
        composable(AppScreen.feedback, content = Screens.lambda_10)
        composable(AppScreen.pleaseAlbum, content = Screens.lambda_11)
        composable("${AppScreen.h5In}/{url}", content = Screens.lambda_12)
        composable(AppScreen.groupPage, content = Screens.lambda_13)
        composable(AppScreen.mineNotice, content = Screens.lambda_14)
        composable("${AppScreen.announcerAlbum}/{announcerId}", content = Screens.lambda_15)
        composable("${AppScreen.tagAlbum}/{tagId}", content = Screens.lambda_16)
        composable(OldAppScreen.mediaPlayer, content = mediaPlayerScreen)
        composable(
            "jumpPlayer/{albumId}/{index}",
            arguments = listOf(navArgument("index") { type = NavType.IntType }),
            content = jumpPlayerScreen
        )
        composable(AppScreen.main) { AudioMain() }
        composable(AppScreen.splashAd) { SplashAdScreen(navController).WrapContent(this, it) }
        composable(AppScreen.resumeSplashAd) { SplashAdPopScreen(navController).WrapContent(this, it) }
        composable(AppScreen.mediaPlayerRewardAd) { RewardVideoAdScreen(navController).WrapContent(this, it) }
    }
}
