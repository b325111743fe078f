/*
 * Back-press handling state for a host: whether it is enabled, its back callback, and a list of
 * callbacks. An activity host starts enabled with type 0; a fragment host starts disabled with
 * type 1.
 */
package web;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.neurokassa.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackHandlerState {
    public boolean enabled;
    public OnBackPressedCallback onBackPressedCallback;
    public final CopyOnWriteArrayList callbacks;
    /**
     * Type tells which cast host needs: 0 for MainActivity, 1 for Fragment.
     */
    public int type;
    public Object host;

    public BackHandlerState(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList();
    }

    public BackHandlerState(MainActivity activity) {
        this(true);
        this.type = 0;
        this.host = activity;
    }

    public BackHandlerState(Fragment fragment) {
        this(false);
        this.type = 1;
        this.host = fragment;
    }
}
