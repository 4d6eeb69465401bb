/*
 * One function object picks its behaviour by kind and casts target and arg to the types that
 * branch expects. A mismatched pair throws ClassCastException.
 */
package app.home

import androidx.navigation.internal.NavDestinationImpl
import com.selvatro.pwdreminder.ui.home.HomeFragment
import i7.e0
import i7.j0_2

public final class DispatchingFunction public constructor(public val `target`: kotlin.Any, public val `kind`: kotlin.Int) : kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?> {
  public override operator fun invoke(arg: kotlin.Any?): kotlin.Any? {
    var result: kotlin.Any? = kotlin.Unit
    when (this.kind) {
      0 -> {
        // A true arg refreshes the fragment's accounts. False only returns Unit.
        if (arg as kotlin.Boolean) {
          (this.target as HomeFragment).fetchAccounts()
        }
        result = Unit
      }
      1 -> {
        result = NavDestinationImpl.a(this.target as android.os.Bundle, (arg as kotlin.String))
      }
      2 -> {
        (this.target as e0).javaClass
        result = Unit
      }
      else -> {
        // Here arg is an index; the result joins e[i], ": " and g(i).a().
        val i: kotlin.Int = arg as kotlin.Int
        val descriptor: j0_2 = this.target as j0_2
        result = ((descriptor.e[i] + ": ") + descriptor.g(i).a())
      }
    }
    return result
  }
}
