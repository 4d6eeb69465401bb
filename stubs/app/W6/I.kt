// Stand-in for kotlinx.coroutines' FlowKt under its shrunk name: c is distinctUntilChanged.
package W6

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

object I {
    @JvmStatic
    fun <T> c(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
