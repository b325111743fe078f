// Stand-in for AndroidX Activity's back-press callback, which can't be had here.
package androidx.activity;

public class OnBackPressedCallback {
}
