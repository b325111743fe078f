package themeattrs;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttrs {
    /** The current theme's boolean for attr, or defaultValue when the theme has none. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
