package app.folding

import android.app.Activity
import android.view.animation.PathInterpolator
import androidx.window.layout.e_2
import androidx.window.layout.t_2
import androidx.window.layout.u_2
import P0.p_2
import W6.A_2
import W6.I
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An internal class that executes the collection from a [Flow] of folding occurrences.
 */
class FoldingFeatureCollector(private val state: FoldingObserverState, private val activity: Activity) {

  /**
   * Collects the folding features from the window layout info of the activity and updates the
   * sliding pane layout for each of them.
   */
  suspend fun registerLayoutStateChangeCallback() {
    val layoutInfo = A_2(t_2(state.windowTracker, activity, null))
    I.c(FoldingFeatureFlow(layoutInfo)).collect(SlidingPaneUpdater(state))
  }

  /**
   * Applies each collected folding feature to the sliding pane layout and animates the
   * resulting layout change.
   */
  private class SlidingPaneUpdater(private val state: FoldingObserverState) : FlowCollector<e_2> {
    override suspend fun emit(value: e_2) {
      // With no callback set the feature is discarded, not kept for later.
      state.callback?.let { refreshableState ->
        val slidingPaneLayout = refreshableState.`this$0`
        // The feature is stored before requestLayout so the next layout pass reads the new value.
        slidingPaneLayout.D = value
        val transition = P0.b_2().apply {
          d = PathInterpolator(0.2f, 0f, 0f, 1f)
          c = 300L
        }

        p_2.a(slidingPaneLayout, transition)
        slidingPaneLayout.requestLayout()
      }
    }
  }

  /**
   * A wrapper class that filters the flow of window layout info to only emit folding features.
   */
  private class FoldingFeatureFlow(private val source: Flow<u_2>) : Flow<e_2> {
    /**
     * Collecting this flow collects source, so each window layout info passes through the filter
     * below.
     */
    override suspend fun collect(collector: FlowCollector<e_2>) = source.collect(FoldingFeatureFilter(collector))
  }

  /**
   * Filters the collected info to include only folding features and passes these down the flow.
   */
  private class FoldingFeatureFilter(private val downstream: FlowCollector<e_2>) : FlowCollector<u_2> {
    /**
     * Emits the first folding feature to the downstream collector if one is found.
     *
     * @param value The current window layout info.
     */
    override suspend fun emit(value: u_2) {
      // Only the first folding feature is passed on; info without one emits nothing, so the pane
      // keeps its last feature.
      value.a.filterIsInstance<e_2>().firstOrNull()
        ?.let { downstream.emit(it) }
    }
  }
}
