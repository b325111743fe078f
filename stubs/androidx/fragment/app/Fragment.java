// Stand-in for AndroidX Fragment's fragment, which can't be had here.
package androidx.fragment.app;

public class Fragment {
}
