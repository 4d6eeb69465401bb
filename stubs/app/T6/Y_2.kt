// Stand-in for kotlinx.coroutines' DisposableHandle under its shrunk name: it is the real interface.
package T6

typealias Y_2 = kotlinx.coroutines.DisposableHandle
