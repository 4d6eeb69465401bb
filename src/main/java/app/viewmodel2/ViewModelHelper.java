/*
 * Builds a helper from the owner and the view-model store got by casting it to
 * ViewModelStoreOwner, which fails if it isn't one.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.o_2;

public abstract class ViewModelHelper {
    public static ViewModelHelperImpl create(o_2 viewModelOwner) {
        return new ViewModelHelperImpl( viewModelOwner, ((ViewModelStoreOwner)viewModelOwner).getViewModelStore() );
    }
}
