package holders;

import fonts.FontResultCallback;

/**
 * Holds a font request's callback. The owner clears it to null when the result is no longer wanted.
 */
public final class CallbackHolder {
    public FontResultCallback callback;
}
