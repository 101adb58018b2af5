/*
 * Web page screen for a NavController graph. A header row holds a back arrow, which pops the back
 * stack, and the bold title. A WebView below fills the rest of the screen and loads url.
 */
package com.selnotix.weather.meteorological.expert.compoent

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController

@Composable
fun WebCompose(controller: NavController, title: String, url: String) {
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { controller.popBackStack() }) {
                // The empty content description is how the tests find this arrow.
                Icon(Icons.Filled.ArrowBack, "")
            }
            Text(text = title, fontWeight = FontWeight.Bold)
        }
        AndroidView(
            factory = { context -> WebView(context).apply { loadUrl(url) } },
            modifier = Modifier.fillMaxSize()
        )
    }
}
