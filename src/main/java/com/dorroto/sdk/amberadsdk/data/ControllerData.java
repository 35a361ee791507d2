package com.dorroto.sdk.amberadsdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One ad unit in the ad config: its type, how its steps load, and the steps.
 */
public class ControllerData {

    /** 1 native (its steps may be banners), 3 interstitial (its steps may be reward videos) */
    @SerializedName("ad_type")
    private int adTypeId;
    @SerializedName("load_method")
    private int loadMethod;
    /** How long the unit waits for its preferred step before it takes the best ad loaded; 0 waits. */
    @SerializedName("load_max_time")
    private long loadMaxTime;
    @SerializedName("banner_size")
    private int bannerSize;
    /** Interstitial steps load app-open ads where the platform has them. */
    @SerializedName("use_open_ads")
    private boolean useOpenAds;
    /** Native steps load only app-install ads. */
    @SerializedName("only_app_install_ad")
    private boolean onlyAppInstallAd;
    @SerializedName("steps")
    private List<AdData> adList;


    public int getAdTypeId() {
        return adTypeId;
    }

    public int getLoadMethod() {
        return loadMethod;
    }

    public long getLoadMaxTime() {
        return loadMaxTime;
    }

    public int getBannerSize() {
        return bannerSize;
    }

    public boolean isUseOpenAds() {
        return useOpenAds;
    }

    public boolean isOnlyAppInstallAd() {
        return onlyAppInstallAd;
    }

    public List<AdData> getAdList() {
        return adList;
    }
}
