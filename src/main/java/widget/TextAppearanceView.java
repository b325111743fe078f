/*
 * A text view that, after applying a text appearance, can also apply a line height taken from that
 * style. resolveDimension reads a dimension from the listed style indices in order, following a
 * theme attribute reference when it finds one. The line height is set only when a theme boolean,
 * true by default, allows it and a non-negative size is found.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import styleables.Styleables;
import textview.CompatTextView;
import themeattrs.ThemeAttrs;

public final class TextAppearanceView extends CompatTextView {
    public TextAppearanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int resolveDimension(Context context, TypedArray attrs, int... indices) {
        TypedValue tmpValue;
        int result = -1;
        // Indices are tried in order until one gives a non-negative size; with indices 1 and 2, a
        // 20px value at index 1 returns 20 and index 2 is never read. If none give a size, -1 is
        // returned.
        for (int index = 0; index < indices.length && result < 0; ++index) {
            int idx = indices[index];
            tmpValue = new TypedValue();
            // A theme attribute reference is resolved against the current theme
            if (attrs.getValue(idx, tmpValue) && tmpValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{tmpValue.data});
                result = a.getDimensionPixelSize(0, -1);
                a.recycle();
                continue;
            }
            // A plain dimension is read directly; an absent index gives -1, so the next index is
            // tried.
            result = attrs.getDimensionPixelSize(idx, -1);
        }
        return result;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The theme flag defaults to true when the theme does not set it.
        if (ThemeAttrs.resolveBoolean(context, 2130904145, true)) {
            TypedArray textAppearanceAttrs = context.getTheme().obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
            int lineHeight = TextAppearanceView.resolveDimension(this.getContext(), textAppearanceAttrs, 1, 2);
            textAppearanceAttrs.recycle();
            // A result of -1 means no size was found, so the line height from the parent call is
            // kept.
            if (lineHeight >= 0) {
                this.setLineHeight(lineHeight);
            }
        }
    }
}
