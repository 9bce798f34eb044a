package sink

import kotlin.properties.ReadOnlyProperty

/** A read-only property delegate. */
interface PropertyHolder : ReadOnlyProperty<Any?, Any>
