package com.lantano.mediationlayer.test.base;

/**
 * Marker for the view interfaces that presenters drive.
 */
public interface BaseView {
}
