// Stand-in for AndroidX Emoji2's EmojiCompat, which can't be had here.
package androidx.emoji2.text;

public class EmojiCompat {
    public abstract static class InitCallback {
        /** Called when emoji set-up succeeded. */
        public abstract void onInitialized();
    }
}
