package b7

import T6.P0_2
import T6.Y_2
import T6.i_2
import T6.j_2
import Y6.t_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * The state moves between e_2.a, a List of added values, e_2.b, e_2.c and j_2, and changes only
 * through compare-and-set on c.
 */
class c_2<R> : i_2, d_2, P0_2 {
  @JvmField
  var a: Y_2? = null
  @JvmField
  var b: Any? = null
  // Only read and written through the field updater c
  @Volatile
  private var `state$volatile`: Any? = e_2.a

  override fun a(handle: Y_2) {
    this.a = handle
  }

  override fun b(segment: t_2<*>, index: Int) {
  }

  override fun c(cause: Any?, onDone: Any?): Boolean {
    return f(cause) == 0
  }

  // Moves the state to e_2.c unless it already is e_2.b
  override fun d(cause: Throwable) {
    while (true) {
      val prevState = c.get(this)
      if (prevState === e_2.b) {
        return
      }
      val newState = e_2.c
      if (c.compareAndSet(this, prevState, newState)) {
        break
      }
    }
  }

  override fun e(token: Any?) {
    this.b = token
  }

  // Adds the value to the list held in the state and returns 1; returns 2 or 3 for the other known states
  fun f(cause: Any?): Int {
    var prevState: Any? = null
    while (true) {
      prevState = c.get(this)
      var newState: Any? = null
      when (prevState) {
        is j_2 -> continue
        e_2.b, is c_2<*>.a_2 -> return 3
        e_2.c -> return 2
        e_2.a -> newState = listOf<Any?>(cause)
        is List<*> -> newState = prevState.plus(cause)
        else -> error("Unexpected state: $prevState")
      }
      if (c.compareAndSet(this, prevState, newState)) {
        return 1
      }
    }
  }

  inner class a_2

  companion object {
    @JvmField
    val c = AtomicReferenceFieldUpdater.newUpdater(
      c_2::class.java, Any::class.java, "state\$volatile"
    )
  }
}
