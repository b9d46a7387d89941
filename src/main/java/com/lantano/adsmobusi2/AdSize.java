package com.lantano.adsmobusi2;

/**
 * Size of a creative. The backend's size is a 0-based index into this declaration order.
 */
enum AdSize {
    /**
     * This is the only size, so index 0 maps here. Inserting a constant before it shifts every
     * index.
     */
    NORMAL
}
