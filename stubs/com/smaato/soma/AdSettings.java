/*
 * Plain stand-in for the Smaato SOMA SDK: the publisher and ad space a banner is asked for. The stand-in
 * asks no server, so it keeps neither.
 */
package com.smaato.soma;

public class AdSettings {

    public void setPublisherId(long publisherId) {
    }

    public void setAdspaceId(long adspaceId) {
    }
}
