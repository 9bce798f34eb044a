/*
 * Builds each kind of ad wrapper or mediation holder and wraps it in an AdEventRelay. It fires SDK
 * callbacks at it in a fixed order, then prints what the loader's notices, the Recorder codes and
 * the ad objects received. Most jobs stand alone. The reward and interstitial wrappers from the
 * first jobs are reused for validity and loss notices at the end. One express view is shared by
 * the three video relays and the keyed calls. Work that AdExecutor posts only runs when the main
 * looper is idled, so the example idles it before reading those results.
 */
package example

import ad.callback.AdEventRelay
import ad.callback.Recorder
import android.os.Looper
import app.ads.gdt.AdExecutor
import app.ads.gdt.AdRegistry
import app.ads.gdt.AdStatusCallable
import app.ads.gdt.AdValidityCallable
import app.ads.gdt.BannerAdWrapper
import app.ads.gdt.DelayedInitTask
import app.ads.gdt.ExpressVideoWrapper
import app.ads.gdt.GdtNativeExpressAd
import app.ads.gdt.InitWrapper
import app.ads.gdt.InterstitialAdWrapper
import app.ads.gdt.LossNotifyTask
import app.ads.gdt.NativeAdWrapper
import app.ads.gdt.NativeListWrapper
import app.ads.gdt.RewardAdWrapper
import app.ads.gdt.SplashAdCallable
import app.ads.gdt.SplashAdWrapper
import channel.ListenerSetter
import channel.Reporter
import com.bykv.vk.openvk.api.proto.ValueSet
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.qq.e.ads.LiteAbstractAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import holder.ListenerHolder
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mediation.InterstitialAdHolder
import mediation.NativeExpressHolder
import mediation.NativeListHolder
import mediation.NativeVideoHolder
import mediation.RewardAdHolder
import mediation.RewardAdStateHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

/**
 * Not a test: does the two SDKs' part under Robolectric, the Android host. It fires the callbacks
 * as the GDT ad SDK would, calls the keys as the mediation SDK would, and prints one line a job
 * with what reached the other side.
 */
@RunWith(RobolectricTestRunner::class)
class AdapterExample {
    /**
     * Client bidding unless told otherwise; only the express ad uses server bidding. Each call
     * makes a new loader, so notices never mix between jobs.
     */
    private fun loader(type: Int = MediationAdLoaderBaseFunction.CLIENT_BIDDING) =
        MediationAdLoaderBaseFunction().apply { biddingType = type }

    /**
     * A new map per call, so a write to one ad's extra info never shows up in another's.
     */
    private fun extra() = hashMapOf<String, Any>("request_id" to "req-1")

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val reward = RewardAdWrapper(loader(), Recorder(), "coin", 10).apply { ad = LiteAbstractAD(300, "L1", extra()) }
        AdEventRelay(reward, 7).run { onADLoad(); onVideoCached(); onADShow(); onADClick(); onReward(null); onVideoComplete(); onADClose() }
        // callback and adLoader come through RewardAdWrapper's getters, which hand back the
        // bridge's mGMAd and loader.
        println("reward ad: loader ${reward.adLoader.notices.map { it[0] }}, cpm ${reward.cpm}, callback codes ${(reward.callback as Recorder).codes}")

        val rewardHolder = RewardAdHolder().apply { callback = Recorder() }
        AdEventRelay(rewardHolder, 8).run {
            // data only exists after onADLoad, so its callback has to be attached between that and
            // the next event; doing it earlier would throw on data!!.
            onADLoad(); rewardHolder.data!!.callback = Recorder(); onVideoCached(); onADShow(); onADClick(); onReward(null); onError(AdError(1, "e"))
        }
        println("reward holder: holder codes ${(rewardHolder.callback as Recorder).codes}, data codes ${(rewardHolder.data!!.callback as Recorder).codes}")

        val state = RewardAdStateHolder().apply { callback = Recorder() }
        // Same order rule as the reward holder: state is created by onADReceive, so its Recorder
        // is attached right after.
        AdEventRelay(state, 17).run { onADReceive(); state.state!!.callback = Recorder(); onVideoCached(); onADExposure(); onADClicked(); onADClosed(); onNoAD(null) }
        println("reward state: holder codes ${(state.callback as Recorder).codes}, state codes ${(state.state!!.callback as Recorder).codes}")

        val interstitial = InterstitialAdWrapper(loader(), Recorder()).apply { ad = UnifiedInterstitialAD(180, "L2", null, 2) }
        AdEventRelay(interstitial, 6).run { onADReceive(); onADOpened(); onADExposure(); onADClicked(); onADLeftApplication(); onADClosed() }
        println("interstitial ad: loader ${interstitial.loader.notices.map { it[0] }}, cpm ${interstitial.cpm}, image mode ${interstitial.imageMode}, mGMAd codes ${(interstitial.mGMAd as Recorder).codes}")

        // The holder reuses the interstitial's ad, so the data made on onADReceive has an ad to
        // take.
        val interstitialHolder = InterstitialAdHolder().apply { callback = Recorder(); ad = interstitial.ad }
        AdEventRelay(interstitialHolder, 18).run {
            onADReceive(); interstitialHolder.data!!.callback = Recorder(); onADOpened(); onADExposure(); onADClicked(); onADLeftApplication(); onADClosed(); onNoAD(null)
        }
        println("interstitial holder: holder codes ${(interstitialHolder.callback as Recorder).codes}, data codes ${(interstitialHolder.data!!.callback as Recorder).codes}")

        val banner = NativeAdWrapper(NativeListWrapper(loader(), "app", "slot"), Recorder()).apply { ad = LiteAbstractAD(250, null, null) }
        // The late onNoAD after a receive leaves no failed notice, so the loader shows a single
        // success, with cpm 250 from the ad.
        AdEventRelay(banner, 4).run { onADReceive(); onNoAD(null); onADExposure(); onADClicked(); onADClosed(); onADLeftApplication() }
        println("banner: loader ${banner.holder.loader.notices.map { it[0] }}, cpm ${banner.cpm}, mGMAd codes ${(banner.mGMAd as Recorder).codes}")

        val data = NativeUnifiedADData(90, null, extra())
        val list = NativeListWrapper(loader(), "app", "slot")
        // The null entry is skipped, and the loader gets a success holding a NativeAdItem for
        // data, printed here by class name.
        AdEventRelay(list, 3).onADLoaded(mutableListOf(null, data))
        val unified = NativeListHolder().apply { callback = Recorder() }
        // The holder sends every entry in one item list under 50015, so one entry gives size 1.
        AdEventRelay(unified, 16).onADLoaded(mutableListOf(data))
        val feed = NativeExpressHolder().apply { callback = Recorder() }
        AdEventRelay(feed, 0).run { onADLoaded(mutableListOf(data)); onNoAD(null) }
        println("native lists: loader ${list.loader.notices.map { it[0] to it[1].javaClass.simpleName }}, unified items ${((unified.callback as Recorder).arrays[0][50015] as List<*>).size}, feed codes ${(feed.callback as Recorder).codes}")

        val view = NativeExpressADView(120, "L3", extra())
        val express = GdtNativeExpressAd(loader(MediationAdLoaderBaseFunction.SERVER_BIDDING), Recorder()).apply {
            expressAd = view
            adRegistry = AdRegistry()
            // Registered by hand so the last express print can show whether the keyed calls took
            // the view out of the registry.
            AdRegistry.ads[view] = this
        }
        val video = ExpressVideoWrapper(loader(), Recorder())
        val videoHolder = NativeVideoHolder().apply { callback = Recorder() }
        // The null error is recorded as code 80004 in videoEvents rather than thrown.
        AdEventRelay(express, 1).run { onVideoStart(view); onVideoPause(view); onVideoComplete(view); onVideoError(view, null) }
        AdEventRelay(video, 2).onVideoError(view, AdError(2, "decode"))
        AdEventRelay(videoHolder, 0).run { onVideoComplete(view); onVideoError(view, null) }
        println("express video: express ${express.videoEvents}, video ${video.videoEvents}, holder codes ${(videoHolder.callback as Recorder).codes}")

        val init = InitWrapper().apply { initConfig = MediationInitConfig().apply { initCallback = Recorder() } }
        // The init callback gets one array: its code under -99999987 and the clicked button, 1
        // here, under 8095.
        AdEventRelay(init, 0).onButtonClick(1)
        val click = (init.initConfig.initCallback as Recorder).arrays[0]
        println("download dialog: init callback code ${click[-99999987]}, which ${click[8095]}")

        val listeners = ListenerHolder()
        AdEventRelay(listeners, 0).onCallback(object : ListenerSetter {})
        val set = listeners.listener != null
        // Cancel clears the holder's listener, so the second value printed is null.
        AdEventRelay(listeners, 0).onCancel()
        println("stream handler: listener set $set, after cancel ${listeners.listener}")

        val reported = mutableListOf<Any>()
        val reporter = object : Reporter {
            override fun send(payload: Serializable) { reported.add(payload) }

            override fun sendWithTag(tag: String, message: String, data: HashMap<*, *>) { reported.add("$tag: $message $data") }
        }
        // The SQLite error reaches sendWithTag with the tag "sqlite_error", the message and the
        // map.
        AdEventRelay(reporter, 0).run { forwardSerializable("payload"); forwardSqliteError("disk I/O error", hashMapOf("db" to "ads")) }
        println("reporter got $reported")

        // Both emits come from the collecting coroutine itself, so the checked collector lets them
        // through and the list is [a, 2].
        println("flow collected ${runBlocking { AdEventRelay { it.emit("a"); it.emit(2) }.toList() }}")

        val property = AdEventRelay(10)
        // Reading volume before target is set would throw IllegalStateException, so target is set
        // before the print reads it.
        val volume: Any by property
        property.target = 0.5f
        println("not-null property: volume $volume, $property, ${AdEventRelay("id", 12)}")

        // Digits, '#' and '*' count as dial keys and 'x' does not, so 7, # and * print true.
        println("dial keys ${"7#*x".map { "$it=${AdEventRelay.isDialKey(it.code)}" }}")

        // GdtNativeExpressTask sends its win notice with this cpm cast to int, so 42.7 becomes 42.
        express.setCpm(42.7)
        // A result that is the view itself prints as "view" instead of the view's full text.
        val keys = listOf(6083, 6081, 8135, 8142, 8147, 8109, 8120).map { key -> key to express.call(key, ValueSet(), Any::class.java).let { if (it === view) "view" else it } }
        express.call(8144, ValueSet().put(8006, mapOf("bidding_lose_reason" to 2)), Void::class.java)
        // Drains whatever the keyed calls posted to the main looper before view.notices and the
        // registry are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("express ad: keys $keys, view got ${view.notices}, registered ${AdRegistry.ads.containsKey(view)}")

        val bannerWrapper = BannerAdWrapper(loader(), null).apply { ad = LiteAbstractAD(1, null, extra()) }
        // Under Robolectric the test runs on the main looper's thread, so submit runs each
        // callable inline and get() returns at once.
        println("banner status ${listOf(0, 1).map { AdExecutor.submit(AdStatusCallable(bannerWrapper, it)).get() }}")
        println("reward validity ${listOf(0, 1).map { AdExecutor.submit(AdValidityCallable(reward, it)).get() }}")

        val splash = SplashAdWrapper(loader(), null)
        // post always defers, even on the main thread, so splash.ad stays null until the idle
        // below runs the init.
        AdExecutor.post(DelayedInitTask(splash, context, 0, true))
        shadowOf(Looper.getMainLooper()).idle()
        val created = splash.ad != null
        // Throws NullPointerException if the delayed init did not create the ad.
        splash.ad.extraInfo["request_id"] = "req-2"
        val answers = listOf(0, 1, 2).map { AdExecutor.submit(SplashAdCallable(splash, it)).get() }
        // The later answer is read by calling call() directly, after the loader has recorded this
        // failure.
        splash.loader.notifyAdFailed(4001, "timeout")
        println("splash: $answers, after a failure ${SplashAdCallable(splash, 0).call()}, ad got ${splash.ad.notices}")
        println("splash ad created by the delayed init $created")

        // execute runs inline on the main thread, so both ads already hold their loss notices when
        // they are printed.
        AdExecutor.execute(LossNotifyTask(interstitial, 5, 8))
        AdExecutor.execute(LossNotifyTask(reward, 5, 9))
        println("loss notices: interstitial ad got ${interstitial.ad.notices}, reward ad got ${reward.ad.notices}")
    }
}
