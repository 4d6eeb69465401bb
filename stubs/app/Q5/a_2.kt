// Stand-in for Hilt's DefaultViewModelFactories under its shrunk name (no Hilt code generation here).
package Q5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object a_2 {
    /** Hilt's InternalFactoryFactory: creates the view models the component knows, by class. */
    class c_2(private val creators: Map<Class<out ViewModel>, () -> ViewModel>) {
        fun fromFragment(delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    creators[modelClass]?.invoke() as T? ?: delegate.create(modelClass)
            }
    }
}
