/*
 * Route names for the app's two navigation graphs. Routes with arguments append "/"-separated
 * segments to these names, for example "web/<title>/<encoded url>" or "video/<encoded playlist>".
 */
package com.selnotix.weather.meteorological.expert.compoent.main

object Nav {
    // Destinations of the activity's NavHost (NaviMainCompose).
    sealed class AppNavScreen(val route: String) {
        object SplashScreen : AppNavScreen("splash")
        object HomeScreen : AppNavScreen("home")
        object SearchScreen : AppNavScreen("search")
        object WebScreen : AppNavScreen("web")
    }

    // Tabs of the home screen's nested NavHost (NaviHomeCompose); VideoCompose is opened in the
    // outer graph.
    sealed class HomeNavScreen(val route: String) {
        object HScreen : HomeNavScreen("h")
        object HomeTab3Screen : HomeNavScreen("homeTab3")
        object VideoCompose : HomeNavScreen("video")
    }
}
