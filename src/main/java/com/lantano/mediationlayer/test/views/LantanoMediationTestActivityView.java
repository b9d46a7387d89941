/*
 * Hosts the mediation test screen as the view half of a presenter pair. The static start passes
 * its arguments to the presenter's statics, then launches the activity. onCreate wires the title,
 * the buttons, the network list and the console, and calls the presenter's start last; onDestroy
 * calls stop before the superclass. Presenter output arrives through showItems and showLog, which
 * both post their work to the UI thread.
 */
package com.lantano.mediationlayer.test.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.test.adapters.ItemTestAdapter;
import com.lantano.mediationlayer.test.base.BaseActivity;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.test.presenters.LantanoMediationTestPresenter;
import com.lantano.mediationlayer.utils.StringsConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The mediation test screen: the networks with their state, Init and Fetch, a show button per
 * format and a log console.
 */
public class LantanoMediationTestActivityView
        extends BaseActivity<LantanoMediationTestPresenter, LantanoMediationTestView>
        implements LantanoMediationTestView {

    /**
     * All three are set in onCreate before the presenter starts, because start's first refresh
     * calls showItems at once.
     */
    private ItemTestAdapter itemTestAdapter;
    private ScrollView scrollConsole;
    private TextView textConsole;

    /**
     * Opens the test screen.
     *
     * @param activity  from where it opens
     * @param appId     from Mediation Dashboard, used by Init
     * @param autoInit  init on open when not yet initialised
     * @param autoFetch fetch once initialised
     */
    public static void start(@NonNull Activity activity,
                             @NonNull String appId,
                             boolean autoInit,
                             boolean autoFetch,
                             @NonNull Mediations mediations,
                             @NonNull BannerMediationAdapter bannerMediationAdapter,
                             @NonNull InterstitialMediationAdapter interstitialMediationAdapter,
                             @NonNull VideoMediationAdapter videoMediationAdapter,
                             @NonNull RewardedMediationAdapter rewardedMediationAdapter) {
        // Must come before startActivity, since the new screen's presenter reads these statics in
        // start and the Intent carries none of them.
        LantanoMediationTestPresenter.setUp(appId, autoInit, autoFetch, mediations, bannerMediationAdapter,
                interstitialMediationAdapter, videoMediationAdapter, rewardedMediationAdapter);
        activity.startActivity(new Intent(activity, LantanoMediationTestActivityView.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.text_title)).setText(
                String.format(StringsConstants.TEXT.VERSION, LantanoMediation.INSTANCE.getVersion()));

        findViewById(R.id.button_init).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().init();
            }
        });
        findViewById(R.id.button_fetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().fetch();
            }
        });

        // Starts with an empty list; rows come from the presenter's first refresh. A click passes
        // the row position and the format code on to the presenter.
        itemTestAdapter = new ItemTestAdapter(this, new ArrayList<ItemTest>(), new ItemTestAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int type) {
                getPresenter().show(position, type);
            }
        });
        ((ListView) findViewById(R.id.listView)).setAdapter(itemTestAdapter);

        scrollConsole = findViewById(R.id.scroll_console);
        textConsole = findViewById(R.id.text_console);
        findViewById(R.id.button_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollConsole.fullScroll(View.FOCUS_UP);
            }
        });
        findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets the console to its initial text rather than to empty. That text
                // then counts toward the line limit in showLog.
                textConsole.setText(R.string.console_initText);
            }
        });

        // Runs last because start refreshes at once, and showItems needs the adapter and console
        // views set above.
        getPresenter().start(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the presenter's listener and log delegate and drops its activity before the
        // superclass finishes destroying the screen.
        getPresenter().stop();
        super.onDestroy();
    }

    @Override
    public void showItems(@NonNull final List<ItemTest> items) {
        // Posted because the presenter's listener and the logger may call from other threads. The
        // list is handed to the adapter as given.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                itemTestAdapter.update(items);
                itemTestAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showLog(@NonNull final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends the message and splits on newlines, so a message that holds line breaks
                // counts as several lines. For example, with a limit of 3 and lines a, b, c,
                // adding d keeps b, c, d.
                final List<String> lines = new ArrayList<>(Arrays.asList(
                        (textConsole.getText() + "\n" + message).split("\n")));
                final int maxLines = getResources().getInteger(R.integer.console_maxLines);
                // Removes the oldest lines from the top until the limit holds.
                while (lines.size() > maxLines) {
                    lines.remove(0);
                }
                textConsole.setText(TextUtils.join("\n", lines));
                // Posted so the scroll runs after the new text is laid out and reaches the new
                // bottom.
                scrollConsole.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollConsole.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }
}
