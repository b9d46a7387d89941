package com.lantano.mediationlayer.adapters.base.utils;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.utils.StringsConstants;
import com.lantano.mediationlayer.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the mediations of a waterfall from the classes that are on the class path.
 */
public final class ReflectionUtilsMediationAdapter {

    /**
     * For each config, in the backend's order, every class whose mediation has the config's name
     * gives a new mediation set up with that config. Classes that are absent or fail to load are
     * skipped.
     *
     * @param clazzes class names of the mediations of one format
     * @param configs the backend's waterfall
     * @return the mediations, in priority order; empty when none is available
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public <M extends Mediation> List<M> getLocalMediations(@NonNull String[] clazzes, @NonNull List<Config> configs) {
        final List<M> mediations = new ArrayList<>();
        // The outer loop runs over configs, so the backend's priority order is kept. Two configs
        // with the same name give two separate mediations.
        for (Config config : configs) {
            for (String clazz : clazzes) {
                try {
                    // Every class is instantiated for every config, even when its name does not
                    // match. A public no-argument constructor is required.
                    final M mediation = (M) Class.forName(clazz).newInstance();
                    if (mediation.getName() == config.getName()) {
                        mediation.setUp(config);
                        mediations.add(mediation);
                        Logger.INSTANCE.d(StringsConstants.DEBUG.AVAILABLE, mediation.getType(),
                                MediationNameInterpreter.convertMediationIntToStringName(mediation.getName()));
                    }
                } catch (Exception | LinkageError e) {
                    // The class or its SDK is not on the class path
                }
            }
        }
        return mediations;
    }
}
