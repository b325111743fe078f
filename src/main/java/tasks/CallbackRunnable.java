/*
 * A Runnable that carries an int together with a target, and dispatches on kind. Kind 0 reports a
 * font failure to a held callback, kind 1 runs a copied list of emoji init callbacks, and every
 * other kind smooth-scrolls a calendar's list to the position held in value. Types are checked
 * only by casts when run() executes.
 */
package tasks;

import android.util.Log;

import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import fonts.FontResultCallback;
import holders.CallbackHolder;
import layout.ItemLayouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    @Override
    public final void run() {
        // Any kind other than 0 or 1 lands in default, where value is used as the adapter position
        // to scroll to.
        switch (kind) {
            default: {
                final RecyclerView recyclerView = ((MaterialCalendar)this.target).recyclerView;
                // No scroll happens while layout is suppressed. Without a layouter, only an error is
                // logged.
                if (!recyclerView.mLayoutSuppressed) {
                    final ItemLayouter layouter = recyclerView.mLayout;
                    if (layouter == null) {
                        Log.e("RecyclerView",
                                "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        layouter.smoothScrollToPosition(recyclerView, this.value);
                    }
                }
                break;
            }
            case 1: {
                // The list is the copy made in the list constructor, so later changes to the
                // caller's list do not change who is notified.
                final ArrayList list = (ArrayList)this.target;
                final int size = list.size();
                // Value 1 calls onInitialized() on every entry. Any other value calls nothing on the
                // entries.
                switch (this.value) {
                    default: {
                        // Each entry is still cast, so a non-InitCallback entry throws
                        // ClassCastException even though nothing is invoked.
                        for (int i = 0; i < size; ++i) {
                            ((EmojiCompat.InitCallback)list.get(i)).getClass();
                        }
                        break;
                    }
                    case 1: {
                        for (int j = 0; j < size; ++j) {
                            ((EmojiCompat.InitCallback)list.get(j)).onInitialized();
                        }
                        break;
                    }
                }
                break;
            }
            case 0: {
                // Here value is passed on as the failure reason; with no callback held, it is
                // dropped.
                final FontResultCallback callback = ((CallbackHolder)this.target).callback;
                if (callback != null) {
                    callback.onFontRetrievalFailed(this.value);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Argument order is target, value, kind, unlike ActionRunnable, which takes target, kind,
     * argument.
     */
    public CallbackRunnable(final Object target, final int value, final int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Always builds kind 1; a null list throws NullPointerException with the given message before
     * anything is copied.
     */
    public CallbackRunnable(final List list, final int value, final Throwable throwable) {
        this.kind = 1;
        Objects.requireNonNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.value = value;
    }
}
