/*
 * Robolectric tests that drive the ad adapter classes through their integer keys and through their
 * status, validity, init and loss tasks, then compare the exact, ordered notices that the stub ads
 * recorded. Work posted to the main looper waits until idle() runs it, so the tests check state on
 * both sides of idle().
 */
package app.ads.gdt

import ad.callback.Recorder
import android.os.Looper
import com.bykv.vk.openvk.api.proto.ValueSet
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction
import com.qq.e.ads.LiteAbstractAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AdapterTasksTest {
    private val loader = MediationAdLoaderBaseFunction()

    /**
     * The request id put here is what the request-id keys and tasks must echo back.
     */
    private fun extra(requestId: String) = hashMapOf<String, Any>("request_id" to requestId)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Waits at most one second; a slow or failing task throws from get and fails the test.
     */
    private fun submitted(task: Callable<*>) = AdExecutor.submit(task).get(1, TimeUnit.SECONDS)

    /**
     * ECPM 120 and request id r1; registering the wrapper in AdRegistry.ads lets the test see key
     * 8109 remove it.
     */
    private fun expressAd(runOnMain: Boolean): Pair<GdtNativeExpressAd, NativeExpressADView> {
        val view = NativeExpressADView(120, "L1", extra("r1"))
        val ad = GdtNativeExpressAd(loader, Recorder())
        ad.expressAd = view
        ad.adRegistry = AdRegistry()
        ad.runOnMain = runOnMain
        AdRegistry.ads[view] = ad
        return ad to view
    }

    /**
     * The loss reason travels in a map under key 8006.
     */
    private fun lossValues(reason: Any?) = ValueSet().put(8006, mapOf("bidding_lose_reason" to reason))

    @Test
    fun expressAdKeys() {
        loader.biddingType = MediationAdLoaderBaseFunction.SERVER_BIDDING
        // runOnMain decides whether render runs at once or only at idle().
        for (runOnMain in listOf(false, true)) {
            val (ad, view) = expressAd(runOnMain)
            // The win notice must carry this cpm cut to an int: 12.9 gives win 12.
            ad.setCpm(12.9)
            ad.applyFunction(6083, null, Any::class.java)
            assertEquals(if (runOnMain) listOf() else listOf("render"), view.notices)
            idle()
            assertSame(view, ad.call(6081, ValueSet(), NativeExpressADView::class.java))
            assertEquals(true, ad.applyFunction(8135, null, Boolean::class.java))
            // 8120 must flip to true after 8109.
            assertEquals(false, ad.call(8120, ValueSet(), Boolean::class.java))
            ad.call(8109, ValueSet(), Void::class.java)
            assertEquals(true, ad.call(8120, ValueSet(), Boolean::class.java))
            assertFalse(AdRegistry.ads.containsKey(view))
            ad.call(8142, ValueSet(), Void::class.java)
            // The string reason 3 must arrive as reason 3, with price 0 and no winner id.
            ad.call(8144, lossValues("3"), Void::class.java)
            assertEquals("r1", ad.call(8147, ValueSet(), String::class.java))
            assertEquals(listOf("render", "bid 120", "win 12", "loss 0 3 null"), view.notices)
            // In both modes destroy waits for idle(), which must also clear expressAd.
            idle()
            assertEquals("destroy", view.notices.last())
            assertNull(ad.expressAd)
        }
    }

    @Test
    fun lossReasonsThatSendNoNotice() {
        val (ad, view) = expressAd(false)
        // Null, non-numeric and non-map reasons send nothing; only the Integer 5 yields a notice.
        ad.call(8144, lossValues(null), Void::class.java)
        ad.call(8144, lossValues("soon"), Void::class.java)
        ad.call(8144, ValueSet().put(8006, "not a map"), Void::class.java)
        ad.call(8144, lossValues(5), Void::class.java)
        assertEquals(listOf("loss 0 5 null"), view.notices)
    }

    @Test
    fun requestIdOffTheMainThreadTimesOut() {
        val (ad, _) = expressAd(true)
        var requestId: Any? = "unset"
        // The main looper cannot run while the test thread waits in join, so the runOnMain call
        // made from another thread must return null instead of r1.
        thread { requestId = ad.call(8147, ValueSet(), String::class.java) }.join()
        assertNull(requestId)
    }

    @Test
    fun bannerStatus() {
        val banner = BannerAdWrapper(loader, null).apply { ad = LiteAbstractAD(1, null, extra("b1")) }
        // Index 0 gives the request id and index 1 the status: 2 while valid, 4 once not.
        assertEquals("b1", submitted(AdStatusCallable(banner, 0)))
        assertEquals(2, submitted(AdStatusCallable(banner, 1)))
        (banner.ad as LiteAbstractAD).valid = false
        assertEquals(4, AdStatusCallable(banner, 1).call())
        assertNull(AdStatusCallable(BannerAdWrapper(loader, null), 0).call())
    }

    @Test
    fun rewardValidity() {
        val reward = RewardAdWrapper(loader, null, "coin", 1).apply { ad = LiteAbstractAD(1, null, extra("v1")) }
        // The indexes are swapped against AdStatusCallable: 0 is the status and 1 the request id;
        // with no ad, index 0 gives 4.
        assertEquals(2, submitted(AdValidityCallable(reward, 0)))
        assertEquals("v1", submitted(AdValidityCallable(reward, 1)))
        assertEquals(4, AdValidityCallable(RewardAdWrapper(loader, null, "coin", 1), 0).call())
    }

    @Test
    fun splashQueries() {
        val splash = SplashAdWrapper(loader, null)
        splash.initAd(RuntimeEnvironment.getApplication(), 0, true)
        splash.ad.extraInfo["request_id"] = "s1"
        assertEquals(2, submitted(SplashAdCallable(splash, 0)))
        // Must fetch the zoom-out bitmap exactly once and pass on the stub's null.
        assertNull(submitted(SplashAdCallable(splash, 1)))
        assertEquals(listOf("zoomOutBitmap"), splash.ad.notices)
        assertEquals("s1", SplashAdCallable(splash, 2).call())
        // A failure recorded on the loader must turn status 2 into 4.
        loader.notifyAdFailed(4000, "timeout")
        assertEquals(4, SplashAdCallable(splash, 0).call())
        assertNull(SplashAdCallable(SplashAdWrapper(loader, null), 1).call())
    }

    @Test
    fun delayedInit() {
        val context = RuntimeEnvironment.getApplication()
        val enabled = SplashAdWrapper(loader, null)
        val disabled = SplashAdWrapper(loader, null)
        AdExecutor.post(DelayedInitTask(enabled, context, 1, true))
        AdExecutor.post(DelayedInitTask(disabled, context, 1, false))
        assertNull(enabled.ad)
        idle()
        // Only the enabled task may create an ad, but both tasks must log that they finished.
        assertTrue(enabled.ad != null && disabled.ad == null)
        val finished = ShadowLog.getLogsForTag("AdEventRelay").map { it.msg }
        assertEquals(List(2) { "task finished: app.ads.gdt.DelayedInitTask" }, finished)
    }

    @Test
    fun lossNotifyReachesEachWrapper() {
        val ads = mutableListOf<LiteAbstractAD>()
        // Collects each stub ad in the order the targets are built.
        fun <T : LiteAbstractAD> T.kept() = also { ads.add(it) }
        fun data() = NativeUnifiedADData(1, null, null).kept()
        val list = NativeListWrapper(loader, "app", "slot")
        val targets = listOf(
            GdtNativeExpressAd(loader, null).apply { expressAd = NativeExpressADView(1, null, null).kept() },
            BannerAdWrapper(loader, null).apply { ad = data() },
            FeedAdWrapper(loader, null).apply { ad = data() },
            ExpressVideoWrapper(loader, null).apply { ad = NativeExpressADView(1, null, null).kept() },
            NativeAdWrapper(list, null).apply { ad = data() },
            NativeAdItem(list, data(), "app", "slot"),
            NativeAdItemWrapper(loader, null).apply { ad = data() },
            DrawAdWrapper(loader, null).apply { ad = data() },
            InterstitialAdWrapper(loader, null).apply { ad = UnifiedInterstitialAD(1, null, null, 1).kept() },
            RewardAdWrapper(loader, null, "coin", 1).apply { ad = data() },
            SplashAdWrapper(loader, null).apply { initAd(RuntimeEnvironment.getApplication(), 0, true); ad.kept() },
        )
        // Each target's kind is its position, 0 to 10, and the check follows with no wait, so
        // execute must finish each task before it returns.
        targets.forEachIndexed { kind, target -> AdExecutor.execute(LossNotifyTask(target, 7, kind)) }
        // Exactly one notice each: loss at price 0, reason 7, no winner.
        assertEquals(List(11) { listOf("loss 0 7 null") }, ads.map { it.notices })
    }
}
