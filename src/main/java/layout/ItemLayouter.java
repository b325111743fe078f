package layout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's layout manager, handed in by the list's owner.
 */
public abstract class ItemLayouter {
    public abstract void smoothScrollToPosition(RecyclerView recyclerView, int position);
}
