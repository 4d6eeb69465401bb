// Stand-in for kotlinx.coroutines' CallbackFlowBuilder under its shrunk name (internal there): hands on to callbackFlow.
package W6

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class A_2<T>(block: suspend ProducerScope<T>.() -> Unit) : Flow<T> by callbackFlow(block)
