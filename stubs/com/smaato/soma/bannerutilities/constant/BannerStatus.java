/*
 * Plain stand-in for the Smaato SOMA SDK: whether a banner download succeeded.
 */
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
    SUCCESS
}
