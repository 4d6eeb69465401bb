/*
 * Mutable sign-up details: every field is a nullable string that defaults to null, so the fields
 * can be set one at a time.
 */
package com.selvatro.pwdreminder.appdata.signup.model

import Y4.b_2

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing the class.
 */
@Keep
data class SignUpForm(
    @b_2("firstName")
    var firstName : String? = null,

    @b_2("lastName")
    var lastName : String? = null,

    @b_2("email")
    var email : String? = null,

    @b_2("phoneNumber")
    var phoneNumber : String? = null,

    @b_2("pin")
    var pin : String? = null,

    @b_2("profilePhotoUrl")
    var profilePhotoUrl : String? = null,
)
