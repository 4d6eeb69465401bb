// Stand-in for Hilt's DefaultViewModelFactories.getFragmentFactory: view models come from the
// fragment's component, others from the fragment's own default factory.
package viewmodelfactory;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentInjectorBase;
import componentprovider.ComponentProvider;

public final class FragmentFactoryProvider {
    private FragmentFactoryProvider() {}

    public static ViewModelProvider.Factory wrap(Fragment fragment, ViewModelProvider.Factory delegate) {
        return ((FragmentInjectorBase) ((ComponentProvider) fragment).generatedComponent())
            .factories().fromFragment(delegate);
    }
}
