// Stand-in for kotlinx.coroutines' SemaphoreSegment under its shrunk name (internal there).
package c7

class k_2(@JvmField val id: Long, @JvmField val prev: k_2?, pointers: Int)
