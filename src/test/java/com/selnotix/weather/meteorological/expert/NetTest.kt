package com.selnotix.weather.meteorological.expert

import android.os.Looper
import android.widget.TextView
import com.selnotix.weather.meteorological.expert.net.WmRemoteDataSource
import com.selnotix.weather.meteorological.expert.net.WmResultData
import com.selnotix.weather.meteorological.expert.net.WmRetrofitClient
import com.selnotix.weather.meteorological.expert.net.getbyconfigkey
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NetTest {

    @Test
    fun commonAndHgClientsSendTheirHeaders() = runBlocking {
        MockWebServer().use { server ->
            repeat(2) { server.enqueue(MockResponse().setBody("""{"code":200,"data":{"configValue":0}}""")) }
            System.setProperty("jpapi.host", server.url("/").toString())
            val client = WmRetrofitClient(2)
            client.getService().getbyconfigkey("gxjh_dpjc", "baidu", 100, "freeSet")
            val common = server.takeRequest()
            assertEquals("robolectric", common.getHeader("brand"))
            assertEquals("gxjh_dpjc", common.getHeader("appSource"))
            assertEquals("baidu", common.getHeader("channel"))
            assertEquals("1.0.0", common.getHeader("appVersion"))
            client.getHgService().getbyconfigkey("gxjh_dpjc", "baidu", 100, "freeSet")
            val hg = server.takeRequest()
            assertEquals("100", hg.getHeader("appVersion"))
            assertNull(hg.getHeader("channel"))
        }
    }

    @Test
    fun configIsParsedAndFailuresEndAsErrors() = runBlocking {
        val server = StubServer.start()
        System.setProperty("jpapi.host", StubServer.baseUrl(server))
        assertEquals(1, (getbyconfigkey("freeSet") as WmResultData.Success).data?.configValue)
        assertTrue(getbyconfigkey("noSuchKey") is WmResultData.Error)
        server.stop(0)
        assertTrue(WmRemoteDataSource().getbyconfig() is WmResultData.Error)
    }

    @Test
    fun unknownDramaIdEndsInThePlayFailureToast() {
        val server = StubServer.start()
        System.setProperty("jpapi.host", StubServer.baseUrl(server))
        MainViewModel().getdramaplay("9999") { fail("no play URL for an unknown id") }
        var toast: CharSequence? = null
        repeat(100) {
            if (toast != null) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text
        }
        server.stop(0)
        assertEquals("播放地址获取失败", toast?.toString())
    }
}
