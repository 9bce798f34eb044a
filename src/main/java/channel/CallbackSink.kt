/*
 * Declares three contracts. ListenerSetter is a marker with no members, CallbackSink takes one and
 * lets go of it on cancel, and Reporter receives forwarded payloads or tagged messages with data.
 */
package channel

import java.io.Serializable

/** The callback that a listener hands in through [CallbackSink.onCallback]. */
interface ListenerSetter

/** Takes a listener's callback, and lets it go on cancel. */
interface CallbackSink {
    fun onCallback(callback: ListenerSetter)

    fun onCancel()
}

/** Where forwarded payloads and errors go; the caller hands it in. */
interface Reporter {
    fun send(payload: Serializable)

    fun sendWithTag(tag: String, message: String, data: HashMap<*, *>)
}
