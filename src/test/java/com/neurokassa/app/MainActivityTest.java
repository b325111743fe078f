/*
 * Robolectric tests that drive MainActivity through the clients it installs: start load, progress
 * and splash swap, domain filtering of links, the error screen and its buttons, the file chooser,
 * and back navigation. Each test gets a fresh activity from start() and drives the client
 * callbacks by hand, with fake requests and errors, so every step happens in the order the test
 * sets.
 */
package com.neurokassa.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowWebView web;
    private WebViewClient client;
    private WebChromeClient chrome;
    private Uri[] picked;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate has already loaded the start URL and
        // installed both clients.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf(activity.webView);
        client = web.getWebViewClient();
        chrome = web.getWebChromeClient();
    }

    /**
     * Fake request in which only the URL and the main-frame flag vary; the filter and error code
     * read only these.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return description; }
        };
    }

    private ViewGroup errorContainer() {
        return activity.findViewById(R.id.error_container);
    }

    @Test
    public void startsOnTheSiteAndSwapsTheSplashWhenThePageFinishes() {
        // The start_url resource resolves to this address in the test build.
        assertEquals("http://localhost:8080/", web.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        client.onPageStarted(activity.webView, "http://localhost:8080/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(0, activity.progressBar.getProgress());
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(activity.webView, 100);
        // Progress 100 hides the bar but leaves the splash showing; only onPageFinished swaps it
        // for the page.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.splashContainer.getVisibility());
        client.onPageFinished(activity.webView, "http://localhost:8080/");
        assertEquals(View.GONE, activity.splashContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        // Finishing a page runs the viewport shell fix.
        assertTrue(web.getLastEvaluatedJavascript().contains("viewport"));
    }

    @Test
    public void shellFixAddsAViewportOnlyWhenThePageHasNone() {
        activity.injectAppShellFixes();
        String script = web.getLastEvaluatedJavascript();
        assertTrue(script.contains("if (!document.querySelector('meta[name=viewport]'))"));
        assertTrue(script.contains("'width=device-width, initial-scale=1'"));
    }

    @Test
    public void keepsTheSiteAndItsSubdomainsAndSendsOtherLinksOut() {
        assertTrue(activity.isAllowedDomain("http://localhost:8080/page"));
        assertTrue(activity.isAllowedDomain("https://shop.localhost/"));
        // Refused because the host only ends with "localhost" and has no dot before it.
        assertFalse(activity.isAllowedDomain("https://notlocalhost/"));
        assertFalse(activity.isAllowedDomain("mailto:someone@localhost"));
        // False lets the WebView load an allowed link itself, so no activity is started; a foreign
        // link returns true and goes out as an ACTION_VIEW intent with the same URL.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("http://localhost:8080/a", true)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.org/b", true)));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/b", out.getDataString());
    }

    @Test
    public void mainFrameErrorsShowTheErrorScreenWhoseButtonsRetryAndOpenTheBrowser() {
        // A subframe failure must leave the error screen hidden; only the main-frame error below
        // shows it.
        client.onReceivedError(activity.webView, request("http://localhost:8080/x", false), error(-2, "lost"));
        assertEquals(View.GONE, errorContainer().getVisibility());
        client.onReceivedError(activity.webView, request("http://localhost:8080/x", true), error(-2, "lost"));
        assertEquals(View.VISIBLE, errorContainer().getVisibility());
        TextView message = (TextView) errorContainer().getChildAt(0);
        assertEquals("lost (-2)\nhttp://localhost:8080/x", message.getText().toString());
        // The browser button is clicked first because retry clears nothing it needs, and the
        // failing URL stays set for both.
        activity.findViewById(R.id.open_browser_button).performClick();
        assertEquals("http://localhost:8080/x", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.retry_button).performClick();
        assertEquals(View.GONE, errorContainer().getVisibility());
        assertEquals("http://localhost:8080/x", web.getLastLoadedUrl());
    }

    @Test
    public void sslErrorsShowCodeMinusOneAndRetryReloadsWithoutAUrl() {
        // An SSL error, here with null handler and error, shows code -1 with an empty URL line, so
        // retry falls back to reload.
        client.onReceivedSslError(activity.webView, null, null);
        TextView message = (TextView) errorContainer().getChildAt(0);
        assertEquals("SSL certificate error (-1)\n", message.getText().toString());
        activity.findViewById(R.id.retry_button).performClick();
        assertEquals(1, web.getReloadInvocations());
    }

    /** Plays the WebView engine's parsing of a picker result: the picked file's URI when it is OK. */
    private static void installEngine() {
        // parseResult reaches the engine through WebViewFactory; the proxy's methods all treat the
        // first argument as the result code and return a one-element array with the intent's data
        // only for RESULT_OK.
        Object statics = Proxy.newProxyInstance(MainActivityTest.class.getClassLoader(),
                new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> (int) args[0] == Activity.RESULT_OK
                        ? new Uri[] {((Intent) args[1]).getData()} : null);
        Object provider = Proxy.newProxyInstance(MainActivityTest.class.getClassLoader(),
                new Class<?>[] {WebViewFactoryProvider.class}, (proxy, method, args) -> statics);
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", provider);
    }

    @Test
    public void pickedFileGoesToThePageAndNoParamsGiveNull() {
        installEngine();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };
        ValueCallback<Uri[]> callback = uris -> picked = uris;
        // True means the chooser was started through fileChooserLauncher, so the started intent
        // can be answered below.
        assertTrue(chrome.onShowFileChooser(activity.webView, callback, params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://files/1");
        // receiveResult sends the result back with the matching request code, which runs
        // onActivityResult.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, picked);
        assertNull(activity.filePathCallback);

        // Set to a non-null value first so that assertNull proves the callback was called with
        // null when no params are given.
        picked = new Uri[0];
        assertFalse(chrome.onShowFileChooser(activity.webView, callback, null));
        assertNull(picked);
    }

    @Test
    public void backGoesBackInTheWebViewThenFinishes() {
        // Two history entries give exactly one step back before back falls through to finishing.
        web.pushEntryToHistory("http://localhost:8080/");
        web.pushEntryToHistory("http://localhost:8080/next");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
