/*
 * Binds the shared banner logic to the cross network, used both as the mediation name and as the
 * AdConfig network.
 */
package com.lantano.mediationlayer.mediation.lantano;

/**
 * Lantano cross mediation banner class.
 */
public final class Lantano2CrossBannerMediation extends Lantano2BannerMediation {

    @Override
    public int getName() {
        return LantanoMediation.NETWORK_CROSS;
    }

    @Override
    protected int getLantanoNetwork() {
        return LantanoMediation.NETWORK_CROSS;
    }
}
