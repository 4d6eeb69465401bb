// Stand-in for kotlinx.coroutines' SelectInstance under its shrunk name (internal there).
package b7

import T6.Y_2

interface d_2 {
  /** disposeOnCompletion(handle). */
  fun a(handle: Y_2)

  /** trySelect(clauseObject, result). */
  fun c(cause: Any?, onDone: Any?): Boolean

  /** selectInRegistrationPhase(internalResult). */
  fun e(token: Any?)
}
