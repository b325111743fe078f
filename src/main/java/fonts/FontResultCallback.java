package fonts;

import android.graphics.Typeface;

/**
 * Handed in by the caller of a font request: told the typeface, or the reason the request failed.
 */
public abstract class FontResultCallback {
    public abstract void onFontRetrieved(Typeface typeface);

    public abstract void onFontRetrievalFailed(int reason);
}
