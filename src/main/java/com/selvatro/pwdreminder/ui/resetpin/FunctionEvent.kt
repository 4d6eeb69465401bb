package com.selvatro.pwdreminder.ui.resetpin

/**
 * The reset screen's clicks, routed through its view model.
 */
sealed class FunctionEvent {
    object SubmitPin : FunctionEvent()

    object Resend : FunctionEvent()

    object Back : FunctionEvent()
}
