/*
 * Builds a home screen with a nested navigation area on top and a two-tab bottom row. Each tab
 * click records the selected index, which picks the highlighted icon, and navigates the nested
 * controller, not the outer mainNavi, to that tab's route.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.rememberNavController

import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.compoent.main.Nav
import com.selnotix.weather.meteorological.expert.compoent.main.NaviHomeCompose

@Composable
fun HomeCompose(mainNavi: NavController) {
    // This nested controller is passed to NaviHomeCompose, so the tab clicks below drive the same
    // graph it displays.
    val controller = rememberNavController()
    // Holds the selected tab index: 0 is home and 1 is mine. rememberSaveable keeps it across
    // configuration changes, so the right icon stays highlighted.
    val state = rememberSaveable { mutableStateOf(0) }
    // Through weight(1f), the navigation area takes all the height the tab row leaves free.
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        //上部多变界面
        NaviHomeCompose(mainNavi, controller, modifier = Modifier.weight(1f))
        //底部页签
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            //首页
            BottomTabItem(modifier = Modifier.weight(1f).clickable {
                state.value = 0
                controller.navigate(Nav.HomeNavScreen.HScreen.route) {
                    // Popping to the start destination while saving state keeps tab switches from
                    // stacking screens. With launchSingleTop and restoreState, going back to a tab
                    // reuses a single copy and restores its saved stack.
                    popUpTo(controller.graph.findStartDestination().id) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }, if (state.value == 0) R.mipmap.home_icon_selected else R.mipmap.home_icon, "首页")
            //我的
            BottomTabItem(modifier = Modifier.weight(1f).clickable {
                state.value = 1
                // Uses the same options as the home tab, so both tabs share one back-stack root.
                controller.navigate(Nav.HomeNavScreen.HomeTab3Screen.route) {
                    popUpTo(controller.graph.findStartDestination().id) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }, if (state.value == 1) R.mipmap.mine_icon_selected else R.mipmap.mine_icon, "我的")
        }
    }
}

@Composable
fun BottomTabItem(modifier: Modifier, iconId: Int, tabname: String) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The description is left empty because the label below names the tab.
        Image(painter = painterResource(id = iconId), contentDescription = "")
        Text(text = tabname)
    }
}
