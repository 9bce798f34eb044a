/*
 * Checks AdEventRelay for each target type by firing SDK callbacks at it and asserting on three
 * outputs. These are the loader's notices, each a list led by a tag, the Recorder's codes and
 * keyed arrays, and fields such as cpm, imageMode and levelTag. Holder tests capture the data or
 * state object created by the first event and attach a second Recorder before the rest, because
 * later events go to that object's callback. The remaining tests cover listener cancel, reporter
 * forwarding, the checked cold flow, the not-null property delegate and dial keys.
 */
package ad.callback

import app.ads.gdt.ExpressVideoWrapper
import app.ads.gdt.GdtNativeExpressAd
import app.ads.gdt.InitWrapper
import app.ads.gdt.InterstitialAdWrapper
import app.ads.gdt.NativeAdItem
import app.ads.gdt.NativeAdWrapper
import app.ads.gdt.NativeListWrapper
import app.ads.gdt.RewardAdWrapper
import channel.ListenerSetter
import channel.Reporter
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction.CLIENT_BIDDING
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction.MULTI_BIDDING
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction.SERVER_BIDDING
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.qq.e.ads.LiteAbstractAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import holder.ListenerHolder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mediation.AdErrorWrapper
import mediation.InterstitialAdHolder
import mediation.NativeExpressHolder
import mediation.NativeFeedItem
import mediation.NativeListHolder
import mediation.NativeUnifiedItem
import mediation.NativeVideoHolder
import mediation.RewardAdHolder
import mediation.RewardAdStateHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class AdEventRelayTest {
    /**
     * Type 0 is the default; the tests whose paths do not depend on bidding use it.
     */
    private fun loader(type: Int = 0) = MediationAdLoaderBaseFunction().apply { biddingType = type }

    /**
     * Priced 250 with level "L2" and empty extra info; bannerPath reads the 250 as cpm, and
     * biddingBranches reads "L2" as cpmLevel.
     */
    private fun data() = NativeUnifiedADData(250, "L2", hashMapOf())

    @Test
    fun rewardLoaderPath() {
        val loader = loader(CLIENT_BIDDING)
        val callback = Recorder()
        val wrapper = RewardAdWrapper(loader, callback, "coin", 5).apply { ad = LiteAbstractAD(300, "L1", null) }
        AdEventRelay(wrapper, 7).run {
            onADLoad(); onVideoCached(); onADShow(); onADClick(); onVideoComplete()
            onReward(mutableMapOf("trans_id" to "t1")); onADClose(); onError(AdError(5004, "no fill"))
        }
        assertEquals(300.0, wrapper.cpm, 0.0)
        // Eight events leave three notices: success with wrapper and callback, cache with the
        // callback, -1 and an empty message, and failed with the error's code and message.
        assertEquals(
            listOf(listOf("success", wrapper, callback), listOf("cache", callback, -1, ""), listOf("failed", 5004, "no fill")),
            loader.notices,
        )
        // Five codes for eight events; the fourth array, index 3, is the reward one checked below.
        assertEquals(listOf(8230, 8115, 8118, 8231, 8116), callback.codes)
        val reward = callback.arrays[3]
        // The reward array holds true, then amount 5 and name "coin" from the constructor, then
        // the map given to onReward.
        assertEquals(listOf(true, 5, "coin", mapOf("trans_id" to "t1")), listOf(8017, 8018, 8019, 8020).map { reward[it] })
    }

    @Test
    fun rewardHolderPath() {
        val holderCallback = Recorder()
        val holder = RewardAdHolder().apply { callback = holderCallback }
        val relay = AdEventRelay(holder, 8)
        relay.onADLoad()
        // data appears only after onADLoad, so its Recorder must be attached now for the following
        // events to be seen.
        val data = holder.data!!
        val dataCallback = Recorder().also { data.callback = it }
        val error = AdError(4011, "timeout")
        relay.run { onVideoCached(); onADShow(); onADClick(); onADClose(); onVideoComplete(); onReward(mutableMapOf("amount" to 1)); onError(error) }
        // The holder keeps three codes; its second array hands data on under 50005, and its third
        // wraps the very AdError passed to onError.
        assertEquals(listOf(60000, 60003, 60001), holderCallback.codes)
        assertSame(data, holderCallback.arrays[1][50005])
        assertSame(error, (holderCallback.arrays[2][50006] as AdErrorWrapper).error)
        // The five remaining codes go to the data's callback, and the onReward map comes back
        // under 50010 in the fifth array.
        assertEquals(listOf(60002, 60004, 60006, 60005, 60007), dataCallback.codes)
        assertEquals(mapOf("amount" to 1), dataCallback.arrays[4][50010])
    }

    @Test
    fun rewardStatePath() {
        val holderCallback = Recorder()
        val holder = RewardAdStateHolder().apply { callback = holderCallback }
        val relay = AdEventRelay(holder, 17)
        relay.onADReceive()
        val state = holder.state!!
        val stateCallback = Recorder().also { state.callback = it }
        relay.run { onVideoCached(); onADOpened(); onADExposure(); onADClicked(); onADLeftApplication(); onADClosed(); onNoAD(null) }
        // Kind 17 splits the same way: three holder codes, the state handed on in the second
        // array, and three state codes from seven events.
        assertEquals(listOf(60008, 60003, 60001), holderCallback.codes)
        assertSame(state, holderCallback.arrays[1][50005])
        assertEquals(listOf(60009, 60004, 60006), stateCallback.codes)
    }

    @Test
    fun interstitialLoaderPath() {
        val loader = loader(CLIENT_BIDDING)
        val host = Recorder()
        val wrapper = InterstitialAdWrapper(loader, host).apply { ad = UnifiedInterstitialAD(180, "L3", null, 2) }
        AdEventRelay(wrapper, 6).run { onADReceive(); onADOpened(); onADExposure(); onADClicked(); onADLeftApplication(); onADClosed(); onNoAD(AdError(6000, "no ad")) }
        // cpm comes from the ad's 180; the last constructor argument 2 gives imageMode 5, while 1
        // gives 3 in biddingBranches.
        assertEquals(listOf(180.0, 5), listOf(wrapper.cpm, wrapper.imageMode))
        // onNoAD with an error is forwarded as failed 6000 "no ad" after the success.
        assertEquals(listOf(listOf("success", wrapper, host), listOf("failed", 6000, "no ad")), loader.notices)
        assertEquals(listOf(1015, 1008, 1009, 1016, 1014), host.codes)
    }

    @Test
    fun interstitialHolderPath() {
        val holderCallback = Recorder()
        val first = UnifiedInterstitialAD(1, null, null, 1)
        val holder = InterstitialAdHolder().apply { callback = holderCallback; ad = first }
        val relay = AdEventRelay(holder, 18)
        relay.onADReceive()
        val data = holder.data!!
        val dataCallback = Recorder().also { data.callback = it }
        // Replacing the holder's ad and receiving again sends a second 60008 but keeps the first
        // data, which still holds the first ad.
        holder.ad = UnifiedInterstitialAD(2, null, null, 1)
        relay.run { onADReceive(); onVideoCached(); onADOpened(); onADExposure(); onADClicked(); onADLeftApplication(); onADClosed(); onNoAD(null) }
        assertEquals(listOf(60008, 60008, 60001), holderCallback.codes)
        assertSame(data, holderCallback.arrays[1][50005])
        assertSame(first, data.ad)
        assertEquals(listOf(60011, 60009, 60004, 60012, 60006), dataCallback.codes)
    }

    @Test
    fun bannerPath() {
        val loader = loader(CLIENT_BIDDING)
        val host = Recorder()
        val wrapper = NativeAdWrapper(NativeListWrapper(loader, "app", "slot"), host).apply { ad = data() }
        // The second onADReceive and the late onNoAD add no notice, so the loader holds only one
        // success.
        AdEventRelay(wrapper, 4).run { onADReceive(); onNoAD(AdError(1, "late")); onADReceive(); onADExposure(); onADClicked(); onADClosed(); onADLeftApplication() }
        assertEquals(250.0, wrapper.cpm, 0.0)
        assertEquals(listOf(listOf("success", wrapper, host)), loader.notices)
        assertEquals(listOf(1008, 1009, 1014, 1016), host.codes)
    }

    @Test
    fun nativeListPaths() {
        val loader = loader()
        val list = NativeListWrapper(loader, "app", "slot")
        val data = data()
        // The null entry is skipped, and the success carries a NativeAdItem for data with the slot
        // id; an empty list fails with 80001.
        AdEventRelay(list, 3).onADLoaded(mutableListOf(null, data))
        AdEventRelay(list, 3).onADLoaded(mutableListOf())
        val item = loader.notices[0][1] as NativeAdItem
        assertEquals(listOf(listOf("success", item, "slot"), listOf("failed", 80001, "load list is empty")), loader.notices)
        assertSame(data, item.ad)

        val unified = Recorder()
        // Unlike the loader path, the holder keeps nulls: one item per entry, with null adData for
        // the null entry.
        AdEventRelay(NativeListHolder().apply { callback = unified }, 16).onADLoaded(mutableListOf(data, null))
        val units = unified.arrays[0][50015] as List<*>
        assertEquals(listOf(data, null), units.map { (it as NativeUnifiedItem).adData })
        // The item's state points back at the same item.
        assertSame(units[0], (units[0] as NativeUnifiedItem).state!!.item)

        val feed = Recorder()
        val express = AdEventRelay(NativeExpressHolder().apply { callback = feed }, 0)
        express.onADLoaded(mutableListOf(data))
        express.onNoAD(null)
        assertEquals(listOf(60000, 60001), feed.codes)
        // Feed items are NativeFeedItem, and onNoAD(null) sends a wrapper whose error is null.
        assertTrue((feed.arrays[0][50015] as List<*>)[0] is NativeFeedItem)
        assertNull((feed.arrays[1][50006] as AdErrorWrapper).error)
    }

    @Test
    fun expressVideoPaths() {
        val express = GdtNativeExpressAd(loader(), Recorder())
        AdEventRelay(express, 1).run {
            // Null views are accepted, and a null error becomes code 80004 with its message
            // instead of throwing.
            onVideoStart(null)
            onVideoPause(null)
            onVideoComplete(null)
            onVideoError(null, null)
        }
        assertEquals(listOf("start", "pause", "complete", "error 80004 aderror is null"), express.videoEvents)

        val video = ExpressVideoWrapper(loader(), Recorder())
        AdEventRelay(video, 2).onVideoError(null, AdError(7, "decode"))
        // Errors read "error <code> <message>", as with 7 and "decode".
        assertEquals(listOf("error 7 decode"), video.videoEvents)

        val callback = Recorder()
        val relay = AdEventRelay(NativeVideoHolder().apply { this.callback = callback }, 0)
        relay.run { onVideoStart(null); onVideoComplete(null); onVideoError(null, AdError(8, "io")) }
        // Three events give two codes; the error array carries Void's class under -99999985 and
        // the AdError under 50006.
        assertEquals(listOf(60005, 60010), callback.codes)
        assertEquals(Void::class.java, callback.arrays[1][-99999985])
        assertEquals(8, (callback.arrays[1][50006] as AdErrorWrapper).error!!.errorCode)
    }

    @Test
    fun downloadDialogButton() {
        val callback = Recorder()
        val init = InitWrapper().apply { initConfig = MediationInitConfig().apply { initCallback = callback } }
        AdEventRelay(init, 0).onButtonClick(2)
        // Button 2 yields one array with code 8212 and the button number under 8095.
        assertEquals(listOf(8212), callback.codes)
        assertEquals(2, callback.arrays[0][8095])
    }

    @Test
    fun streamHandler() {
        val setter = object : ListenerSetter {}
        // With only a number, the relay keeps the callback as its own target; with a holder, it
        // writes holder.listener instead.
        val own = AdEventRelay(9)
        own.onCallback(setter)
        assertSame(setter, own.target)
        own.onCancel()
        assertNull(own.target)
        val holder = ListenerHolder()
        val relay = AdEventRelay(holder, 0)
        relay.onCallback(setter)
        assertSame(setter, holder.listener)
        relay.onCancel()
        assertNull(holder.listener)
    }

    @Test
    fun reporter() {
        val sent = mutableListOf<Any>()
        val relay = AdEventRelay(object : Reporter {
            override fun send(payload: Serializable) { sent.add(payload) }

            override fun sendWithTag(tag: String, message: String, data: HashMap<*, *>) { sent.add(listOf(tag, message, data)) }
        }, 0)
        relay.forwardSerializable("crash")
        relay.forwardSqliteError("disk full", hashMapOf("table" to "ads"))
        // The payload is passed on as it is, while the SQLite error goes to sendWithTag under the
        // tag "sqlite_error".
        assertEquals(listOf("crash", listOf("sqlite_error", "disk full", mapOf("table" to "ads"))), sent)
    }

    @Test
    fun coldFlow() = runBlocking {
        var collector: FlowCollector<Any?>? = null
        // The collector is kept so it can be called after toList has returned.
        val flow = AdEventRelay { it.emit(1); it.emit("two"); collector = it }
        assertEquals(listOf(1, "two"), flow.toList())
        // Emitting after collection has finished fails, since the collector has been released.
        assertThrows(IllegalStateException::class.java) { runBlocking { collector!!.emit(3) } }
        // The launched child has its own Job, so its emit fails the context check even on the same
        // thread.
        val fromOther = AdEventRelay { out -> coroutineScope { launch { out.emit(1) } } }
        assertThrows(IllegalStateException::class.java) { runBlocking { fromOther.toList() } }
        // Makes runBlocking return Unit, so the test method stays void as JUnit needs.
        Unit
    }

    @Test
    fun notNullProperty() {
        val relay = AdEventRelay(10)
        val speed: Any by relay
        // Before target is set, the delegate reports itself as not initialized, and a read throws
        // with the property's name, speed.
        assertEquals("NotNullProperty(value not initialized yet)", relay.toString())
        assertEquals("Property speed should be initialized before get.", assertThrows(IllegalStateException::class.java) { speed }.message)
        relay.target = 1.5f
        assertEquals(1.5f, speed)
        assertEquals("NotNullProperty(value=1.5)", relay.toString())
        // A relay made with a string prints it in angle brackets; one made with only a number
        // prints <null>.
        assertEquals(listOf("<id>", "<null>"), listOf(AdEventRelay("id", 12).toString(), AdEventRelay(12).toString()))
    }

    @Test
    fun dialKeys() {
        // "0", "9", "#" and "*" are dial keys; "A", space and "/" are not.
        assertEquals(listOf(true, true, true, true, false, false, false), "09#*A /".map { AdEventRelay.isDialKey(it.code) })
    }

    @Test
    fun biddingBranches() {
        // The ad is priced -1 and cpm is preset to 7.0. Client bidding resets cpm to 0.0 with no
        // tag, multi bidding keeps 7.0 and copies the level "L1", and server bidding keeps 7.0
        // with no tag. Every type still reports success.
        for ((type, cpm, tag) in listOf(Triple(CLIENT_BIDDING, 0.0, null), Triple(MULTI_BIDDING, 7.0, "L1"), Triple(SERVER_BIDDING, 7.0, null))) {
            val loader = loader(type)
            val wrapper = RewardAdWrapper(loader, null, "coin", 1).apply { ad = LiteAbstractAD(-1, "L1", null); setCpm(7.0) }
            AdEventRelay(wrapper, 7).onADLoad()
            assertEquals(listOf(cpm, tag, "success"), listOf(wrapper.cpm, wrapper.levelTag, loader.notices[0][0]))
        }
        val banner = NativeAdWrapper(NativeListWrapper(loader(CLIENT_BIDDING), "app", "slot"), null).apply { ad = LiteAbstractAD(0, null, null); setCpm(7.0) }
        val multiBanner = NativeAdWrapper(NativeListWrapper(loader(MULTI_BIDDING), "app", "slot"), null).apply { ad = data() }
        val emptyBanner = NativeAdWrapper(NativeListWrapper(loader(CLIENT_BIDDING), "app", "slot"), null)
        listOf(banner, multiBanner, emptyBanner).forEach { AdEventRelay(it, 4).onADReceive() }
        // A banner priced 0 under client bidding overwrites the preset 7.0 with 0.0, the
        // multi-bidding banner copies the data's level "L2", and a banner with no ad still reports
        // success.
        assertEquals(listOf(0.0, "L2", "success"), listOf(banner.cpm, multiBanner.cpmLevel, emptyBanner.holder.loader.notices[0][0]))
        val interstitial = InterstitialAdWrapper(loader(CLIENT_BIDDING), null).apply { ad = UnifiedInterstitialAD(-1, null, null, 1); setCpm(7.0) }
        val multiInterstitial = InterstitialAdWrapper(loader(MULTI_BIDDING), null).apply { ad = UnifiedInterstitialAD(9, "L4", null, 2) }
        listOf(interstitial, multiInterstitial).forEach { AdEventRelay(it, 6).onADReceive() }
        // The client interstitial priced -1 gets cpm 0.0 and imageMode 3 from argument 1; the
        // multi one copies the tag "L4" and gets imageMode 5 from argument 2.
        assertEquals(listOf(0.0, 3, "L4", 5), listOf(interstitial.cpm, interstitial.imageMode, multiInterstitial.levelTag, multiInterstitial.imageMode))
    }

    @Test
    fun nullErrorsAndEmptyLoads() {
        val loader = loader()
        AdEventRelay(RewardAdWrapper(loader, null, "coin", 1), 7).onADLoad()
        AdEventRelay(RewardAdWrapper(loader, null, "coin", 1), 7).onError(null)
        AdEventRelay(NativeListWrapper(loader, "app", "slot"), 3).onNoAD(null)
        AdEventRelay(NativeListWrapper(loader, "app", "slot"), 3).onADLoaded(mutableListOf(null))
        AdEventRelay(NativeAdWrapper(NativeListWrapper(loader, "app", "slot"), null), 4).onNoAD(null)
        AdEventRelay(InterstitialAdWrapper(loader, null), 6).onNoAD(null)
        // Six calls leave five notices, in call order: a reward load with no ad and the null
        // errors fail with 80001, and a list holding only null fails with -1.
        assertEquals(
            listOf(
                listOf("failed", 80001, "load成功但广告为空"),
                listOf("failed", 80001, "error is null"),
                listOf("failed", 80001, "error is null"),
                listOf("failed", -1, "位置错误"),
                listOf("failed", 80001, "暂无广告"),
            ),
            loader.notices,
        )
    }

    @Test
    fun holdersWithoutCallbackOrDataSendNothing() {
        val reward = RewardAdHolder()
        AdEventRelay(reward, 8).run {
            onADLoad()
            onADShow()
            onError(null)
        }
        // With no callback set, onADLoad does not even create data, and none of the calls throws.
        assertNull(reward.data)
        val callback = Recorder()
        AdEventRelay(RewardAdHolder().apply { this.callback = callback }, 8).onADShow()
        AdEventRelay(InterstitialAdHolder().apply { this.callback = callback }, 5).onADClicked()
        AdEventRelay(NativeListHolder().apply { this.callback = callback }, 16).onADLoaded(null)
        NativeExpressHolder.reportError(NativeExpressHolder(), null)
        // None of these sends anything: onADShow before data exists, a click on an interstitial
        // holder under kind 5, a null list, and reportError on a holder without a callback.
        assertEquals(0, callback.arrays.size)
    }
}
