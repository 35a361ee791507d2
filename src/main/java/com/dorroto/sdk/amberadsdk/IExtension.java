package com.dorroto.sdk.amberadsdk;

import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

import java.util.List;

/**
 * What a platform adds to other platforms' mediation: the MoPub renderers that show its native
 * ads.
 */
public interface IExtension {
    List<Object> getMoPubAdRenderers(AmberViewBinder viewBinder);
}
