package styleables;

import com.neurokassa.app.R;

public final class Styleables {
    /** Sorted: android:letterSpacing, android:lineHeight, the app's own lineHeight. */
    public static final int[] TEXT_APPEARANCE = {
            android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
}
