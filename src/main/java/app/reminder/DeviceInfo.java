/*
 * Gathers device and app identification into a record whose fields carry JsonField names, reading
 * the device id and app version from the AppPreference singleton and the OS release from Build.
 */
package app.reminder;

import json.JsonField;
import prefs.AppPreference;
import util.Strings;

import android.os.Build;

public class DeviceInfo
{
    public DeviceInfo(String apiName) {
        this.apiName = apiName;
        AppPreference preference = AppPreference.instance;
        // Fails fast with an InstantiationException, thrown unchecked via sneakyThrow, when the
        // preference singleton has not been set up.
        if (preference == null) {
            throw sneakyThrow(new InstantiationException("Instance is null...call init() first"));
        }
        this.deviceId = (String) preference.deviceId.getValue();
        this.product = "Password Reminder";
        this.version = 1.0;
        this.appId = "APP_ID";
        this.appSecurityCode="APP_SECURITY_CODE";
        this.deviceType=1;
        // The singleton is read again here, so the same null check is repeated.
        AppPreference versionPreference = AppPreference.instance;
        if (versionPreference == null) {
            throw sneakyThrow(new InstantiationException("Instance is null...call init() first"));
        }
        this.appVersion = (String) versionPreference.appVersion.getValue();
        // Yields "android " followed by the platform release string.
        this.osVersion = Strings.concat("android ", Build.VERSION.RELEASE);
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception propagates;
        // callers write throw sneakyThrow(...) only to satisfy the compiler, since it never
        // returns.
        throw (T) thrown;
    }

    @JsonField("apiName")
    private final String apiName;

    @JsonField("deviceId")
    private final String deviceId;

    @JsonField("product")
    private final String product;

    @JsonField("version")
    private final double version;

    @JsonField("appId")
    private final String appId;

    @JsonField("appSecurityCode")
    private final String appSecurityCode;

    @JsonField("deviceType")
    private final int deviceType;

    @JsonField("appVersion")
    private final String appVersion;

    @JsonField("osVersion")
    private final String osVersion;
}
