/*
 * Robolectric tests that drive MainActivity against a local stub HTTP server. Before each test,
 * jpapi.host is pointed at that server, freeSet is reset to 1 and stored preferences are cleared.
 * Activities are launched through ActivityScenario and closed afterwards. The checks cover Compose
 * semantics nodes, views found in the window, toasts and drawn pixel colours. Main-looper time is
 * paused and moves only through idle and await. await also sleeps for real so that network answers
 * from other threads can arrive.
 */
package com.selnotix.weather.meteorological.expert

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.VideoView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.blankj.utilcode.util.SPUtils
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.activity.ApplyNewsActivity
import com.selnotix.weather.meteorological.expert.compoent.M
import com.selnotix.weather.meteorological.expert.compoent.main.MainActivity
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The NATIVE graphics mode makes Robolectric draw real pixels, which snapshot and tabIconColors
 * depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Every scenario launched through launch or by hand is added here so that closeActivities
     * closes it.
     */
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @Before
    fun pointAtServer() {
        System.setProperty("jpapi.host", StubServer.baseUrl(server))
        // freeSet is reset so that a value left by another test does not carry over into the next
        // one.
        GloabData.freeSet = 1
        // SPUtils keeps its preferences across tests.
        SPUtils.getInstance().clear()
    }

    @Test
    fun startLoadsAgreementUrlsAndShowsTheAgreementDialog() {
        launch()
        await { M.AGREEMENT_PRIVACY.isNotEmpty() }
        assertSame(ApplicationProvider.getApplicationContext(), GloabData.app)
        assertTrue(M.AGREEMENT_PRIVACY.endsWith("/agreement/privacy.html"))
        assertTrue(M.AGREEMENT_USER.endsWith("/agreement/user.html"))
        compose.onNodeWithText("《隐私政策》和《用户服务协议》", substring = true).assertExists()
        compose.onNodeWithText("取消").assertExists()
        compose.onNodeWithText("同意").assertExists()
    }

    @Test
    fun agreeIsStoredAndOpensHomeWithTheDramaList() {
        launch()
        compose.onNodeWithText("同意").performClick()
        await { shows("逆袭人生") }
        assertTrue(M.isAgree)
        assertTrue(shows("豪门千金归来") && shows("重生之我是大厨") && shows("首页") && shows("我的"))
        Espresso.pressBackUnconditionally()
        assertTrue(GloabData.topActivity!!.isFinishing)
    }

    @Test
    fun cancelFinishesTheActivity() {
        launch()
        compose.onNodeWithText("取消").performClick()
        assertTrue(GloabData.topActivity!!.isFinishing)
        assertFalse(M.isAgree)
    }

    @Test
    fun privacyLinkOpensTheWebScreenAndItsArrowGoesBack() {
        launch()
        await { M.AGREEMENT_PRIVACY.isNotEmpty() }
        compose.tapText("《隐私政策》")
        await { views<WebView>().isNotEmpty() }
        assertEquals(M.AGREEMENT_PRIVACY, shadowOf(views<WebView>()[0]).lastLoadedUrl)
        assertTrue(shows("隐私政策") && !shows("同意"))
        compose.onNode(hasClickAction() and hasContentDescription("")).performClick()
        await { shows("同意") }
    }

    @Test
    fun paragraphTapsOpenOnlyTheLinkUnderThem() {
        launch()
        await { M.AGREEMENT_USER.isNotEmpty() }
        compose.tapText("和")
        compose.waitForIdle()
        assertTrue(views<WebView>().isEmpty())
        compose.tapText("《用户服务协议》")
        await { views<WebView>().isNotEmpty() }
        assertEquals(M.AGREEMENT_USER, shadowOf(views<WebView>()[0]).lastLoadedUrl)
        assertTrue(shows("用户服务协议"))
    }

    @Test
    fun returningUserSeesHomeAfterTwoSeconds() {
        M.isAgree = true
        launch()
        idle(1900)
        assertFalse(shows("首页") || shows("同意"))
        idle(200)
        assertTrue(shows("首页"))
        Espresso.pressBackUnconditionally()
        assertTrue(GloabData.topActivity!!.isFinishing)
    }

    @Test
    fun tabsSwitchContentAndSelectedIcon() {
        openHome()
        assertEquals(listOf(SELECTED, UNSELECTED), tabIconColors())
        compose.onNodeWithText("我的").performClick()
        await { shows("用户服务协议") }
        assertFalse(shows("逆袭人生"))
        assertEquals(listOf(UNSELECTED, SELECTED), tabIconColors())
        compose.onNodeWithText("首页").performClick()
        await { shows("逆袭人生") }
    }

    @Test
    fun mineTabLinkOpensTheWebScreen() {
        openHome()
        compose.onNodeWithText("我的").performClick()
        compose.onNodeWithText("隐私政策").performClick()
        await { views<WebView>().isNotEmpty() }
        assertEquals(M.AGREEMENT_PRIVACY, shadowOf(views<WebView>()[0]).lastLoadedUrl)
    }

    @Test
    fun dramaTapPlaysItsVideoWhichTapsPauseAndResume() {
        openHome()
        compose.onNodeWithText("逆袭人生").performClick()
        await { views<VideoView>().isNotEmpty() }
        val video = views<VideoView>()[0]
        assertTrue(shadowOf(video).videoURIString.endsWith("/video/1001.mp4"))
        assertTrue(video.isPlaying)
        video.performClick()
        assertFalse(video.isPlaying)
        video.performClick()
        assertTrue(video.isPlaying)
        compose.onNode(hasClickAction() and hasContentDescription("")).performClick()
        await { shows("逆袭人生") }
    }

    @Test
    fun freeSetOtherThanOneShowsArticlesThatOpenTheirNews() {
        val data = File.createTempFile("data", ".json")
        // The replace works only if the data file spells the entry exactly as "freeSet": 1.
        // Otherwise the copy is unchanged.
        data.writeText(File("stubs/stubserver/data.json").readText().replace("\"freeSet\": 1", "\"freeSet\": 0"))
        val other = StubServer.start(data)
        System.setProperty("jpapi.host", StubServer.baseUrl(other))
        openHome("坚信每天走万步", substring = true)
        assertFalse(shows("逆袭人生"))
        compose.onNodeWithText("坚信每天走万步", substring = true).performClick()
        // Robolectric records the started intent instead of launching it, so the test launches
        // ApplyNewsActivity itself.
        val intent = shadowOf(GloabData.app).nextStartedActivity
        assertEquals(1, intent.getIntExtra("type", -1))
        val news = ActivityScenario.launch<ApplyNewsActivity>(intent).also { scenarios += it }
        val article = GloabData.app!!.resources.getStringArray(R.array.news_articles)[1]
        compose.onNodeWithText(article).assertExists()
        news.onActivity { assertEquals(Color.rgb(67, 160, 71), snapshot(it).getPixel(160, 20)) }
        other.stop(0)
    }

    @Test
    fun withNoConnectionLinksAndTheDramaListEndInToasts() {
        // Port 0 picks a free port, and the socket closes right away, so every request to that
        // address fails.
        System.setProperty("jpapi.host", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        launch()
        // 500 ms lets the failed agreement request finish. After that the links, the drama list
        // and the 我的 tab link each end in a toast, and no WebView is ever created.
        idle(500)
        compose.tapText("《隐私政策》")
        assertEquals("协议请求失败", lastToast())
        compose.onNodeWithText("同意").performClick()
        await { lastToast() == "短剧列表加载失败" }
        compose.onNodeWithText("我的").performClick()
        compose.onNodeWithText("用户服务协议").performClick()
        assertEquals("协议请求失败", lastToast())
        assertTrue(views<WebView>().isEmpty())
    }

    @Test
    fun unknownDramaIdEndsInThePlayFailureToast() {
        // The stub gives id 9999 no play URL, so the callback must never run and the play failure
        // toast must appear.
        MainViewModel().getdramaplay("9999") { fail("no play URL for an unknown id") }
        await { lastToast() != null }
        assertEquals("播放地址获取失败", lastToast())
    }

    private fun launch() = ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }

    @After
    fun closeActivities() = scenarios.forEach { it.close() }

    /**
     * Storing agreement skips the dialog. 2000 ms passes the splash delay seen in
     * returningUserSeesHomeAfterTwoSeconds. Then it waits until text is shown.
     */
    private fun openHome(text: String = "逆袭人生", substring: Boolean = false) {
        M.isAgree = true
        launch()
        idle(2000)
        await { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** App time runs on by ms. */
    private fun idle(ms: Long) {
        // Runs main-looper tasks that fall due within ms, and then lets Compose settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    /** Lets the server answer and app time run on until condition holds. */
    private fun await(condition: () -> Boolean) {
        // Each round sleeps 20 ms of real time and advances 20 ms of app time. The condition
        // therefore gets about 2 s of each before the test fails.
        repeat(100) {
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(20)
            idle(20)
        }
        fail("condition not met")
    }

    /**
     * Checks the merged tree for a node whose text equals text exactly.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun lastToast(): String? {
        // Idling the looper first lets a toast posted from a coroutine be shown before it is read.
        // With no toast shown, the result is null.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /**
     * Depth-first walk from the top activity's decor view. The walk includes the decor view
     * itself, so WebView and VideoView hosts are found.
     */
    private inline fun <reified V : View> views(): List<V> = walk(GloabData.topActivity!!.window.decorView).filterIsInstance<V>()

    private fun walk(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { walk(group.getChildAt(it)) } } ?: emptyList())

    /** The activity's window drawn into a bitmap. */
    private fun snapshot(activity: Activity): Bitmap {
        val decor = activity.window.decorView
        // The decor view must already be laid out, because createBitmap needs a width and height
        // above zero.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return bitmap
    }

    /** The colours at the centres of the 首页 and 我的 tab icons. */
    private fun tabIconColors(): List<Int> {
        val bitmap = snapshot(GloabData.topActivity!!)
        // On the home screen, only the two tab icons have an empty description. They come back in
        // tree order, 首页 first, and each pixel is read at its node's centre.
        return compose.onAllNodes(hasContentDescription(""), useUnmergedTree = true).fetchSemanticsNodes().map { node ->
            val centre = node.boundsInWindow.center
            bitmap.getPixel(centre.x.toInt(), centre.y.toInt())
        }
    }

    companion object {
        private val SELECTED = Color.rgb(229, 57, 53)
        private val UNSELECTED = Color.rgb(189, 189, 189)
        /**
         * One stub server serves the whole class. It is started before the first test and stopped
         * after the last.
         */
        private lateinit var server: HttpServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop(0)
    }
}
