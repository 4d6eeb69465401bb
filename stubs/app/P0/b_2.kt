// Stand-in for androidx.transition's ChangeBounds under its shrunk name: the real class, with d and c for its interpolator and duration.
package P0

import android.animation.TimeInterpolator
import androidx.transition.ChangeBounds

class b_2 : ChangeBounds() {
    var d: TimeInterpolator?
        get() = interpolator
        set(value) {
            setInterpolator(value)
        }

    var c: Long
        get() = duration
        set(value) {
            setDuration(value)
        }
}
