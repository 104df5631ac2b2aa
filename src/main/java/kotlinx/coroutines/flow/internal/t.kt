package kotlinx.coroutines.flow.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

internal class t<T>(
    downstream: FlowCollector<T>,
    private val c: CoroutineContext
) : FlowCollector<T> {

    // thread context state of the emit context, computed once
    private val a_4 = threadContextElements(c)
    // emitting block allocated once and reused for every value
    private val b_3: suspend (T) -> Unit = {
        downstream.emit(it)
    }

    override suspend fun emit(value: T) {
        // Each value is emitted downstream inside context c without redispatch, reusing the
        // precomputed thread state and emitting block.
        withContextUndispatched(c, a_4, b_3, value)
    }

}
