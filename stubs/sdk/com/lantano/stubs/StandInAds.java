/*
 * The one plain ad screen and banner placeholder that the ad network SDK stand-ins share. The ad
 * networks can't be had here: a stand-in SDK loads any usable id and shows this screen, a dialog
 * with the network's name and the id, an ad area and a Close button.
 */
package com.lantano.stubs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandInAds {

    /**
     * How long a stand-in video plays; closed after that, it was watched to the end.
     */
    public static final long VIDEO_MILLIS = 5000;

    /**
     * What the screen reports to the SDK that showed it.
     */
    public interface Listener {
        void onShow();

        void onClick();

        void onClose(boolean watchedToEnd);
    }

    private StandInAds() {
    }

    /**
     * A stand-in fails to load an empty id and the text "null", and loads any other.
     */
    public static boolean isUsable(String id) {
        return id != null && !id.isEmpty() && !"null".equals(id);
    }

    /**
     * Runs an SDK callback on the main thread, as the SDKs report their results.
     */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * A banner's content: the network and the id on a coloured area.
     */
    public static TextView placeholder(Context context, String network, String id) {
        final TextView view = new TextView(context);
        view.setText(network + " " + id);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        view.setMinHeight(150);
        return view;
    }

    /**
     * Opens the ad screen. It reports show when it opens, click when the ad area is tapped, and
     * close when it closes.
     */
    public static Dialog show(Context context, String network, String id, final Listener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        final TextView title = new TextView(context);
        title.setText(network + " " + id);
        title.setTextColor(Color.BLACK);
        layout.addView(title);
        final TextView adArea = placeholder(context, network, "ad");
        adArea.setMinHeight(600);
        adArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        layout.addView(adArea);
        final Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);

        final long openedAt = SystemClock.uptimeMillis();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                listener.onShow();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onClose(SystemClock.uptimeMillis() - openedAt >= VIDEO_MILLIS);
            }
        });
        dialog.show();
        return dialog;
    }
}
