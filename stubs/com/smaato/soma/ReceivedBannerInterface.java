/*
 * Plain stand-in for the Smaato SOMA SDK: a downloaded banner, or why there is none (see BannerView).
 */
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {
    BannerStatus getStatus();

    String getErrorMessage();
}
