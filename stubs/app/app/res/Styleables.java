// Stand-in for constraintlayout's R.styleable.MotionHelper under the name the motion helper reads.
package app.res;

public final class Styleables {
    public static final int[] MOTION_GROUP = androidx.constraintlayout.widget.R.styleable.MotionHelper;
}
