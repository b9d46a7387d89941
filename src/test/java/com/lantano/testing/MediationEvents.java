/*
 * Records each mediation callback as one short text line in a thread-safe list, and keeps the
 * latest Info and Reward received, so tests can assert on what happened. Callbacks may arrive on
 * other threads: count scans the list, and await polls it through Waiting until a matching line
 * appears.
 */
package com.lantano.testing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.adapters.models.Reward;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each callback of the mediation layer as one line, e.g. "show INTERSTITIAL Lantano Cross".
 */
public class MediationEvents extends LantanoMediationListener {

    /**
     * CopyOnWriteArrayList lets callbacks append from other threads while count iterates over a
     * snapshot.
     */
    public final List<String> lines = new CopyOnWriteArrayList<>();
    public volatile Info lastInfo;
    public volatile Reward lastReward;

    @Override
    public void onInit(boolean status) {
        lines.add("init " + status);
    }

    @Override
    public void onMediationTypeLoad(@NonNull MediationType mediationType) {
        lines.add("load " + mediationType);
    }

    @Override
    public void onError(@NonNull String message, @NonNull MediationType mediationType, @NonNull String name) {
        // Unlike the other lines, error lines leave out the name, so tests must match "error
        // <message> <type>".
        lines.add("error " + message + " " + mediationType);
    }

    @Override
    public void onClose(@NonNull MediationType mediationType, @NonNull String name, @Nullable String extra) {
        lines.add("close " + mediationType + " " + name);
    }

    @Override
    public void onClick(@NonNull MediationType mediationType, @NonNull String name, @Nullable String extra) {
        lines.add("click " + mediationType + " " + name);
    }

    @Override
    public void onShow(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra, @NonNull Info info) {
        lastInfo = info;
        lines.add("show " + mediationType + " " + name);
    }

    @Override
    public void onReward(@NonNull MediationType mediationType, @NonNull String name, @NonNull String extra, @NonNull Reward reward) {
        lastReward = reward;
        lines.add("reward " + mediationType + " " + name);
    }

    /**
     * Matches whole lines exactly: two "close INTERSTITIAL X" entries give 2, while asking for
     * "close INTERSTITIAL" gives 0.
     */
    public int count(String line) {
        int result = 0;
        for (String l : lines) {
            if (l.equals(line)) {
                result++;
            }
        }
        return result;
    }

    public void await(final String line) {
        // The timeout message shows the lines as they were when await was called.
        Waiting.waitFor(line + " in " + lines, () -> count(line) > 0);
    }
}
