/*
 * Turns a coroutine context into a scope that can be closed: close cancels the context's Job with
 * no cause, and does nothing if the context holds no Job.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext,
) : AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext[Job]?.cancel(null)
    }
}
