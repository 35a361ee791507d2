package com.dorroto.sdk.amberadsdk.value;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;

public class EcpmUtil {

    private EcpmUtil() {
    }

    /**
     * Sends the value of a shown ad: now if its step's eCPM is known, else once the ad config
     * gives its placement an eCPM.
     */
    public static void trySendUserAdValue(AbstractAd ad) {
        if (ad.getEcpm() > 0) {
            sendUserAdValue(EcpmUploadTask.EcpmEventBean.from(ad));
        } else {
            EcpmUploadTask.getInstance().appendSingleItem(ad.getSdkPlacementId(), ad);
        }
    }

    public static void sendUserAdValue(EcpmUploadTask.EcpmEventBean bean) {
        EcpmEventSend.getInstance().sendUserACAdValue(bean);
    }
}
