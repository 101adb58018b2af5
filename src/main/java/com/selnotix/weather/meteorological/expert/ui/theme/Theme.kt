/*
 * Wraps content in MaterialTheme with its default colours, typography and shapes.
 */
package com.selnotix.weather.meteorological.expert.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ShortPlayComposeTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
