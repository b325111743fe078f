/*
 * Checks that the error message built by MainActivity gets its line height from the ErrorMessage
 * text appearance, which is 24sp in pixels, and how TextAppearanceView.resolveDimension reads that
 * value from the attributes.
 */
package widget;

import static org.junit.Assert.*;

import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.neurokassa.app.MainActivity;
import com.neurokassa.app.R;

import styleables.Styleables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceViewTest {
    @Test
    public void lineHeightComesFromTheTextAppearanceWhenItHasOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup errorContainer = activity.findViewById(R.id.error_container);
        TextAppearanceView message = (TextAppearanceView) errorContainer.getChildAt(0);
        int styled = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                activity.getResources().getDisplayMetrics()));
        assertEquals(styled, message.getLineHeight());
        // The line height stays at 24sp after applying the platform caption appearance.
        message.setTextAppearance(activity, android.R.style.TextAppearance_Material_Caption);
        assertEquals(styled, message.getLineHeight());

        TypedArray attrs = activity.getTheme().obtainStyledAttributes(R.style.ErrorMessage, Styleables.TEXT_APPEARANCE);
        // Index 2 is the app's lineHeight in Styleables.TEXT_APPEARANCE; on its own it yields -1,
        // while falling back to index 1, android:lineHeight, yields the 24sp value.
        assertEquals(styled, TextAppearanceView.resolveDimension(activity, attrs, 2, 1));
        assertEquals(-1, TextAppearanceView.resolveDimension(activity, attrs, 2));
        attrs.recycle();
    }
}
