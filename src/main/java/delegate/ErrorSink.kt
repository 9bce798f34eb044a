/*
 * Two ways to forward: a serializable payload, or an SQLite error message with its data.
 */
package delegate

import java.io.Serializable

/** Takes payloads and SQLite errors to forward to a reporter. */
interface ErrorSink {
    fun forwardSerializable(payload: Serializable)

    fun forwardSqliteError(message: String, data: HashMap<*, *>)
}
