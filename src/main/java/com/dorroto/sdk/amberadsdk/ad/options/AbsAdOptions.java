package com.dorroto.sdk.amberadsdk.ad.options;

/**
 * Options a manager hands to the ads of a unit.
 */
public abstract class AbsAdOptions {
}
