/*
 * Chooses what the home tab shows. It starts the drama list request, then waits for the config
 * request's Job. After that it shows either the drama list or the article list, depending on
 * GloabData.freeSet. Nothing is drawn until the config Job completes.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.selnotix.weather.meteorological.expert.compoent.main.Nav
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel
import java.net.URLEncoder

@Composable
fun HCompose(mainNavi: NavController) {
    val model = viewModel<MainViewModel>()
    val configLoaded = remember { mutableStateOf(false) }
    // The Unit key runs this block once each time HCompose enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // This request is not awaited, so the list can be filled after the screen appears.
        model.getdramalist()
        // join returns when the Job completes, whether or not the request succeeded, so
        // configLoaded becomes true either way.
        model.getbyconfig().join()
        configLoaded.value = true
    }
    if (configLoaded.value) {
        // freeSet 1 shows the drama list, any other value the article list.
        if (GloabData.freeSet == 1) {
            DramaListCompose(mainNavi, model)
        } else {
            H2Compose(mainNavi = mainNavi)
        }
    }
}

/**
 * Each row's clickable comes before its padding, so the whole padded row is the tap target.
 */
@Composable
fun DramaListCompose(mainNavi: NavController, model: MainViewModel) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(model.datagetdramalist.value) { drama ->
            Text(text = drama.title, modifier = Modifier.fillMaxWidth().clickable {
                model.getdramaplay(drama.id) { playlist ->
                    mainNavi.navigate(Nav.HomeNavScreen.VideoCompose.route + "/" + URLEncoder.encode(playlist, "UTF-8"))
                }
            }.padding(16.dp))
        }
    }
}
