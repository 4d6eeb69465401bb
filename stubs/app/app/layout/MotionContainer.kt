// Stand-in for constraintlayout's MotionLayout under the name the motion helper uses; its listener methods are not called here.
package app.layout

class MotionContainer {
    /** Stand-in for MotionLayout.TransitionListener. */
    interface TransitionListener
}
