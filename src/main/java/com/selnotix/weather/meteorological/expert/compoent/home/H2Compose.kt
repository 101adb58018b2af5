/*
 * The article variant of the home tab. Three fixed picture and teaser pairs are drawn in a lazy
 * list below a board image and a 50 dp gap. All of it sits over a background image stretched to
 * the Box. Tapping an entry starts ApplyNewsActivity directly through the context, not through the
 * NavController. The entry's position in the list is passed as the "type" extra. ApplyNewsActivity
 * uses that index to pick its own picture and the full article text.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.activity.ApplyNewsActivity

/**
 * The caller's modifier sizes the Box, and the background image and the Column both fill that Box.
 * An unsized modifier therefore lets the content decide the size.
 */
@Composable
fun H2Compose(modifier: Modifier = Modifier, mainNavi: NavController) {
    // Order matters: each pair's index becomes the "type" extra sent to ApplyNewsActivity.
    val list = listOf(
        Pair(R.mipmap.bg3, "走路简便易行，健身效果也非常不错。很多人却不了解、没走好。走路也需要因人而异，才能更好地辅助防治病痛。"),
        Pair(R.mipmap.bg1, "坚信每天走万步可以让人更健康。但真的健康吗？究竟每天走多少步合适呢？一起来涨涨姿势吧~"),
        Pair(R.mipmap.bg4, "众所周知，走路锻炼对人体健康是有好处的。那究竟走多少步才是最健康的？")
    )
    // Read here during composition because the clickable lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    Box(modifier = modifier) {
        // Drawn first so it sits behind the Column; FillBounds stretches it to the Box without
        // keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.mipmap.bg_home_scroview), contentDescription = null,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
        )
        // Centring both ways puts the board image, the gap and the list together in the middle of
        // the background.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Filling the width scales the board image to the Box's width.
            Image(
                painter = painterResource(id = R.mipmap.icon_homeboard), contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(50.dp))
            // The list has only three entries, so each item is composed as it scrolls into view.
            LazyColumn(content = {
                itemsIndexed(list) { index: Int, item: Pair<Int, String> ->
                    // Tapping an entry opens the news page for that position
                    Column(modifier = Modifier.clickable {
                        // The "type" extra is the entry's position in list (0 to 2), not its image
                        // id, so reordering list changes which news page each entry opens.
                        context.startActivity(Intent(context, ApplyNewsActivity::class.java).putExtra("type", index))
                    }) {
                        // Each entry's picture is drawn at its own size above its teaser text, and
                        // the whole Column is the tap target.
                        Image(painter = painterResource(id = item.first), contentDescription = null)
                        BasicText(text = item.second)
                    }
                }
            })
        }
    }
}
