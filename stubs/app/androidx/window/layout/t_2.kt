// Stand-in for androidx.window's WindowInfoTrackerImpl.windowLayoutInfo(activity) flow block under its shrunk name;
// androidx.window is not on the build path, so there is no window backend and the flow ends without layout info.
package androidx.window.layout

import android.app.Activity
import app.link.DeferredLinkHandler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

class t_2(
    private val tracker: DeferredLinkHandler,
    private val activity: Activity,
    completion: Continuation<*>?,
) : suspend (ProducerScope<u_2>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<u_2>) {
        scope.close()
    }
}
