/*
 * Android version checks. Class loading queries SDK extension versions, and
 * isAtLeastVanillaIceCream tells whether the device runs API 35, or an API 34 preview build named
 * at or after that release.
 */
package compat;

import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.Locale;

public abstract class VersionCompat {
    // Reads the SDK extension versions once when the class is loaded
    static {
        int sdk = Build.VERSION.SDK_INT;
        // SdkExtensions only exists from API 30 on, so each lookup is guarded by that level.
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(30);
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(31);
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(33);
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
        }
    }

    public static final boolean isAtLeastVanillaIceCream() {
        if (Build.VERSION.SDK_INT >= 35) {
            return true;
        }
        // A final API 34 release (codename "REL") falls through to false below.
        if (Build.VERSION.SDK_INT < 34) return false;

        String str = Build.VERSION.CODENAME;
        // The comparison is case-insensitive and alphabetical: a preview codename "UpsideDownCake"
        // gives false because U sorts before V.
        return (!"REL".equals(str)) && (str.toUpperCase(Locale.ROOT).compareTo("VanillaIceCream".toUpperCase(Locale.ROOT)) >= 0);
    }
}
