/*
 * Wraps a two-argument segment factory as a function reference: invoke casts the index to a Long
 * and the previous value to k_2, then builds a new k_2 with 0 as the third argument.
 */
package c7

import I6.p_2

class h(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
  kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags), p_2 {

  override fun invoke(index: Any?, prev: Any?): Any? {
    val segmentIndex = (index as Number).toLong()
    val previous = prev as k_2?
    return k_2(segmentIndex, previous, 0)
  }

  companion object {
    @JvmField
    val a = h(
      2, j_2::class.java, "createSegment",
      "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
    )
  }
}
