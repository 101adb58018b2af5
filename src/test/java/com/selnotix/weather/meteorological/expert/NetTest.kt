/*
 * Tests for the network layer. The first queues MockWebServer answers and compares the headers
 * that the common client and the hg client send. The second uses the stub server to check that a
 * config value is parsed. It also checks that an unknown key ends as an Error, and that a request
 * made after the server stops ends as an Error rather than an exception.
 */
package com.selnotix.weather.meteorological.expert

import com.selnotix.weather.meteorological.expert.net.WmRemoteDataSource
import com.selnotix.weather.meteorological.expert.net.WmResultData
import com.selnotix.weather.meteorological.expert.net.WmRetrofitClient
import com.selnotix.weather.meteorological.expert.net.getbyconfigkey
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
            // The brand header carries the device brand that Robolectric reports.
            assertEquals("robolectric", common.getHeader("brand"))
            assertEquals("gxjh_dpjc", common.getHeader("appSource"))
            assertEquals("baidu", common.getHeader("channel"))
            assertEquals("1.0.0", common.getHeader("appVersion"))
            client.getHgService().getbyconfigkey("gxjh_dpjc", "baidu", 100, "freeSet")
            val hg = server.takeRequest()
            assertEquals("100", hg.getHeader("appVersion"))
            // The hg client sends the number 100 as appVersion and sends no channel header.
            assertNull(hg.getHeader("channel"))
        }
    }

    @Test
    fun configIsParsedAndFailuresEndAsErrors() = runBlocking {
        val server = StubServer.start()
        System.setProperty("jpapi.host", StubServer.baseUrl(server))
        assertEquals(1, (getbyconfigkey("freeSet") as WmResultData.Success).data?.configValue)
        // The stub answers an unknown key in a way that ends as an Error.
        assertTrue(getbyconfigkey("noSuchKey") is WmResultData.Error)
        server.stop(0)
        // With the server stopped, the connection fails, and request turns the exception into an
        // Error.
        assertTrue(WmRemoteDataSource().getbyconfig() is WmResultData.Error)
    }
}
