/*
 * Hosts the app's Compose content. For as long as that content exists, it keeps a listener
 * registered on the shared bus. It obtains the activity-scoped MainViewModel and asks it for the
 * agreement config. It then wraps the navigation host in the theme, with transparent system bars
 * and window insets. The activity's finish call is handed down so the navigation code can close
 * the activity.
 */
package com.selnotix.weather.meteorological.expert.compoent.main

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.selnotix.weather.meteorological.expert.ui.theme.ShortPlayComposeTheme
import com.selnotix.weather.meteorological.expert.util.bus.Bus
import com.selnotix.weather.meteorological.expert.util.bus.event.DPInitEvent
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The listener lambda returns true only for DPInitEvent instances. It is added once and
            // removed when the content is disposed with the activity.
            DisposableEffect(Unit) {
                val listener = { it: Any -> it is DPInitEvent }
                Bus.getInstance().addListener(listener)
                onDispose { Bus.getInstance().removeListener(listener) }
            }
            // viewModel() here is scoped to the activity, so recompositions get the same instance
            // back.
            val model = viewModel<MainViewModel>()
            // This is called directly in the composition, so it runs on the first composition and
            // again whenever this root content recomposes.
            model.getAgreementConfig()
            ShortPlayComposeTheme {
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every successful composition, so the bar colours are
                // reapplied each time; darkIcons keeps the status icons dark.
                SideEffect {
                    // 设置系统栏透明
                    systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = true)
                }
                // ProvideWindowInsets makes the window insets available to inset-aware composables
                // inside the navigation host.
                ProvideWindowInsets {
                    // Keyed on the activity, so the finish lambda keeps the same instance across
                    // recompositions.
                    val onFinish = remember(this@MainActivity) { { finish() } }
                    NaviMainCompose(model, onFinish)
                }
            }
        }
    }
}
