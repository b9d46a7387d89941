/*
 * Binds the shared banner logic to the custom network, used both as the mediation name and as the
 * AdConfig network.
 */
package com.lantano.mediationlayer.mediation.lantano;

/**
 * Lantano custom banner mediation class.
 */
public final class Lantano2CustomBannerMediation extends Lantano2BannerMediation {

    @Override
    public int getName() {
        return LantanoMediation.NETWORK_CUSTOM;
    }

    @Override
    protected int getLantanoNetwork() {
        return LantanoMediation.NETWORK_CUSTOM;
    }
}
