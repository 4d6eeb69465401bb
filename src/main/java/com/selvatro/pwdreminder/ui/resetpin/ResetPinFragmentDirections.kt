package com.selvatro.pwdreminder.ui.resetpin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selvatro.pwdreminder.R

object ResetPinFragmentDirections {
    /** After the reset mail: back to sign-in. */
    @JvmStatic
    fun navToVerifyKey(): NavDirections = ActionOnlyNavDirections(R.id.navToVerifyKey)
}
