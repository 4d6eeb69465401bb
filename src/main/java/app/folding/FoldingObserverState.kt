package app.folding

import androidx.slidingpanelayout.widget.SlidingPaneLayout
import app.link.DeferredLinkHandler
import java.util.concurrent.Executor
import kotlinx.coroutines.Job

/**
 * Shared with the flow collector; while callback is null, collected folding features are dropped.
 */
class FoldingObserverState(val windowTracker: DeferredLinkHandler, val executor: Executor) {
  var job: Job? = null
  /** Listener whose sliding pane layout receives folding feature changes. */
  var callback: SlidingPaneLayout.a? = null
}
