/*
 * Runs one deferred call chosen by the integer kind, casting the stored target and argument to the
 * types that branch needs. Kinds 0 to 4 each make one call or removal. Any other kind takes the
 * fallback path, which counts down the CountDownLatch passed as argument after its try block,
 * whether or not that block threw.
 */
package app.dispatch

import N4.m_2
import T6.l_2
import U1.e_2
import U1.h
import U6.d_2
import V3.t_2
import X1.u_2
import Y3.f0_2
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import androidx.fragment.app.I
import b2.a_2
import c4.c_2
import d4.f_2
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred calls, selected by [kind], on [target] with
 * [argument].
 */
class DispatchTask(val kind: Int, val target: Any, val argument: Any) :
    Runnable {
    override fun run() {
        // If kind does not match the runtime types of target or argument, the cast fails with a
        // ClassCastException.
        when (kind) {
            0 -> {
                with(target as FontCallbacks.Listener) { onTypefaceReady(argument as Typeface) }
            }

            1 -> {
                with(target as m_2) { a(argument as Intent) }
            }

            2 -> {
                with(target as l_2) { B(argument as d_2, Unit) }
            }

            3 -> {
                with(target as t_2) { a(argument as f_2) }
            }

            4 -> {
                val i = (target as I)
                argument as I.b_2
                // Kind 4 removes the same argument from both b and c on target.
                i.b.remove(argument)
                i.c.remove(argument)
            }

            else -> {
                (target as c_2).run {
                    try {
                        val transport: h<f0_2> = this.h
                        // Only an X1.t_2 instance takes the call path; any other value only
                        // reaches the loggable check.
                        if (transport is X1.t_2) {
                            val context = transport.a.e(e_2.HIGHEST)
                            u_2.a().d.a(context, 1)
                        } else if (Log.isLoggable(a_2.b("ForcedSender"), 5)) {
                            String.format(
                                "Expected instance of `TransportImpl`, got" + " `%s`.",
                                transport,
                            )
                        }
                    } catch (e: Exception) {
                    }

                    (argument as CountDownLatch).countDown()
                }
            }
        }
    }
}
