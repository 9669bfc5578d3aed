/*
 * Shows the home page: it reads the HomeViewModel's UI state and lays out one vertically scrolling
 * column with an optional banner carousel, the album groups and a trailing spacer. Tapping a
 * banner routes by its relation type: album ids go to the album detail route, in-app pages go to
 * an h5_in route with the id Base64-encoded, and outside links are sent as a VIEW intent.
 */
package com.melvalia.audio.ui.screens.homepage.pages

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.BannerRelationTypes
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.banner.LinearPager
import com.melvalia.audio.ui.components.banner.ScrollBallIndicator
import com.melvalia.audio.ui.components.banner.rememberPagerSwipeState
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.homepage.components.GroupItem
import com.melvalia.audio.core.ext.startLinkActivity
import java.util.Base64

@Composable
fun Home(
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 0.dp,
    viewModel: HomeViewModel = hiltViewModel()
) {
    // collectAsState makes this composable recompose each time uiState emits, so banners and
    // groups below always come from the latest value.
    val state = viewModel.uiState.collectAsState()
    val navController = LocalNavController.current
    val context = LocalContext.current

    // Banner相关变量
    val resources = LocalContext.current.resources
    // Remembered so the scroll position survives recomposition when new state arrives.
    val scrollState = rememberScrollState()
    // The same state object is given to both LinearPager and ScrollBallIndicator, which is what
    // links the two.
    val pagerState = rememberPagerSwipeState()


    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        val banners = state.value.banners
        // With no banners the whole carousel, including its 4dp top spacer, is left out.
        if (banners.isNotEmpty()) {
            // 轮播图
            HeightSpacer(4.dp)
            // Height follows width at 16:9, e.g. a 360dp wide screen gives a 202.5dp tall banner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f),
                contentAlignment = Alignment.TopStart,
            ) {
                // windowWidth is the full display width in pixels, not the measured width of this
                // box.
                LinearPager(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    duration = 5_000L,
                    swipeState = pagerState,
                    windowWidth = resources.displayMetrics.widthPixels,
                    items = banners,
                ) { bannerInfo, _ ->
                    AsyncImage(
                        model = bannerInfo.bannerUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .onClick {
                                // 导航到相关联的界面
                                when (bannerInfo.relationType) {
                                    BannerRelationTypes.ALBUM -> {
                                        // The relation id is placed into the route as it stands.
                                        navController.navigate("albumDetail/${bannerInfo.relationId}")
                                    }

                                    // The URL-safe encoder uses '-' and '_' instead of '+' and
                                    // '/', so the encoded id cannot add a path separator to the
                                    // route; e.g. "a" becomes "YQ==", with its padding kept.
                                    BannerRelationTypes.H5_IN -> {
                                        // 打开本地H5页面
                                        navController.navigate("h5_in/${String(Base64.getUrlEncoder().encode(bannerInfo.relationId.toByteArray()))}")
                                    }

                                    // The relation id is treated as a full URL here; Uri.parse
                                    // does not check it, and the user is told when no app on the
                                    // device can handle the VIEW intent.
                                    BannerRelationTypes.H5_OUT -> {
                                        // 跳转到浏览器打开H5页面
                                        val intent =
                                            Intent(Intent.ACTION_VIEW, Uri.parse(bannerInfo.relationId))
                                        context.startLinkActivity(intent)
                                    }

                                    else -> {}
                                }
                            },
                        contentScale = ContentScale.FillWidth,
                    )
                }
                // End padding without matching start padding moves the centered indicator 10dp
                // left of the true center.
                ScrollBallIndicator(
                    modifier = Modifier
                        .padding(end = 20.dp, bottom = 10.dp)
                        .align(Alignment.BottomCenter),
                    pagerState,
                    6.dp,
                    8.dp,
                    6.dp,
                    Color.White.copy(0.7f),
                    Color.White,
                    false,
                )
            }
        }
        val groups = state.value.groups
        if (groups.isNotEmpty()) {
            // GroupsData
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeightSpacer(8.dp)
                groups.forEach {
                    // Groups with fewer than six albums are skipped along with their spacer, e.g.
                    // a group of five is not shown; if every group is skipped, only the 8dp top
                    // spacer remains.
                    if (it.albums.size >= 6) {
                        GroupItem(
                            modifier = Modifier.fillMaxWidth(),
                            groupInfo = it
                        )
                        HeightSpacer(8.dp)
                    }
                }
            }
        }
        // Placed inside the scrolling content so the caller's bottom padding becomes scrollable
        // space after the last group; the 0dp default adds nothing.
        HeightSpacer(bottomPadding)
    }
}
