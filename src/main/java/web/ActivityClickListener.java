/*
 * Click listener bound to MainActivity that routes a tap to the retry action or to opening the
 * browser.
 */
package web;

import android.view.View;

import com.neurokassa.app.MainActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public ActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 retries; any other mode opens the browser.
        switch (mode) {
            case 0: {
                MainActivity.onRetryClick(activity, view);
                break;
            }
            default: {
                MainActivity.onOpenBrowserClick(activity, view);
                break;
            }
        }
    }
}
