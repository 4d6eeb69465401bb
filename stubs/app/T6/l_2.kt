// Stand-in for kotlinx.coroutines' CancellableContinuationImpl under its shrunk name (internal there): hands on to the real continuation.
package T6

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

class l_2(private val continuation: CancellableContinuation<Any?>) {
    /** CancellableContinuation.resumeUndispatched: resumes on the current thread of dispatcher. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun B(dispatcher: CoroutineDispatcher, value: Any?) {
        with(continuation) { dispatcher.resumeUndispatched(value) }
    }
}
