/*
 * Shows the launch screen, a white page with the centered app logo, and puts a consent dialog in
 * front of it until M.isAgree is true. With consent already given, a timed jump to the home screen
 * starts. Otherwise the dialog's Agree button sets the flag and navigates. Both paths pop the
 * splash route inclusively, so back from home never returns here. Cancel finishes the top
 * activity, and taps on the two agreement titles open the web screen for the matching address.
 */
package com.selnotix.weather.meteorological.expert.compoent

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.compoent.main.Nav
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel
import com.kndsow.base.jpbuts.ToastUtils
import java.net.URLEncoder
import kotlinx.coroutines.delay

@Composable
fun SplashCompose(mainNavi: NavController,mianViewModel: MainViewModel) {

    // The flag is read on every composition; the logo Box below is composed in both branches, so
    // the dialog floats over it while consent is pending.
    if (!M.isAgree) {
        AgreementCompose(mainNavi)
    }else{
        // Keyed on Unit, this runs once each time this branch enters composition, then waits 2000
        // ms before opening the home screen in the splash's place, so back from home leaves the app.
        LaunchedEffect(Unit) {
            Log.d("bdd","SplashCompose: ")
            mianViewModel.launchUI {
                delay(2000)
                mainNavi.navigate(Nav.AppNavScreen.HomeScreen.route) { popUpTo(Nav.AppNavScreen.SplashScreen.route) { inclusive = true } }
            }
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.mipmap.applogo), contentDescription = "",
                modifier = Modifier.size(100.dp)
            )
        }
    }


}

@Composable
fun AgreementCompose(mainNavi: NavController){
    // The dismiss callback does nothing, so outside taps and the back key leave the dialog open
    // and only the two buttons end it.
    Dialog(
        onDismissRequest = {
            // 点击外部或返回键是否让弹窗消失
        },
    ) {
        Column(
            Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "隐私政策", fontWeight = FontWeight.Bold)

            // The two bracketed titles are styled as links, but the click handler finds them by
            // searching the plain text for the same literal strings, so any wording change must be
            // made in both places.
            val text = buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 16.sp)){
                    append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                    withStyle(SpanStyle(color = Color.Blue, fontWeight = FontWeight.Bold)) {
                        append("《隐私政策》")
                    }
                    append("和")
                    withStyle(SpanStyle(color = Color.Blue, fontWeight = FontWeight.Bold)) {
                        append("《用户服务协议》")
                    }
                    append("全部条款。点击''同意''视为您已同意上述协议的全部内容。")
                }
            }

            // The offset is a character index into the plain text. The lead-in sentence is 30
            // characters, so the privacy title spans 30 to 35 (end 36), "和" sits at 36, and the
            // user title spans 37 to 44 (end1 45). Taps outside both half-open ranges do nothing.
            ClickableText(text = text, onClick = { offset ->
                val plainText = text.text
                Log.d("bdd","AgreementCompose: ")
                val  start = plainText.indexOf("《隐私政策》")
                val end = plainText.indexOf("《隐私政策》")+"《隐私政策》".length
                val  start1 = plainText.indexOf("《用户服务协议》")
                val end1 = plainText.indexOf("《用户服务协议》")+"《用户服务协议》".length
                if (offset < end && start <= offset) {

                    if (!M.AGREEMENT_PRIVACY.isNullOrEmpty()){
                        // Encoding keeps the address's slashes and query characters inside one
                        // path segment, since the web route carries the title and the address as
                        // segments after the base route.
                        val encodeurl = URLEncoder.encode(M.AGREEMENT_PRIVACY,"UTF-8")
                        mainNavi.navigate(Nav.AppNavScreen.WebScreen.route+"/隐私政策/"+encodeurl)
                    }else{
                        // With no address loaded there is nothing to open, so only a toast is
                        // shown and the dialog stays.
                        ToastUtils.showLong("协议请求失败")

                    }
                }else  if (offset < end1 && start1 <= offset) {
                    // This branch is the same as the privacy one, using the user agreement address
                    // and title.
                    if (!M.AGREEMENT_USER.isNullOrEmpty()){
                        val encodeurl = URLEncoder.encode(M.AGREEMENT_USER,"UTF-8")
                        mainNavi.navigate(Nav.AppNavScreen.WebScreen.route+"/用户服务协议/"+encodeurl)
                    }else{
                        ToastUtils.showLong("协议请求失败")

                    }
                }
            })
            Row(Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {

                Button(onClick = {
                    //弹窗，退出
                    GloabData.topActivity?.finish()
                },
                    colors = ButtonDefaults.buttonColors(Color.Gray)) {
                    Text("取消", color = Color.White)
                }
                // The flag is set before navigating, so later visits skip the dialog. Removing the
                // splash inclusively means back from home leaves the app instead of reopening
                // consent.
                Button(onClick = {
                    M.isAgree = true
                    mainNavi.navigate(Nav.AppNavScreen.HomeScreen.route) { popUpTo(Nav.AppNavScreen.SplashScreen.route) { inclusive = true } }

                }) {
                    Text("同意")
                }
            }
        }

    }


}
