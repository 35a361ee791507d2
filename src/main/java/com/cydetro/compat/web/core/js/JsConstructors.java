package com.cydetro.compat.web.core.js;

/**
 * builds the javascript: urls that CompatWebView loads.
 */
public class JsConstructors {

    /**
     * @param key id of the script; the page keeps a flag under it.
     * @param js  the script.
     * @return a javascript: url that runs js only when the page has not run the script of this key yet.
     */
    public static String buildNotRepeatInjectJS(String key, String js) {
        String flag = "window['__compat_inject_" + key + "']";
        // void 0 at the end: a javascript: url that ends in a string value replaces the page with it.
        return "javascript:if(!" + flag + "){" + flag + "=true;" + js + ";}void 0;";
    }
}
