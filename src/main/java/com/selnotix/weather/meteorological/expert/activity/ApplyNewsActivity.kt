/*
 * Shows a scrollable news page chosen by the int extra "type". That index picks both a picture and
 * the matching entry of the news_articles string array. The picture is drawn at full width above
 * the padded article text, on a white background.
 */
package com.selnotix.weather.meteorological.expert.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.ui.theme.ShortPlayComposeTheme

/** Shows the article of H2Compose's entry at the extra "type" (its index in that list). */
class ApplyNewsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extra the index is 0, so the first picture and article are shown.
        val type = intent.getIntExtra("type", 0)
        // This order matches H2Compose's list, so type 1 gives bg1 and the second article. Any
        // index outside 0 to 2 throws here.
        val picture = listOf(R.mipmap.bg3, R.mipmap.bg1, R.mipmap.bg4)[type]
        val article = resources.getStringArray(R.array.news_articles)[type]
        setContent {
            ShortPlayComposeTheme {
                // verticalScroll lets an article longer than the screen be read. FillWidth scales
                // the picture to the full width and keeps its aspect ratio.
                Column(modifier = Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState())) {
                    Image(
                        painter = painterResource(id = picture), contentDescription = null,
                        modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth
                    )
                    Text(text = article, modifier = Modifier.padding(16.dp))
                }
            }
        }
    }
}
