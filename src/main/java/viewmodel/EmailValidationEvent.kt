package viewmodel

/**
 * The reset screen's email, as last validated.
 */
sealed class EmailValidationEvent {
    class Valid : EmailValidationEvent()

    class Invalid(val message: CharSequence? = "Enter a valid email address") : EmailValidationEvent()
}
