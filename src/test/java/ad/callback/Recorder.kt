/*
 * Answers every call with null and stores each array in arrival order; codes reads each array's
 * value at one fixed key, or null where that key is absent.
 */
package ad.callback

import android.util.SparseArray
import java.util.function.Function

/** A mediation callback that keeps every array it gets. */
class Recorder : Function<SparseArray<Any?>, Any?> {
    val arrays = mutableListOf<SparseArray<Any?>>()
    val codes get() = arrays.map { it[-99999987] }

    override fun apply(array: SparseArray<Any?>): Any? {
        arrays.add(array)
        return null
    }
}
