package flow

import kotlinx.coroutines.flow.Flow

/** A cold flow of any values. */
interface FlowSink : Flow<Any?>
