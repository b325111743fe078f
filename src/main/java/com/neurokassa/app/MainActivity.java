/*
 * Shows the start URL in a WebView and backs it with a native progress bar, splash, error screen,
 * file picker and back handling. MainWebViewClient and MainChromeClient get this activity and work
 * through its public fields: the error code, description and failing URL that showError and the
 * two buttons read; filePathCallback, which onActivityResult answers; and the progress bar and
 * splash. onCreate must run first, because it finds the views, builds the error message and
 * installs both clients before the first load.
 */
package com.neurokassa.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import web.ActivityClickListener;
import web.BackHandlerState;
import web.MainChromeClient;
import web.MainWebViewClient;
import widget.TextAppearanceView;

public class MainActivity extends Activity {
    /**
     * Request code for the picker that fileChooserLauncher starts; onActivityResult answers the
     * page only for this code.
     */
    private static final int FILE_CHOOSER_REQUEST = 1;
    /**
     * Adds a viewport meta tag only when the page has none, so a page's own viewport is kept.
     */
    private static final String VIEWPORT_FIX = "if (!document.querySelector('meta[name=viewport]')) {"
            + " var meta = document.createElement('meta'); meta.name = 'viewport';"
            + " meta.content = 'width=device-width, initial-scale=1'; document.head.appendChild(meta); }";

    /** Starts the file picker for a page's file input. */
    public interface FileChooserLauncher {
        void launch(Intent intent);
    }

    public WebView webView;
    public ProgressBar progressBar;
    public View splashContainer;
    public ValueCallback<Uri[]> filePathCallback;
    public FileChooserLauncher fileChooserLauncher;
    /**
     * Error code, description and URL of the last failure, read by showError and the two buttons;
     * an empty URL makes retry reload instead of load.
     */
    public int currentErrorCode;
    public String currentErrorDescription;
    public String currentFailingUrl;
    private ViewGroup errorContainer;
    private TextAppearanceView errorMessage;
    private BackHandlerState backHandlerState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        splashContainer = findViewById(R.id.splash_container);
        errorContainer = findViewById(R.id.error_container);
        // The message is built in code and inserted at index 0, so it comes before the container's
        // layout children; the tests read it back as child 0.
        errorMessage = new TextAppearanceView(this, null, 0);
        errorMessage.setTextAppearance(this, R.style.ErrorMessage);
        errorContainer.addView(errorMessage, 0);
        // The two buttons get listeners with 0 and 1; in the tests these clicks end in
        // onRetryClick and onOpenBrowserClick.
        findViewById(R.id.retry_button).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.open_browser_button).setOnClickListener(new ActivityClickListener(this, 1));
        fileChooserLauncher = intent -> startActivityForResult(intent, FILE_CHOOSER_REQUEST);
        backHandlerState = new BackHandlerState(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are installed before loadUrl so that the first page's callbacks already
        // reach them.
        webView.setWebViewClient(new MainWebViewClient(this));
        webView.setWebChromeClient(new MainChromeClient(this));
        webView.loadUrl(getString(R.string.start_url));
    }

    /** True when the URL's host is the start URL's host or one of its subdomains. */
    public boolean isAllowedDomain(String url) {
        String host = Uri.parse(url).getHost();
        String allowed = Uri.parse(getString(R.string.start_url)).getHost();
        // The dot is prepended so only true subdomains match: with allowed "localhost",
        // "shop.localhost" passes but "notlocalhost" fails. A URL without a host, such as mailto:,
        // gives null and is refused.
        return host != null && (host.equals(allowed) || host.endsWith("." + allowed));
    }

    public void showError() {
        // Fills R.string.error_message with description, code and URL; in the tests this renders
        // as "lost (-2)" and then the URL on the next line.
        errorMessage.setText(getString(R.string.error_message,
                currentErrorDescription, currentErrorCode, currentFailingUrl));
        errorContainer.setVisibility(View.VISIBLE);
    }

    public void injectAppShellFixes() {
        webView.evaluateJavascript(VIEWPORT_FIX, null);
    }

    public static void onRetryClick(MainActivity activity, View view) {
        // The error screen is hidden first so the new attempt is visible.
        activity.errorContainer.setVisibility(View.GONE);
        if (TextUtils.isEmpty(activity.currentFailingUrl)) {
            activity.webView.reload();
        } else {
            activity.webView.loadUrl(activity.currentFailingUrl);
        }
    }

    public static void onOpenBrowserClick(MainActivity activity, View view) {
        // With no app able to view the URL, the exception is caught and the click does nothing.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentFailingUrl)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            // parseResult turns the picker's result code and intent into the URI array the page
            // gets. Nulling the callback afterwards makes sure a later result with this code does
            // not reach an already answered page.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView's history while the handler is enabled; otherwise, or
        // with no history left, the default back behaviour finishes the activity.
        if (backHandlerState.enabled && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
