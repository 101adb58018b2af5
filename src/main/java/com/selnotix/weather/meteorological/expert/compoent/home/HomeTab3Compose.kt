/*
 * The second home tab: two rows that open the privacy policy and the user agreement in the web
 * screen. Each row reads its URL from M only when tapped. An empty URL gives a toast instead.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.kndsow.base.jpbuts.ToastUtils
import com.selnotix.weather.meteorological.expert.compoent.M
import com.selnotix.weather.meteorological.expert.compoent.main.Nav
import java.net.URLEncoder

@Composable
fun HomeTab3Compose(mainNavi: NavController) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Each row gets a lambda rather than a value, so a URL that M receives after composition
        // is still used.
        AgreementItem(mainNavi, "隐私政策") { M.AGREEMENT_PRIVACY }
        AgreementItem(mainNavi, "用户服务协议") { M.AGREEMENT_USER }
    }
}

/** Opens the web screen with title and the agreement URL read at tap time, as the splash links do. */
@Composable
private fun AgreementItem(mainNavi: NavController, title: String, url: () -> String) {
    Text(text = title, modifier = Modifier.fillMaxWidth().clickable {
        val agreementUrl = url()
        if (agreementUrl.isNotEmpty()) {
            // Only the URL is encoded. The title goes into the route as it is, for example
            // "web/隐私政策/https%3A%2F%2F…".
            mainNavi.navigate(Nav.AppNavScreen.WebScreen.route + "/" + title + "/" + URLEncoder.encode(agreementUrl, "UTF-8"))
        } else {
            ToastUtils.showLong("协议请求失败")
        }
    }.padding(16.dp))
}
