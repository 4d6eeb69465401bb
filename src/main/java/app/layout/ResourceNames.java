/*
 * Turns a resource id into its entry name. An id of -1 yields "UNKNOWN" without a lookup, and a
 * lookup that throws falls back to Strings.concat(resId, "?").
 */
package app.layout;

import app.signin.Strings;

import android.content.Context;

public final class ResourceNames {
    public static String getResourceName(Context context, int resId) {
        try {
            if (resId != -1) {
                return context.getResources().getResourceEntryName(resId);
            } else {
                return "UNKNOWN";
            }
        } catch (Exception e) {
            return Strings.concat(resId, "?");
        }
    }
}
