// Stand-in for AndroidX RecyclerView, which can't be had here.
package androidx.recyclerview.widget;

import layout.ItemLayouter;

public class RecyclerView {
    /** Layout suppressed. */
    public boolean u;
    public ItemLayouter l;
}
