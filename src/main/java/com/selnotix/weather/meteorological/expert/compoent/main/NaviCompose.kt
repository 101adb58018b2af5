/*
 * Builds the app's two Compose navigation graphs. NaviMainCompose hosts the top-level graph, which
 * starts at the splash route and hands one shared controller to its screens so they can move
 * between destinations. The web and video routes read string arguments from path segments.
 * NaviHomeCompose is a nested host driven by a separate controller, but its screens receive the
 * outer controller, so they can open top-level routes.
 */
package com.selnotix.weather.meteorological.expert.compoent.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.selnotix.weather.meteorological.expert.compoent.SplashCompose
import com.selnotix.weather.meteorological.expert.compoent.WebCompose
import com.selnotix.weather.meteorological.expert.compoent.home.HCompose
import com.selnotix.weather.meteorological.expert.compoent.home.HomeCompose
import com.selnotix.weather.meteorological.expert.compoent.home.HomeTab3Compose
import com.selnotix.weather.meteorological.expert.compoent.home.VideoCompose
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel

@Composable
fun NaviMainCompose(mianViewModel:MainViewModel, onFinish:()->Unit){
    // rememberNavController keeps the same controller and back stack across recompositions.
    var controller = rememberNavController()

    NavHost(navController = controller,
        startDestination = Nav.AppNavScreen.SplashScreen.route,
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            ) {

        composable(Nav.AppNavScreen.SplashScreen.route){

            SplashCompose(controller,mianViewModel)
        }

        composable(route = Nav.AppNavScreen.HomeScreen.route){
            HomeCompose(controller)
        }
        composable(route = Nav.AppNavScreen.SearchScreen.route){

        }

        // Title and url are passed as path segments
        composable(route = Nav.AppNavScreen.WebScreen.route+"/{title}/{url}", arguments = listOf(
            navArgument("title"){type = NavType.StringType},
            navArgument("url"){type = NavType.StringType},
        )){

            // Each placeholder matches a single path segment, so a title or url containing "/"
            // must be encoded by the caller. A missing argument becomes an empty string. For
            // example, the route followed by "/News/page" yields title "News" and url "page".
            var title = it.arguments?.getString("title")?:""
            var url = it.arguments?.getString("url")?:""
            WebCompose(controller,title,url)
        }

        // This video route is declared in the home route set but registered here, so it must be
        // navigated to through the main controller.
        composable(route = Nav.HomeNavScreen.VideoCompose.route+"/{url}", arguments = listOf(
            navArgument("url"){type = NavType.StringType},
        )){

            var url = it.arguments?.getString("url")?:""
            VideoCompose(controller,url)
        }
    }
}

@Composable
fun NaviHomeCompose(mainNavi:NavController,homeNavi:NavHostController, modifier: Modifier = Modifier){
    NavHost(navController = homeNavi, startDestination = Nav.HomeNavScreen.HScreen.route, modifier = modifier){
        composable(Nav.HomeNavScreen.HScreen.route){

            // This receives the main controller rather than homeNavi, so its navigation leaves the
            // home tabs.
            HCompose(mainNavi)
        }
        composable(Nav.HomeNavScreen.HomeTab3Screen.route){
            HomeTab3Compose(mainNavi = mainNavi)
        }
    }
}
