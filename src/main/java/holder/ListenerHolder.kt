/*
 * One mutable slot, null before a callback is handed in and again after cancel.
 */
package holder

import channel.ListenerSetter

/** Keeps the callback that a listener handed in, until it is cancelled. */
class ListenerHolder {
    var listener: ListenerSetter? = null
}
