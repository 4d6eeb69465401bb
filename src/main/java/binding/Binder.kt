package binding

import androidx.databinding.DataBindingComponent

/**
 * The app's data-binding component. The layouts use no binding adapters, so it adds none.
 */
interface Binder : DataBindingComponent
