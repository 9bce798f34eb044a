/*
 * Routes callbacks from the com.qq.e ad SDK's listener interfaces through one object. It also
 * serves a few other callback, flow and delegate roles. The integer kind picks the behaviour, and
 * the target field holds the object that behaviour acts on. Each listener method switches on kind
 * and casts target to the wrapper or holder type that kind implies. It then either calls that
 * object's loader (notifyAdSuccess, notifyAdFailed, notifyAdCache) or builds an int-keyed
 * SparseArray and passes it to a callback's apply. A kind not named in a method's when falls to
 * that method's else branch, and the type that branch expects differs from method to method.
 */
package ad.callback

import android.util.SparseArray
import app.ads.gdt.ExpressVideoWrapper
import app.ads.gdt.GdtNativeExpressAd
import app.ads.gdt.InitWrapper
import app.ads.gdt.InterstitialAdWrapper
import app.ads.gdt.NativeAdItem
import app.ads.gdt.NativeAdWrapper
import app.ads.gdt.NativeListWrapper
import app.ads.gdt.RewardAdWrapper
import channel.CallbackSink
import channel.ListenerSetter
import channel.Reporter
import collecting.CheckedCollector
import com.bytedance.msdk.adapter.baidu.a_2
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import delegate.ErrorSink
import flow.FlowSink
import holder.ListenerHolder
import kotlinx.coroutines.flow.FlowCollector
import logging.AdLog
import mediation.AdErrorWrapper
import mediation.InterstitialAdData
import mediation.InterstitialAdHolder
import mediation.NativeExpressHolder
import mediation.NativeFeedItem
import mediation.NativeFeedItemState
import mediation.NativeListHolder
import mediation.NativeUnifiedItem
import mediation.NativeUnifiedItemState
import mediation.NativeVideoHolder
import mediation.RewardAdHolder
import mediation.RewardAdStateHolder
import sink.PropertyHolder
import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KProperty

/**
 * Shared listener and delegate whose behaviour is selected by [kind]:
 * GDT ad callbacks, stream handler, flow and not-null property roles.
 */
@Suppress(
    "RedundantOverride",
    "EmptyMethod",
    "UNUSED_PARAMETER",
    "UNCHECKED_CAST",
    "OverridingDeprecatedMember",
)
/**
 * kind is a val, so the branch each method takes is fixed for the relay's lifetime. A kind/target
 * mismatch only shows up as a ClassCastException at the first callback that casts target.
 */
class AdEventRelay(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) : NativeExpressMediaListener, NativeADUnifiedListener, UnifiedBannerADListener,
    GDTAppDialogClickListener, UnifiedInterstitialADListener, RewardVideoADListener,
    CallbackSink, ErrorSink, FlowSink, PropertyHolder {
    /**
     * Builds the flow role: the suspend block becomes target with kind 11. collect later casts
     * target back to this exact function type.
     */
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) : this(block, 11)

    /**
     * Starts with a null target. This suits kind 9, where onCallback installs the target later,
     * and the property kinds, where getValue throws and toString reports "not initialized" until
     * target is set.
     */
    constructor(kind: Int) : this(null, kind)

    /**
     * For kind 9 the relay itself holds the listener by replacing target. Every other kind stores
     * the listener on a ListenerHolder target. The target must then be a ListenerHolder or the
     * cast throws.
     */
    override fun onCallback(callback: ListenerSetter) {
        if (kind == 9) {
            target = callback
        } else {
            (target as ListenerHolder).listener = callback
        }
    }

    /**
     * Requires target to be a Reporter; the payload is passed on unchanged.
     */
    override fun forwardSerializable(payload: Serializable) {
        (target as Reporter).send(payload)
    }

    /**
     * Same Reporter target as forwardSerializable, with the fixed tag "sqlite_error" added before
     * the message and map.
     */
    override fun forwardSqliteError(message: String, data: HashMap<*, *>) {
        (target as Reporter).sendWithTag("sqlite_error", message, data)
    }

    /**
     * Runs the stored block with a CheckedCollector built from the caller's collector and the
     * current coroutineContext, so emissions are made through the wrapper rather than the raw
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val checkedCollector = CheckedCollector(collector, coroutineContext)
        // The finally makes releaseIntercepted run whether the block returns, throws or is
        // cancelled.
        try {
            (target as suspend (FlowCollector<Any?>) -> Unit).invoke(checkedCollector)
        } finally {
            checkedCollector.releaseIntercepted()
        }
    }

    /**
     * Delegate read for the Float property role. A null target throws IllegalStateException naming
     * the property, for example "Property speed should be initialized before get." A non-Float
     * target fails the cast instead.
     */
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): Any =
        target as Float? ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    /**
     * Kind 7 uses the RewardAdWrapper's own callback. Every other kind reads the callback from the
     * RewardAdHolder's data, so clicks before data exists are dropped silently.
     */
    override fun onADClick() {
        when (kind) {
            7 -> {
                val adn = target as RewardAdWrapper
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    // a_2.d is called with the event code and the two header keys on a fresh array
                    // before the array is handed to apply. The same shape recurs in the event
                    // methods below with different codes.
                    a_2.d(8115, array, -99999987, -99999985, Void::class.java)
                    adn.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("adn onADClick")
                // data is only created in onADLoad or onVideoCached (through ensureData), so a
                // click arriving earlier finds null and is ignored.
                val data = (target as RewardAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60004, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * The four branches cover kinds 4 and 6, which report to mGMAd with code 1009, kind 17, which
     * reports to the state's callback, and every other kind, which reports to InterstitialAdHolder
     * data. The latter two use code 60004.
     */
    override fun onADClicked() {
        when (kind) {
            4 -> {
                val adn: MediationBaseAdBridge = target as NativeAdWrapper
                // mGMAd is checked for null on each event, so events before the bridge is attached
                // are discarded rather than queued.
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1009, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            6 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADClicked")
                val adn: MediationBaseAdBridge = target as InterstitialAdWrapper
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1009, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            17 -> {
                AdLog.d("onADClicked")
                // Kind 17 reads state, which ensureState creates in onADReceive or onVideoCached.
                // Before either has run, the click is dropped.
                val state = (target as RewardAdStateHolder).state
                if (state != null && state.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60004, array, -99999987, -99999985, Void::class.java)
                    state.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("onADClicked")
                val data = (target as InterstitialAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60004, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Close follows the click's split: kind 7 sends 8116 to the wrapper's callback, and every
     * other kind sends 60006 through the holder's data.
     */
    override fun onADClose() {
        when (kind) {
            7 -> {
                val adn = target as RewardAdWrapper
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(8116, array, -99999987, -99999985, Void::class.java)
                    adn.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("adn onADClose")
                val data = (target as RewardAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60006, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * The close counterpart of onADClicked: code 1014 for kinds 4 and 6, and 60006 for kind 17 and
     * the remaining kinds.
     */
    override fun onADClosed() {
        when (kind) {
            4 -> {
                val adn: MediationBaseAdBridge = target as NativeAdWrapper
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1014, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            6 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADClosed")
                val adn: MediationBaseAdBridge = target as InterstitialAdWrapper
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1014, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            17 -> {
                AdLog.d("onADClose")
                val state = (target as RewardAdStateHolder).state
                if (state != null && state.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60006, array, -99999987, -99999985, Void::class.java)
                    state.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("onADClose")
                val data = (target as InterstitialAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60006, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Left empty for every kind; exposure is reported through onADExposure instead.
     */
    override fun onADExpose() {
    }

    /**
     * Exposure uses code 1008 for the bridge kinds 4 and 6 and 60009 for the holder kinds. Each
     * branch is guarded by the same null checks as the click handler.
     */
    override fun onADExposure() {
        when (kind) {
            4 -> {
                val adn: MediationBaseAdBridge = target as NativeAdWrapper
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1008, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            6 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADExposure")
                val adn: MediationBaseAdBridge = target as InterstitialAdWrapper
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1008, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            17 -> {
                AdLog.d("onADExposure")
                val state = (target as RewardAdStateHolder).state
                if (state != null && state.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60009, array, -99999987, -99999985, Void::class.java)
                    state.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("onADExposure")
                val data = (target as InterstitialAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60009, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Kind 17 deliberately does nothing here. Kinds 4 and 6 send 1016, and any other kind sends
     * 60012 through InterstitialAdHolder data.
     */
    override fun onADLeftApplication() {
        when (kind) {
            4 -> {
                val adn: MediationBaseAdBridge = target as NativeAdWrapper
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1016, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            6 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADLeftApplication")
                val adn: MediationBaseAdBridge = target as InterstitialAdWrapper
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1016, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            17 -> {}
            else -> {
                AdLog.d("onADLeftApplication")
                val data = (target as InterstitialAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60012, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Load success for reward ads. Kind 7 sets a price on the wrapper and notifies its loader.
     * Other kinds push the holder's data to the holder callback.
     */
    override fun onADLoad() {
        when (kind) {
            7 -> {
                val adn = target as RewardAdWrapper
                // A load with no ad object is turned into notifyAdFailed with 80001, so the loader
                // still gets exactly one outcome.
                if (adn.ad != null) {
                    if (adn.adLoader.isClientBidding()) {
                        // In client bidding a getECPM of 150 gives setCpm(150.0), while -1 gives
                        // setCpm(0.0).
                        adn.setCpm(if (adn.ad?.getECPM() != -1) adn.ad!!.ecpm.toDouble() else 0.0)
                    } else if (adn.adLoader.isMultiBidding()) {
                        // Multi-bidding passes the ecpmLevel tag, possibly null, instead of a
                        // price.
                        adn.setLevelTag(adn.ad?.ecpmLevel)
                    } else {
                        adn.adLoader.isServerBidding()
                    }
                    // Success is reported after the price or level is set, so the loader sees the
                    // bid along with the ad.
                    adn.adLoader.notifyAdSuccess(adn, adn.callback)
                } else {
                    adn.adLoader.notifyAdFailed(80001, "load成功但广告为空")
                }
            }
            else -> {
                AdLog.d("adn onADLoad")
                val adn = target as RewardAdHolder
                if (adn.callback != null) {
                    // ensureData creates the data object that the later click, show, close, reward
                    // and complete events read their callback from. It must run before those
                    // events can be forwarded.
                    adn.ensureData()
                    val array = SparseArray<Any?>()
                    // Unlike the a_2.d events, the array here is filled by hand: 60000 under key
                    // -99999987, null under key -99999985, and the data object under 50005.
                    array.put(-99999987, 60000)
                    array.put(-99999985, null)
                    array.put(50005, adn.data)
                    adn.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Native-list load. Kind 3 reports a single item to its loader. Kinds 16 and the remaining
     * kinds wrap every element into a list under key 50015 for the holder callback.
     */
    override fun onADLoaded(list: MutableList<NativeUnifiedADData?>?) {
        when (kind) {
            3 -> {
                val adn = target as NativeListWrapper
                // A null or empty list goes straight to notifyAdFailed(80001).
                if (list != null && list.size > 0) {
                    // Only the first non-null item is reported.
                    for (unifiedADData in list) {
                        if (unifiedADData != null) {
                            // For the list [null, A, B], A is wrapped in NativeAdItem with the
                            // wrapper's appId and slotId and reported, and B is not used. A list
                            // holding only nulls returns without reporting anything.
                            adn.loader.notifyAdSuccess(NativeAdItem(adn, unifiedADData, adn.appId, adn.slotId), adn.slotId)
                            return
                        }
                    }
                    return
                }
                adn.loader.notifyAdFailed(80001, "load list is empty")
            }
            16 -> {
                AdLog.d("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
                val adn = target as NativeListHolder
                // A null list is skipped entirely here, with no failure report, unlike kind 3.
                if (adn.callback != null && list != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60000)
                    array.put(-99999985, null)
                    // Each element becomes its own NativeUnifiedItem, including null elements,
                    // whose adData stays null. The list keeps the SDK's order and size.
                    val items = ArrayList<NativeUnifiedItem>(list.size)
                    for (unifiedADData in list) {
                        val item = NativeUnifiedItem()
                        item.destroyed = false
                        // The state is built with a reference back to its item, so the item must
                        // exist before its state.
                        item.state = NativeUnifiedItemState(item)
                        item.adData = unifiedADData
                        items.add(item)
                    }
                    array.put(50015, items)
                    adn.callback!!.apply(array)
                }
            }
            else -> {
                // Any remaining kind is treated as NativeExpressHolder and builds NativeFeedItem
                // wrappers the same way. The header keys are added after the list, which
                // SparseArray's keyed storage makes equivalent.
                AdLog.d("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
                val adn: NativeExpressHolder = target as NativeExpressHolder
                if (adn.callback != null && list != null) {
                    val array = SparseArray<Any?>()
                    val items = ArrayList<NativeFeedItem>(list.size)
                    for (unifiedADData in list) {
                        val item = NativeFeedItem()
                        item.destroyed = false
                        item.state = NativeFeedItemState(item)
                        item.adData = unifiedADData
                        items.add(item)
                    }
                    array.put(50015, items)
                    array.put(-99999987, 60000)
                    array.put(-99999985, null)
                    adn.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Kind 6 sends 1015 to the bridge, kind 17 ignores the event, and every other kind sends 60011
     * through InterstitialAdHolder data.
     */
    override fun onADOpened() {
        when (kind) {
            6 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADOpened")
                val adn: MediationBaseAdBridge = target as InterstitialAdWrapper
                if (adn.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(1015, array, -99999987, -99999985, Void::class.java)
                    adn.mGMAd!!.apply(array)
                }
            }
            17 -> {}
            else -> {
                AdLog.d("onADOpened")
                val data = (target as InterstitialAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60011, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Ad received. The bidding kinds report to their loader, while kind 17 and the remaining kinds
     * push a lazily built state or data object to the holder callback with 60008.
     */
    override fun onADReceive() {
        when (kind) {
            4 -> {
                val adn = target as NativeAdWrapper
                // notified makes the first of onADReceive or onNoAD win. For example, a receive
                // after a no-ad report is ignored, so the loader never gets both outcomes.
                if (!adn.notified) {
                    adn.notified = true
                    if (adn.ad != null) {
                        if (adn.holder.loader.isClientBidding()) {
                            val ecpm = adn.ad!!.ecpm
                            // Here any ecpm of 0 or below is reported as 0.0, while 200 becomes
                            // 200.0.
                            adn.setCpm(if (ecpm > 0) ecpm.toDouble() else 0.0)
                        } else if (adn.holder.loader.isMultiBidding()) {
                            adn.setCpmLevel(adn.ad!!.ecpmLevel)
                        }
                    }
                    // Success is reported even when ad is null; only the price step is skipped in
                    // that case.
                    adn.holder.loader.notifyAdSuccess(adn, adn.mGMAd)
                }
            }
            6 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADReceive")
                val adn = target as InterstitialAdWrapper
                if (adn.loader.isClientBidding()) {
                    val ecpm = adn.ad.ecpm
                    // Kind 6 maps only -1 to 0.0 and passes any other ecpm through as a Double.
                    adn.setCpm(if (ecpm != -1) ecpm.toDouble() else 0.0)
                    MediationApiLog.i(
                        "TMe",
                        "GdtInterstitialLoader GDT_clientBidding 插屏 返回的 cpm价格：${adn.ad.ecpm}",
                    )
                } else if (adn.loader.isMultiBidding()) {
                    adn.setLevelTag(adn.ad.ecpmLevel)
                    MediationApiLog.i(
                        "TMe",
                        "GdtInterstitialLoader GDT_多阶底价 插屏 返回的价格标签：${adn.ad.ecpmLevel}",
                    )
                }
                // Pattern type 2 selects image mode 5; any other pattern type selects 3.
                adn.setImageMode(
                    if (adn.ad.getAdPatternType() == 2) 5 else 3,
                )
                adn.loader.notifyAdSuccess(adn, adn.mGMAd)
            }
            17 -> {
                AdLog.d("adn onADReceive")
                val adn = target as RewardAdStateHolder
                if (adn.callback != null) {
                    // ensureState creates the state that the later click, close and exposure
                    // events for kind 17 read their callback from.
                    adn.ensureState()
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60008)
                    array.put(-99999985, null)
                    array.put(50005, adn.state)
                    adn.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("adn onADReceive")
                val adn = target as InterstitialAdHolder
                if (adn.callback != null) {
                    // The InterstitialAdData is created once, holding the holder's current ad.
                    // Later receives reuse it instead of replacing it.
                    if (adn.data == null) {
                        InterstitialAdData().also { data ->
                            data.ad = adn.ad
                            adn.data = data
                        }
                    }
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60008)
                    array.put(-99999985, null)
                    array.put(50005, adn.data)
                    adn.callback!!.apply(array)
                }
            }
        }
    }

    override fun onADShow() {
        when (kind) {
            7 -> {
                val adn = target as RewardAdWrapper
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(8230, array, -99999987, -99999985, Void::class.java)
                    adn.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("adn onADShow")
                val data = (target as RewardAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60002, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Has no kind check, so any relay used as a dialog click listener must have an InitWrapper
     * target. The button index is added under 8095 after the a_2.d call.
     */
    override fun onButtonClick(which: Int) {
        val adn = target as InitWrapper
        val initConfig: MediationInitConfig? = adn.initConfig
        // Both initConfig and its initCallback must be present, or the click is dropped.
        if (initConfig != null && initConfig.initCallback != null) {
            val array = SparseArray<Any?>()
            a_2.d(8212, array, -99999987, -99999985, Void::class.java)
            array.put(8095, which)
            adn.initConfig!!.initCallback.apply(array)
        }
    }

    /**
     * Mirrors onCallback: kind 9 clears target itself, which leaves a later getValue or cast-based
     * call to see null. Other kinds clear the holder's listener.
     */
    override fun onCancel() {
        if (kind == 9) {
            target = null
        } else {
            (target as ListenerHolder).listener = null
        }
    }

    /**
     * Kind 7 turns the error into a loader failure, using 80001 with a fixed message when the
     * error is null. Other kinds forward an AdErrorWrapper, built even around a null error, under
     * key 50006 with 60001.
     */
    override fun onError(adError: AdError?) {
        when (kind) {
            7 -> {
                val adn = target as RewardAdWrapper
                if (adError != null) {
                    adn.adLoader.notifyAdFailed(
                        adError.errorCode,
                        adError.errorMsg,
                    )
                } else {
                    adn.adLoader.notifyAdFailed(80001, "error is null")
                }
            }
            else -> {
                AdLog.d("adnOnError adError = $adError")
                val adn = target as RewardAdHolder
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60001)
                    array.put(-99999985, null)
                    array.put(50006, AdErrorWrapper(adError))
                    adn.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Load failure. Loader-backed kinds 3, 4 and 6 call notifyAdFailed. Holder kinds 16, 17 and 18
     * send 60001 with an AdErrorWrapper. The remaining kinds defer to
     * NativeExpressHolder.reportError.
     */
    override fun onNoAD(adError: AdError?) {
        when (kind) {
            3 -> {
                val adn = target as NativeListWrapper
                if (adError != null) {
                    adn.loader.notifyAdFailed(adError.errorCode, adError.errorMsg)
                } else {
                    adn.loader.notifyAdFailed(80001, "error is null")
                }
            }
            4 -> {
                val adn = target as NativeAdWrapper
                if (!adn.notified) {
                    adn.notified = true
                    // A null error becomes code -1 with a fixed message here, where kinds 3 and 6
                    // use 80001.
                    adn.holder.loader.notifyAdFailed(
                        adError?.errorCode ?: -1,
                        adError?.errorMsg ?: "位置错误",
                    )
                }
            }
            6 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onNoAD")
                val adn = target as InterstitialAdWrapper
                if (adError != null) {
                    adn.loader.notifyAdFailed(adError.errorCode, adError.errorMsg)
                } else {
                    adn.loader.notifyAdFailed(80001, "暂无广告")
                }
            }
            16 -> {
                AdLog.d("onNoAD adError = $adError")
                val adn = target as NativeListHolder
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60001)
                    array.put(-99999985, null)
                    array.put(50006, AdErrorWrapper(adError))
                    adn.callback!!.apply(array)
                }
            }
            17 -> {
                AdLog.d("adnOnError adError = $adError")
                val adn = target as RewardAdStateHolder
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60001)
                    array.put(-99999985, null)
                    array.put(50006, AdErrorWrapper(adError))
                    adn.callback!!.apply(array)
                }
            }
            18 -> {
                AdLog.d("adnOnError adError = $adError")
                val adn = target as InterstitialAdHolder
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60001)
                    array.put(-99999985, null)
                    array.put(50006, AdErrorWrapper(adError))
                    adn.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("onNoAD adError = $adError")
                // Passes the error as received, possibly null, to the holder's static reporting
                // method.
                NativeExpressHolder.reportError(target as NativeExpressHolder, adError)
            }
        }
    }

    /**
     * onRenderFail and onRenderSuccess are no-ops for every kind.
     */
    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
    }

    /**
     * Kind 7 sends 8231 with a true flag, the reward amount and name taken from the wrapper's
     * rewardAd, and the raw SDK map under 8017 to 8020. Other kinds send only the map under 50010
     * through the data callback.
     */
    override fun onReward(map: MutableMap<String, Any>?) {
        when (kind) {
            7 -> {
                val adn = target as RewardAdWrapper
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(8231, array, -99999987, -99999985, Void::class.java)
                    array.put(8017, true)
                    array.put(8018, adn.rewardAd.rewardAmount)
                    array.put(8019, adn.rewardAd.rewardName)
                    array.put(8020, map)
                    adn.callback!!.apply(array)
                }
            }
            else -> {
                a_2.j("adn onReward map = ", map)
                val data = (target as RewardAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60007, array, -99999987, -99999985, Void::class.java)
                    array.put(50010, map)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Kinds 6 and 18 ignore the cache event. Kind 7 calls notifyAdCache with -1 and an empty
     * message even when the callback is null. Kind 17 and any other kind ensure their state or
     * data first, then send 60003 with it.
     */
    override fun onVideoCached() {
        when (kind) {
            6 -> {}
            7 -> {
                val adn = target as RewardAdWrapper
                adn.adLoader.notifyAdCache(adn.callback, -1, "")
            }
            17 -> {
                AdLog.d("adn onVideoCached")
                val adn = target as RewardAdStateHolder
                if (adn.callback != null) {
                    adn.ensureState()
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60003)
                    array.put(-99999985, null)
                    array.put(50005, adn.state)
                    adn.callback!!.apply(array)
                }
            }
            18 -> {}
            else -> {
                AdLog.d("adn onVideoCached")
                val adn = target as RewardAdHolder
                if (adn.callback != null) {
                    adn.ensureData()
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60003)
                    array.put(-99999985, null)
                    array.put(50005, adn.data)
                    adn.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Video completion: 8118 for kind 7, and 60005 through RewardAdHolder data for the other
     * kinds.
     */
    override fun onVideoComplete() {
        when (kind) {
            7 -> {
                val adn = target as RewardAdWrapper
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(8118, array, -99999987, -99999985, Void::class.java)
                    adn.callback!!.apply(array)
                }
            }
            else -> {
                AdLog.d("adn onVideoComplete")
                val data = (target as RewardAdHolder).data
                if (data != null && data.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60005, array, -99999987, -99999985, Void::class.java)
                    data.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * Kinds 1 and 2 notify their native ad directly, using 80004 when the error is null. The other
     * kinds send 60010 to the NativeVideoHolder callback with an AdErrorWrapper under 50006.
     */
    override fun onVideoError(
        ad: NativeExpressADView?,
        error: AdError?,
    ) {
        when (kind) {
            1 -> {
                val adn: MediationNativeAd = target as GdtNativeExpressAd
                if (error != null) {
                    adn.notifyOnVideoError(error.errorCode, error.errorMsg)
                } else {
                    adn.notifyOnVideoError(80004, "aderror is null")
                }
            }
            2 -> {
                val adn: MediationNativeAd = target as ExpressVideoWrapper
                if (error != null) {
                    adn.notifyOnVideoError(error.errorCode, error.errorMsg)
                } else {
                    adn.notifyOnVideoError(80004, "aderror is null")
                }
            }
            else -> {
                AdLog.d("onVideoError nativeExpressADView = $ad adError = $error")
                val adn = target as NativeVideoHolder
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60010)
                    array.put(-99999985, Void::class.java)
                    array.put(50006, AdErrorWrapper(error))
                    adn.callback!!.apply(array)
                }
            }
        }
    }

    /**
     * The video init, loading and page open/close events are no-ops for every kind.
     */
    override fun onVideoInit(view: NativeExpressADView?) {
    }

    override fun onVideoLoading(view: NativeExpressADView?) {
    }

    override fun onVideoPageClose(view: NativeExpressADView?) {
    }

    override fun onVideoPageOpen(view: NativeExpressADView?) {
    }

    /**
     * Only kinds 1 and 2 react to pause; others ignore it, so no holder callback sees pauses.
     */
    override fun onVideoPause(view: NativeExpressADView?) {
        when (kind) {
            1 -> (target as GdtNativeExpressAd).notifyOnVideoPause()
            2 -> (target as ExpressVideoWrapper).notifyOnVideoPause()
            else -> {}
        }
    }

    override fun onVideoReady(
        view: NativeExpressADView?,
        videoDuration: Long,
    ) {
    }

    /**
     * Start is forwarded only for kinds 1 and 2, like pause.
     */
    override fun onVideoStart(view: NativeExpressADView?) {
        when (kind) {
            1 -> (target as GdtNativeExpressAd).notifyOnVideoStart()
            2 -> (target as ExpressVideoWrapper).notifyOnVideoStart()
            else -> {}
        }
    }

    /**
     * Kind 10 prints the Float, for example 1.5f gives "NotNullProperty(value=1.5)" and null gives
     * "NotNullProperty(value not initialized yet)". Kind 12 wraps the name, so "id" gives "<id>"
     * and null gives "<null>". Other kinds use Any's default.
     */
    override fun toString(): String =
        when (kind) {
            10 -> {
                val value = target as Float?
                "NotNullProperty(" + (if (value != null) "value=$value" else "value not initialized yet") + ')'
            }
            12 -> {
                val name = target as String?
                "<$name>"
            }
            else -> {
                super.toString()
            }
        }

    /**
     * This overload, taking the express view, is a no-op; the no-argument onVideoCached carries
     * the per-kind handling.
     */
    override fun onVideoCached(view: NativeExpressADView?) {
    }

    /**
     * Kinds 1 and 2 notify their native ad directly. Other kinds send 60005 to the
     * NativeVideoHolder callback, the same code the reward path uses for completion.
     */
    override fun onVideoComplete(ad: NativeExpressADView?) {
        when (kind) {
            1 -> (target as GdtNativeExpressAd).notifyOnVideoComplete()
            2 -> (target as ExpressVideoWrapper).notifyOnVideoComplete()
            else -> {
                AdLog.d("onVideoComplete nativeExpressADView = $ad")
                val adn = target as NativeVideoHolder
                if (adn.callback != null) {
                    val array = SparseArray<Any?>()
                    a_2.d(60005, array, -99999987, -99999985, Void::class.java)
                    adn.callback!!.apply(array)
                }
            }
        }
    }

    companion object {
        // True for the dial pad characters 0-9, '#' and '*'.
        @JvmStatic
        fun isDialKey(code: Int): Boolean = (code in 48..57) || code == 35 || code == 42
    }
}
