// Stand-in for Hilt's FragmentComponentManager (no Hilt code generation here): builds a fragment's
// component from the component of the activity it is attached to.
package componentmanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.di.HostComponent;
import checks.Preconditions;
import componentprovider.ComponentProvider;

public final class GeneratedComponentManager {
    private final Fragment fragment;
    private volatile Object component;

    public GeneratedComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    Activity activity = fragment.getActivity();
                    Preconditions.checkState(activity instanceof ComponentProvider,
                        "Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + activity);
                    component = ((HostComponent) ((ComponentProvider) activity).generatedComponent())
                        .fragmentComponent();
                }
            }
        }
        return component;
    }

    /** The activity a context wraps, or null. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
