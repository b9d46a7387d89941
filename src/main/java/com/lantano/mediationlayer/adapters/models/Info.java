package com.lantano.mediationlayer.adapters.models;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Details of a shown ad, such as a banner's width and height.
 */
public final class Info {

    private final HashMap<String, Object> info;

    public Info() {
        // A fresh empty map, so getInfo never returns null.
        this(new HashMap<String, Object>());
    }

    public Info(@NonNull HashMap<String, Object> info) {
        // Keeps the given map itself rather than a copy, so the caller's later changes show
        // through getInfo.
        this.info = info;
    }

    @NonNull
    public HashMap<String, Object> getInfo() {
        return info;
    }
}
