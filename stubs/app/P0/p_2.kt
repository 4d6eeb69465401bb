// Stand-in for androidx.transition's TransitionManager under its shrunk name: a is beginDelayedTransition.
package P0

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

object p_2 {
    @JvmStatic
    fun a(sceneRoot: ViewGroup, transition: Transition?) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition)
    }
}
