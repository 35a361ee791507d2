package com.dorroto.sdk.amberadsdk;

import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

import java.util.List;

/**
 * A platform's renderer configuration for MoPub mediation.
 */
public abstract class AbsConfig {
    public abstract List<Object> createMoPubAdRenderers(AmberViewBinder viewBinder);
}
