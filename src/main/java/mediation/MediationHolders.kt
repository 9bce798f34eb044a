/*
 * Models the receiving side of the mediation. Each holder has a nullable callback that takes one
 * SparseArray of keyed values per event. Reward and interstitial holders later gain a second
 * CallbackHolder, data or state, that is handed on under key 50005. Whoever receives it sets its
 * callback to get the events that follow. Native items carry their ad data and a state that points
 * back at the item.
 */
package mediation

import android.util.SparseArray
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import java.util.function.Function

/** The mediation's side of an ad: its callback takes the keyed values of each event. */
open class CallbackHolder {
    /**
     * Null means nothing is listening; reportError and the holder tests show that nothing is sent
     * then.
     */
    var callback: Function<SparseArray<Any?>, Any?>? = null
}

/** An ad error as the mediation gets it under key 50006; the error may be null. */
class AdErrorWrapper(val error: AdError?)

/** Handed on under key 50005: its receiver sets the callback to get the later events. */
class InterstitialAdData : CallbackHolder() {
    /**
     * Separate from the holder's ad, so replacing InterstitialAdHolder.ad later leaves an existing
     * data's ad as it was.
     */
    var ad: UnifiedInterstitialAD? = null
}

class InterstitialAdHolder : CallbackHolder() {
    var ad: UnifiedInterstitialAD? = null
    var data: InterstitialAdData? = null
}

/** Handed on under key 50005: its receiver sets the callback to get the later events. */
class RewardAdData : CallbackHolder()

class RewardAdHolder : CallbackHolder() {
    var data: RewardAdData? = null

    fun ensureData() {
        // Creates data only once, so the object handed on earlier keeps getting events after
        // repeated calls.
        if (data == null) data = RewardAdData()
    }
}

class RewardAdStateHolder : CallbackHolder() {
    var state: RewardAdData? = null

    fun ensureState() {
        // Same create-once rule as ensureData, for state.
        if (state == null) state = RewardAdData()
    }
}

class NativeListHolder : CallbackHolder()

class NativeVideoHolder : CallbackHolder()

class NativeExpressHolder : CallbackHolder() {
    companion object {
        /** Sends 60001 with the error, which may be null, under 50006 when a callback is set. */
        fun reportError(holder: NativeExpressHolder, error: AdError?) {
            // Returns before building any array when no callback is set.
            val callback = holder.callback ?: return
            val array = SparseArray<Any?>()
            array.put(-99999987, 60001)
            // Stored as an entry with a null value; get returns null for it just as for a missing
            // key.
            array.put(-99999985, null)
            array.put(50006, AdErrorWrapper(error))
            callback.apply(array)
        }
    }
}

/** One ad of a native list, as the mediation gets it under key 50015. */
open class NativeUnifiedItem {
    var destroyed = false
    /**
     * The item does not set this itself; the tests expect the state's item to be this same item.
     */
    var state: NativeUnifiedItemState? = null
    var adData: NativeUnifiedADData? = null
}

class NativeFeedItem : NativeUnifiedItem()

open class NativeUnifiedItemState(val item: NativeUnifiedItem)

/**
 * Accepts only a NativeFeedItem, though the base field is typed NativeUnifiedItem.
 */
class NativeFeedItemState(item: NativeFeedItem) : NativeUnifiedItemState(item)
