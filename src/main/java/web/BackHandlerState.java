package web;

import androidx.activity.A_2;
import androidx.fragment.app.J_2;

import com.neurokassa.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackHandlerState {
    public boolean enabled;
    public A_2 onBackPressedCallback;
    public final CopyOnWriteArrayList callbacks;
    public int type;
    public Object host;

    /**
     * An activity host starts enabled with type 0. A fragment host starts disabled with type 1.
     */
    public BackHandlerState(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList();
    }

    public BackHandlerState(MainActivity activity) {
        this(true);
        this.type = 0;
        this.host = activity;
    }

    public BackHandlerState(J_2 fragment) {
        this(false);
        this.type = 1;
        this.host = fragment;
    }
}
