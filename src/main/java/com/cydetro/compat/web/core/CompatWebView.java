package com.cydetro.compat.web.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cydetro.compat.web.core.callback.SupportWebClient;
import com.cydetro.compat.web.core.callback.WebClient;
import com.cydetro.compat.web.core.compat.AccessibilityCompat;
import com.cydetro.compat.web.core.compat.WebViewCompat;
import com.cydetro.compat.web.core.compat.WebViewConfigCompat;
import com.cydetro.compat.web.core.js.JellyBeanJsInjection;
import com.cydetro.compat.web.core.js.JsConstructors;
import com.cydetro.compat.web.core.js.JsInjection;
import com.cydetro.compat.web.core.js.UnderSupportJsInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView that forwards page and progress callbacks to registered WebClients.
 *
 * @see SupportWebClient default callback.
 * @see WebClient extends callback.
 */
public class CompatWebView extends WebView {

    /**
     * config handler chosen for the running SDK version.
     *
     * @see WebViewConfigCompat.WebViewConfigHandler
     * @see WebViewConfigCompat.JellyBeanHandler
     * @see WebViewConfigCompat.KitKatHandler
     */
    private static WebViewConfigCompat.WebViewConfigHandler mConfigHandler;

    /**
     * picks the config handler for the running SDK version.
     *
     * @see WebViewConfigCompat.WebViewConfigHandler
     * @see WebViewConfigCompat.JellyBeanHandler
     * @see WebViewConfigCompat.KitKatHandler
     */
    static {
        // Chosen once per process and shared by every instance, so destroy() on any instance calls
        // destroyWebViewConfigCallback on this one handler.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mConfigHandler = new WebViewConfigCompat.LowVersionHandler();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mConfigHandler = new WebViewConfigCompat.JellyBeanHandler();
        } else {
            mConfigHandler = new WebViewConfigCompat.KitKatHandler();
        }
    }

    private final JsInjection mJsInjection;
    private final SupportWebClient mSupportWebClient;
    private final AccessibilityCompat mAccessCompat;
    private final List<WebClient> mWebClients = new ArrayList<>();
    private Map<String, String> mInjectJavaScripts;   //the Scripts your inject

    private boolean mHasConstructed = false;
    private boolean mHasWebViewClient = false;
    private boolean mHasWebChromeClient = false;

    public CompatWebView(Context context) {
        this(context, null);
    }

    public CompatWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * super() can call overridden methods before the fields below are set; View's constructor
     * calls setOverScrollMode, for example. mHasConstructed marks the point after which those
     * overrides may rely on the fields.
     */
    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //register javascript interface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mJsInjection = new JellyBeanJsInjection();
        } else {
            mJsInjection = new UnderSupportJsInjection();
        }

        mSupportWebClient = new SupportWebClient();
        // Registered first, so it receives each callback before any client registered later.
        registerWebClient(mSupportWebClient);

        mAccessCompat = new AccessibilityCompat(this);

        // remove system javaBridge.
        WebViewCompat.removeSearchBoxJavaBridge(this);
        //flag init.
        mHasConstructed = true;
    }

    /**
     * Only delegates. addJavascript(Object, String) is the path that goes through mJsInjection.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    /**
     * used to addJsInterface in this WebView through the inner JsInjection.
     */
    public final void addJavascript(Object object, String name) {
        mJsInjection.addJavascriptInterface(this, object, name);
        onJavaScriptInterfaceAdded(object, name);
    }

    /**
     * add js code to be injected into the page.
     *
     * @param js the js code to inject.
     */
    public final void addJavascript(String js) {
        if (mInjectJavaScripts == null) {
            mInjectJavaScripts = new HashMap<>();
        }
        // Keyed by hash code, so adding the same script twice keeps one entry, and two scripts
        // with equal hash codes replace each other. The key also serves as the script's id in
        // injectJavaScript().
        mInjectJavaScripts.put(String.valueOf(js.hashCode()), js);
    }

    /**
     * set webChromeClient for your webView. the client is wrapped so that callbacks
     * reach the clients registered with {@linkplain CompatWebView#registerWebClient(WebClient)}.
     *
     * @see WebChromeClient
     */
    @Override
    public final void setWebChromeClient(WebChromeClient client) {
        // Set even for a null client, so prepare() will not install the defaults again afterwards.
        mHasWebChromeClient = true;

        // The wrapper gets this view, so registered clients keep receiving callbacks even when
        // client is null.
        WebChromeClientWrapper clientWrapper = new WebChromeClientWrapper(this);
        //set inner webChromeClient. default.
        clientWrapper.setDelegate(client);
        mSupportWebClient.setWebChromeClient(clientWrapper);

        super.setWebChromeClient(clientWrapper);
        onWebChromeClientSetup(clientWrapper);
    }

    /**
     * set webViewClient to your webView. the client is wrapped together with the
     * accessibility compat, so callbacks also reach the registered clients.
     *
     * @see WebViewClient
     * @see AccessibilityCompat
     */
    @Override
    public final void setWebViewClient(WebViewClient client) {
        mHasWebViewClient = true;

        WebViewClientWrapper clientWrapper = new WebViewClientWrapper(this, mAccessCompat);
        //set inner webViewClient. default.
        clientWrapper.setDelegate(client);

        super.setWebViewClient(clientWrapper);
        onWebViewClientSetup(clientWrapper);
    }

    /**
     * callback after {@linkplain #setWebViewClient(WebViewClient)} installed the wrapper.
     *
     * @param client webViewClient
     */
    public void onWebViewClientSetup(WebViewClient client) {

    }

    /**
     * callback after {@linkplain #setWebChromeClient(WebChromeClient)} installed the wrapper.
     *
     * @param client webChromeClient
     */
    protected void onWebChromeClientSetup(WebChromeClient client) {

    }

    /**
     * called after {@linkplain CompatWebView#addJavascript(Object, String)} added an interface.
     */
    protected void onJavaScriptInterfaceAdded(Object object, String name) {

    }

    @Override
    public void destroy() {
        // Order matters: scripts and clients are dropped, the view is detached and the shared
        // handler is cleared before super.destroy(), which comes last.
        setVisibility(View.GONE);
        /* Clean up JavascriptInterface (not before the constructor has set the fields) */
        if (mHasConstructed) {
            mJsInjection.unregister();
        }
        if (mInjectJavaScripts != null) {
            mInjectJavaScripts.clear();
            mInjectJavaScripts = null;
        }
        if (mHasConstructed) {
            mWebClients.clear();
        }

        /* Set Default */
        super.setWebChromeClient(null);
        super.setWebViewClient(null);

        /* clean up window, prevent memory leaks */
        removeAllViewsInLayout();
        /* detach parent view */
        WebViewCompat.detachWebParent(this);
        /* clear callback */
        mConfigHandler.destroyWebViewConfigCallback();
        /* reset a11y to the original state */
        if (mHasConstructed) {
            mAccessCompat.resetAccessibilityEnabled();
        }
        super.destroy();
    }

    /**
     * ignored until construction has finished.
     */
    @Override
    public void clearHistory() {
        // Calls made from the superclass constructor arrive before construction has finished and
        // are skipped.
        if (mHasConstructed) {
            super.clearHistory();
        }
    }

    /**
     * Set the WebView's over scroll mode; if the WebView package fails, show its
     * message and destroy this view.
     *
     * @param overScrollMode WebView OverScroll Mode.
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Throwable t) {
            Pair<Boolean, String> pair = WebViewCompat.isWebViewPackageException(t);

            // Only failures that isWebViewPackageException recognises are swallowed; anything else
            // is rethrown unchanged.
            if (!pair.first) {
                throw t;
            }

            Toast.makeText(getContext(), pair.second, Toast.LENGTH_SHORT).show();
            destroy();
        }
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        // On API 15 a null getSettings() gives false instead of calling super.
        if (Build.VERSION.SDK_INT ==
                Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 &&
                getSettings() == null) {
            return false;
        }
        return super.isPrivateBrowsingEnabled();
    }

    /* Some callbacks for WebView be invoked in here */

    /**
     * <strong>INNER METHOD!</strong><p>
     * watch and deliver callback from {@linkplain WebViewClient}.
     *
     * @param view  just view.
     * @param title just title.
     */
    final void onReceivedTitle(WebView view, String title) {
        // getClients() returns a copy, so a client can register or unregister during a callback
        // without breaking this loop.
        for (WebClient client : getClients()) {
            client.onReceivedTitle(view, title);
        }
    }

    /**
     * <strong>INNER METHOD!</strong><p>
     * watch and deliver callback from {@linkplain WebViewClient}.
     *
     * @param view    just view.
     * @param url     just url.
     * @param favicon just favicon.
     */
    final void onPageStarted(WebView view, String url, Bitmap favicon) {
        for (WebClient client : getClients()) {
            client.onPageStarted(view, url, favicon);
        }
    }

    /**
     * <strong>INNER METHOD!</strong><p>
     * watch and deliver callback from {@linkplain WebViewClient}.
     *
     * @param view just view
     * @param url  just url
     */
    final void onPageFinished(WebView view, String url) {
        for (WebClient client : getClients()) {
            client.onPageFinished(view, url);
        }
    }

    /**
     * <strong>INNER METHOD!</strong><p>
     * watch and deliver callback from {@linkplain WebViewClient}.
     *
     * @param view        just view
     * @param errorCode   just errorCode
     * @param description just description
     * @param failingUrl  just failingUrl
     */
    final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for (WebClient client : getClients()) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * <strong>INNER METHOD!</strong><p>
     * watch and handle callback from {@linkplain WebChromeClient}.
     *
     * @param view        just view
     * @param newProgress just Progress
     */
    final void onProgressChanged(WebView view, int newProgress) {
        for (WebClient client : getClients()) {
            client.onProgressChanged(view, newProgress);
        }
    }

    /**
     * When you implement the {@link WebClient}, then call this method to join the event scheduler.
     *
     * @param client the client to register.
     */
    public void registerWebClient(WebClient client) {
        // Null is ignored. Duplicates are kept, so a client added twice gets each callback twice,
        // and unRegisterWebClient removes one occurrence per call.
        if (client == null) {
            return;
        }
        synchronized (mWebClients) {
            mWebClients.add(client);
        }
    }

    /**
     * When you implement the {@link WebClient}, then call this method to leave the event scheduler.
     *
     * @param client the client to unregister.
     */
    public void unRegisterWebClient(WebClient client) {
        if (client == null) {
            return;
        }
        synchronized (mWebClients) {
            mWebClients.remove(client);
        }
    }

    /**
     * use default webViewClient.
     */
    public void useDefaultWebViewClient() {
        setWebViewClient(null);
    }

    /**
     * use default webChromeClient.
     */
    public void useDefaultWebChromeClient() {
        setWebChromeClient(null);
    }

    /**
     * get the inner javaScript Injection.
     *
     * @return javaScript Injection instance.
     */
    public JsInjection getJsInjection() {
        return mJsInjection;
    }

    /**
     * loads every added script into the current page, wrapped so that it is
     * not injected twice.
     */
    public void injectJavaScript() {
        // Null before the first addJavascript(String) and again after destroy().
        if (mInjectJavaScripts == null) {
            return;
        }
        for (Map.Entry<String, String> entry : mInjectJavaScripts.entrySet()) {
            String notRepeatInjectJS = JsConstructors.buildNotRepeatInjectJS(entry.getKey(), entry.getValue());
            // Scripts come from a HashMap, so they run in no guaranteed order.
            loadUrl(notRepeatInjectJS);
        }
    }

    /* private method */

    private List<WebClient> getClients() {
        return new ArrayList<>(mWebClients);
    }

    /**
     * judge if you have custom webViewClient.
     *
     * @return has or hasn't.
     */
    public boolean isInstallWebViewClient() {
        return mHasWebViewClient;
    }

    /**
     * judge if you have custom webChromeClient.
     *
     * @return has or hasn't.
     */
    public boolean isInstallWebChromeClient() {
        return mHasWebChromeClient;
    }

    /*set default client*/

    /**
     * installs the default clients where none were set.
     */
    public void prepare() {
        // Fills in only the clients not yet set; clients set earlier are left alone.
        if (!isInstallWebViewClient()) {
            useDefaultWebViewClient();
        }
        if (!isInstallWebChromeClient()) {
            useDefaultWebChromeClient();
        }
    }
}
