// Stand-in for AndroidX Emoji2's set-up callback, which can't be had here.
package androidx.emoji2.text;

public abstract class g {
    /** Called when emoji set-up succeeded. */
    public abstract void a();
}
