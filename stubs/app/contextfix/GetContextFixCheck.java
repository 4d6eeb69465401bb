// Stand-in for Hilt's FragmentGetContextFix: reads the "disable the getContext() fix" flag that the
// application component binds (at most one value; none keeps the fix on).
package contextfix;

import android.content.Context;

import java.util.Set;

import app.di.AppComponentBase;
import checks.Preconditions;
import componentprovider.ComponentProvider;

public final class GetContextFixCheck {
    private GetContextFixCheck() {}

    public static boolean shouldDisableGetContextFix(Context context) {
        Set<Boolean> flags = ((AppComponentBase) ((ComponentProvider) context.getApplicationContext())
            .generatedComponent()).flags();
        Preconditions.checkState(flags.size() <= 1, "The getContext() fix flag is bound more than once.");
        return !flags.isEmpty() && flags.iterator().next();
    }
}
