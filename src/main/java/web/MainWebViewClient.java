/*
 * WebView navigation and error hooks for MainActivity. URLs on the activity's allowed domains load
 * inside the WebView, and others go to an external app. Each load error path copies a code,
 * description and failing URL onto the activity before calling showError. Page start and finish
 * drive the progress bar, and the first finished page swaps the splash screen for the WebView.
 */
package web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.neurokassa.app.MainActivity;

/*
 * Link in the generic webview to our supported hosts, or to external.
 */
public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;

    /**
     * Decide whether the user navigated to a new page within our supported URL space, or
     * should leave the app.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Returning false lets the WebView load the URL itself.
        if (this.activity.isAllowedDomain(url)) {
            return false;
        }
        // True is returned whether or not an app took the intent, so a URL outside the allowed
        // domains never loads in the WebView; with no handling app, the tap does nothing.
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
            return true;
        } catch (ActivityNotFoundException unused) {
            return true;
        }
    }

    /**
     * Handle error on a page.
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame failures are shown, so a failed image or script does not replace the
        // page with the error view.
        if (webResourceRequest != null && webResourceRequest.isForMainFrame() && webResourceError != null) {
            int errorCode = webResourceError.getErrorCode();
            this.activity.currentErrorCode = errorCode;
            this.activity.currentErrorDescription = webResourceError.getDescription().toString();
            this.activity.currentFailingUrl = webResourceRequest.getUrl().toString();
            this.activity.showError();
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // This overload has no request to check, so every error it receives is shown; a null
        // description or URL is stored as an empty string.
        MainActivity mainActivity = this.activity;
        mainActivity.currentErrorCode = errorCode;
        mainActivity.currentErrorDescription = description == null ? "" : description;
        mainActivity.currentFailingUrl = failingUrl == null ? "" : failingUrl;
        mainActivity.showError();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes the WebView abort the load instead of going on over the bad
        // certificate; -1 is stored below as the code for this case.
        if (handler != null) {
            handler.cancel();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.currentErrorCode = -1;
        mainActivity.currentErrorDescription = "SSL certificate error";
        String url;
        // With no error object or no URL in it, the failing URL is stored as an empty string.
        if (error == null || (url = error.getUrl()) == null) {
            url = "";
        }
        mainActivity.currentFailingUrl = url;
        mainActivity.showError();
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Each new page shows the bar again at 0, and MainChromeClient then moves it forward.
        ProgressBar progressBar = this.activity.progressBar;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Fixes are injected after every finished page, not just the first.
        this.activity.injectAppShellFixes();
        this.activity.progressBar.setVisibility(View.GONE);
        View splashContainer = this.activity.splashContainer;
        // The splash is only visible until the first page finishes, so the swap happens once;
        // later pages skip it.
        if (splashContainer.getVisibility() == View.VISIBLE) {
            splashContainer.setVisibility(View.GONE);
            this.activity.webView.setVisibility(View.VISIBLE);
        }
    }

    public MainWebViewClient(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }
}
