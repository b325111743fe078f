/*
 * WebView chrome hooks for MainActivity. Page progress drives the activity's progress bar, and
 * file-input requests launch a system chooser whose callback is kept on the activity.
 */
package web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.neurokassa.app.MainActivity;

public final class MainChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public MainChromeClient(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        // The bar is only hidden here; MainWebViewClient.onPageStarted shows it again and resets
        // it to 0.
        final ProgressBar progressBar = this.activity.progressBar;
        progressBar.setProgress(newProgress);
        // Any value from 100 up hides the bar; lower values only update its progress.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        final MainActivity activity = this.activity;
        // The callback is stored before launching so the chooser result can be delivered through
        // the activity; it must be set even on the failure path, which then clears it.
        activity.filePathCallback = filePathCallback;
        try {
            // Null params give a null intent and skip the launch.
            final Intent intent = (fileChooserParams != null) ? fileChooserParams.createIntent() : null;
            if (intent != null) {
                activity.fileChooserLauncher.launch(intent);
                return true;
            }
        }
        catch (Exception ignored) {}
        // When no chooser was launched, the WebView gets null as the result, the stored callback
        // is cleared and false is returned, so the WebView can ask again.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = null;
        return false;
    }
}
