// Stand-in for kotlinx.coroutines' select state symbols under their shrunk names (internal there): a STATE_REG, b STATE_COMPLETED, c STATE_CANCELLED.
package b7

object e_2 {
  @JvmField
  val a: Any = Symbol("STATE_REG")

  @JvmField
  val b: Any = Symbol("STATE_COMPLETED")

  @JvmField
  val c: Any = Symbol("STATE_CANCELLED")

  private class Symbol(private val name: String) {
    override fun toString() = "<$name>"
  }
}
