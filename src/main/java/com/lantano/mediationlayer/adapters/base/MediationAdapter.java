package com.lantano.mediationlayer.adapters.base;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.utils.ReflectionUtilsMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.extras.EmptyInterstitialMediation;
import com.lantano.mediationlayer.mediation.extras.EmptyVideoMediation;
import com.lantano.mediationlayer.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * This class has been created to manage the
 * common behaviour of the different adapters
 * inside the MediationLayer
 */
public abstract class MediationAdapter<ADAPTER extends Mediation> implements GeneralInterface {

    /**
     * Number of full passes the show methods make over the mediation list before giving up.
     */
    protected final static int DEFAULT_SHOW_LAPS = 2;
    protected final List<ADAPTER> mediations = new ArrayList<>();

    private final static int RND_MAX = 100;
    public final static int RND_MIN = 0;

    private final Random random = new Random(System.nanoTime());

    /**
     * The list order after this call is the priority order used by init and show. Calling it again
     * appends to the existing list rather than replacing it.
     */
    public void setUp(final String[] clazzes,
                      @NonNull final List<Config> configs,
                      final int rnd) {
        mediations.addAll(internalGetMediation(clazzes, configs));
        shuffle(rnd);
    }

    /**
     * This method is used to shuffle Mediation List
     *
     * @param rnd Shuffle Random Parameter
     */
    private void shuffle(final int rnd) {
        // rnd is a percentage chance of shuffling. 0 never shuffles, and values of 100 or more
        // always do. For example, rnd = 30 shuffles when the roll of 0..100 is 30 or less, which
        // is 31 out of 101 outcomes.
        if (rnd != RND_MIN) {
            final int nextInt = random.nextInt((RND_MAX - RND_MIN) + 1) + RND_MIN;
            if (nextInt <= rnd) {
                Collections.shuffle(mediations, random);
            }
        }
    }

    protected abstract List<ADAPTER> internalGetMediation(@NonNull final String[] clazzes,
                                                          @NonNull final List<Config> configs);

    protected List<ADAPTER> internalGetMediation(
            @NonNull final ReflectionUtilsMediationAdapter reflectionUtilsMediationAdapter,
            @NonNull final String[] clazzes,
            @NonNull final List<Config> configs) {
        return reflectionUtilsMediationAdapter.getLocalMediations(clazzes, configs);
    }

    public void init(@NonNull final Activity activity) {
        internalInit(activity, 0, mediations.size());
    }

    /**
     * This method has been created for enable recursion
     * because of callbacks.
     *
     * @param activity      Standard android activity
     * @param loadPosition  The initial position on the loop
     * @param finishPosition  The final position on the loop
     */
    protected void internalInit(@NonNull final Activity activity,
                                final int loadPosition,
                                final int finishPosition) {
        // Loads one mediation at a time: the next index is only tried from the failure callback of
        // the current one. If a mediation is already loaded, the chain stops there without a
        // callback.
        if (mediations.size() > 0 && loadPosition < finishPosition) {
            final ADAPTER adapter = mediations.get(loadPosition);
            if (!adapter.isLoaded()) {
                adapter.init(activity, new MediationAdapterListener() {
                    @Override
                    public void onLoad(final boolean result) {
                        if (result) {
                            DelegateManager.INSTANCE.notifyOnMediationTypeLoad(adapter.getType());
                        } else {
                            // A failure always continues up to the current full list size,
                            // whatever finishPosition the chain was started with.
                            internalInit(activity, loadPosition + 1, mediations.size());
                        }
                    }
                });
            }
        } else if (mediations.size() > 0 && !isLoaded()) {
            // Only the type of the first mediation is checked here, and the non-short-circuit "|"
            // evaluates both comparisons.
            final boolean hasMixedSets = ((mediations.get(0).getType() == MediationType.INTERSTITIAL)
                    | (mediations.get(0).getType() == MediationType.VIDEO));

            if (hasMixedSets) {
                for (ADAPTER mediation : mediations) {
                    if (mediation.getType() == MediationType.INTERSTITIAL) {
                        // Sends at most one interstitial failure event, through a placeholder
                        // mediation, whatever number of interstitials are in the list.
                        Analytics.INSTANCE.send(new EmptyInterstitialMediation(),
                                AnalyticsEvent.REQUEST_AN_FAIL);
                        break;
                    }
                }

                for (ADAPTER mediation : mediations) {
                    if (mediation.getType() == MediationType.VIDEO) {
                        Analytics.INSTANCE.send(new EmptyVideoMediation(),
                                AnalyticsEvent.REQUEST_AN_FAIL);
                        break;
                    }
                }
            } else {
                Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
            }
        }
    }

    public void retry(@NonNull final Activity activity) {
        internalRetry(activity, 0);
    }

    /**
     * Retries the first mediation in order that is not loaded; if a mediation is already loaded,
     * nothing else is tried.
     */
    private void internalRetry(@NonNull final Activity activity, final int position) {
        if (mediations.size() > 0 && position < mediations.size()) {
            final ADAPTER adapter = mediations.get(position);
            if (!adapter.isLoaded()) {
                adapter.retry(activity, new MediationAdapterListener() {
                    @Override
                    public void onLoad(final boolean result) {
                        if (!result) {
                            // Moves on through the normal init chain, not through retry, so the
                            // later mediations get init and not retry.
                            internalInit(activity, position + 1, mediations.size());
                        }
                    }
                });
            }
        } else {
            // Also reached when the list is empty; the failure event is only sent when the list
            // has entries and none of them is loaded.
            Logger.INSTANCE.d("Unsuccessful");
            if (mediations.size() > 0 && !isLoaded()) {
                Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
            }
        }
    }

    /**
     * This method has been created to show an ad if we have
     * any, because of that we need to download an ad before
     * show anything.
     *
     * @param activity  Standard android activity
     * @param placementId Mediation placement Id
     * @param type  Mediation Type
     * @return true if a mediation show, false for the opposite.
     */
    protected boolean internalShow(@NonNull final Activity activity,
                                   @NonNull final String placementId,
                                   @NonNull final MediationType type) {
        boolean show = false;
        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
            // If we don't have the ad yet, loop until the end of mediations
            // list.
            if (!show) {
                // The first mediation whose show returns true ends the current lap.
                for (ADAPTER mediation : mediations) {
                    if (mediation.show(activity, placementId)) {
                        show = true;
                        break;
                    }
                }
            }
        }

        if (!show) {
            DelegateManager.INSTANCE.notifyOnError("No ads available", type, placementId);
        }

        return show;
    }

    /**
     * True if any single mediation is loaded; an empty list gives false.
     */
    public boolean isLoaded() {
        for (ADAPTER mediation : mediations) {
            if (mediation.isLoaded()) {
                return true;
            }
        }

        return false;
    }

    /**
     * This method has been created to know if one
     * mediation has been loaded or not.
     *
     * @param mediationName The mediation name for check the load status
     * @return true if that mediation exists and is loaded.
     */
    public boolean isLoaded(final int mediationName) {
        // Only the first mediation with a matching name is checked.
        for (ADAPTER mediation : mediations) {
            if (mediation.getName() == mediationName) {
                return mediation.isLoaded();
            }
        }

        return false;
    }

    /**
     * Only loaded mediations receive pause and resume.
     */
    public void pause() {
        for (ADAPTER mediation : mediations) {
            if (mediation.isLoaded()) {
                mediation.pause();
            }
        }
    }

    public void resume() {
        for (ADAPTER mediation : mediations) {
            if (mediation.isLoaded()) {
                mediation.resume();
            }
        }
    }

    /**
     * This method has been created to know if the
     * current MediationAdapter contains one specific
     * mediation name.
     *
     * @param mediationName The mediation name that we want to check
     * @return true if a mediation with that name exists.
     */
    public boolean contains(final int mediationName) {
        for (ADAPTER mediation : mediations) {
            if (mediation.getName() == mediationName) {
                return true;
            }
        }

        return false;
    }

    /**
     * This method has been created to know if the
     * current MediationAdapter contains one specific
     * mediation type.
     *
     * @param mediationType MediationType required.
     * @return true if that kind of MediationType exists.
     */
    protected boolean contains(final MediationType mediationType) {
        for (ADAPTER mediation : mediations) {
            if (mediation.getType() == mediationType) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the live list, so changes made by callers affect this adapter.
     */
    public List<ADAPTER> getItems() {
        return mediations;
    }

    /**
     * This interface has been created to get a response
     * of the loading when is running since the different
     * mediation inits
     */
    public interface MediationAdapterListener {
        void onLoad(final boolean result);
    }
}
