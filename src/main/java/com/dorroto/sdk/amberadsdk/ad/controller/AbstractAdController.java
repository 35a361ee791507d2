package com.dorroto.sdk.amberadsdk.ad.controller;

public abstract class AbstractAdController implements IAdController {
    /**
     * @return the step's eCPM from the ad config, 0 when unknown
     */
    public abstract double getEcpm();
}
