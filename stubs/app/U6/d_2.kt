// Stand-in for kotlinx-coroutines-android's HandlerContext under its shrunk name (internal there): its public base class.
package U6

typealias d_2 = kotlinx.coroutines.android.HandlerDispatcher
