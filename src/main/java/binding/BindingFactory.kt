package binding

/**
 * Builds the data-binding component.
 */
interface BindingFactory {
    fun create(): Any
}
