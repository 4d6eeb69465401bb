package validation

/**
 * What a form field holds, for validation.
 */
enum class InputType {
    EMAIL,
    PASSWORD,
}
