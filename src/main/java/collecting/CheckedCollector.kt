/*
 * Guards a downstream FlowCollector. emit fails if the collector is released, and fails again
 * unless the caller runs with the same Job and interceptor objects as the collecting context. Only
 * then does it forward the value.
 */
package collecting

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Passes values on to [collector] only while they are emitted from the collecting coroutine: the
 * same Job and dispatcher as [collectContext]. Once released, every emit fails.
 */
class CheckedCollector(
    private val collector: FlowCollector<Any?>,
    private val collectContext: CoroutineContext,
) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector is released: emit after collect has returned" }
        val context = coroutineContext
        // Compared by identity: a child launched on the same dispatcher still has its own Job and
        // fails, and a switch of dispatcher fails on the interceptor.
        check(context[Job] === collectContext[Job] && context[ContinuationInterceptor] === collectContext[ContinuationInterceptor]) {
            "Flow invariant is violated: emitted from $context, but collected in $collectContext"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        // The flag is never cleared, so the collector cannot be reused after release.
        released = true
    }
}
