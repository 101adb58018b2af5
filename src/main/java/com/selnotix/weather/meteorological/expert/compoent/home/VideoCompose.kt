/*
 * Shows a full-screen video page: a white box holds an embedded platform video view that plays the
 * given URL, with a back arrow drawn over it that pops the navigation back stack. VideoPlayer
 * builds the VideoView through a remembered factory. It starts playback right after setting the
 * URI and again when the player reports it is prepared. Each update pass attaches a tap handler
 * that toggles between pause and play.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import org.jetbrains.anko.sdk27.coroutines.onClick

@Composable
fun VideoCompose(mainNavi: NavController, url: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Box stacks children in order, so the player is drawn first and the back button later
        // sits on top of it.
        VideoPlayer(url, Modifier.fillMaxWidth())

        IconButton(
            onClick = { mainNavi.popBackStack() },
            modifier = Modifier.padding(start = 16.dp)
        ) {
            Icon(Icons.Filled.ArrowBack, "", tint = Color.White)
        }
    }
}

@Composable
fun VideoPlayer(videoUrl: String, modifier: Modifier) {
    // Keyed on videoUrl, so the same factory lambda is reused across recompositions while the URL
    // is unchanged.
    val factory = remember(videoUrl) {
        { context: Context ->
            VideoView(context).apply {
                // MATCH_PARENT makes the view fill whatever size the AndroidView modifier gives
                // it.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setOnPreparedListener { mediaPlayer ->
                    // 视频准备完成后的操作，例如自动播放
                    mediaPlayer.start()
                }

                // At this point the media is not yet prepared, so the prepared listener above
                // calls start again once it is ready.
                setVideoURI(Uri.parse(videoUrl))
                start()
            }
        }
    }

    // 使用AndroidView将VideoView整合到Compose中
    AndroidView(
        factory = factory,
        modifier = modifier,
        update = { view ->
            // 处理点击事件，暂停或继续播放
            view.onClick {
                // isPlaying chooses the branch: a playing view pauses, and a paused one resumes.
                if (view.isPlaying) {
                    view.pause()
                } else {
                    view.start()
                }
            }
        }
    )
}
