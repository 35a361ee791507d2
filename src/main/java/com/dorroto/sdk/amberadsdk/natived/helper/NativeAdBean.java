/*
 * A native ad's five asset values, set once in the constructor and read through getters.
 * DefaultViewRender uses the title, description and call to action; the two image URLs are carried
 * but not drawn there.
 */
package com.dorroto.sdk.amberadsdk.natived.helper;

/**
 * A native ad's assets, for the platforms that hand them over as plain values.
 */
public class NativeAdBean {
    private final String title;
    private final String desc;
    private final String mainImageUrl;
    private final String iconImageUrl;
    private final String callToAction;

    /**
     * Any argument may be null or empty, and DefaultViewRender then hides the matching text view.
     */
    public NativeAdBean(String title, String desc, String mainImageUrl, String iconImageUrl, String callToAction) {
        this.title = title;
        this.desc = desc;
        this.mainImageUrl = mainImageUrl;
        this.iconImageUrl = iconImageUrl;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
