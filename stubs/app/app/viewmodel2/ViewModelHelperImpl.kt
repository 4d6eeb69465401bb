// Stand-in for androidx.loader's LoaderManagerImpl (package-private there): the owner and the store its loaders live in.
package app.viewmodel2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore

class ViewModelHelperImpl(val lifecycleOwner: LifecycleOwner, val viewModelStore: ViewModelStore)
