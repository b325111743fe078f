// Stand-in for AndroidX RecyclerView, which can't be had here.
package androidx.recyclerview.widget;

import layout.ItemLayouter;

public class RecyclerView {
    public boolean mLayoutSuppressed;
    public ItemLayouter mLayout;
}
