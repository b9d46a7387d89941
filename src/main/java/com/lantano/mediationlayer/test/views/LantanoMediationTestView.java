package com.lantano.mediationlayer.test.views;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.test.base.BaseView;
import com.lantano.mediationlayer.test.models.ItemTest;

import java.util.List;

/**
 * What the mediation test screen shows. Both methods may be called from any thread.
 */
public interface LantanoMediationTestView extends BaseView {

    /**
     * @param items one row per network
     */
    void showItems(@NonNull List<ItemTest> items);

    /**
     * @param message a log line for the console
     */
    void showLog(@NonNull String message);
}
