/*
 * Writes debug lines under one fixed tag; JvmStatic lets Java call AdLog.d directly.
 */
package logging

import android.util.Log

/** The adapter's log. */
object AdLog {
    @JvmStatic
    fun d(message: String) {
        Log.d("AdEventRelay", message)
    }
}
