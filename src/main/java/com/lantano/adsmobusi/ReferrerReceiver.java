package com.lantano.adsmobusi;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.unity3d.player.UnityPlayer;

/**
 * The Lantano Ads ReferrerReceiver.
 *
 * Use this receiver in your application manifest to receive install referrer events. Make sure to
 * add the following metadata tag in your manifest in order to identify your Campaign Package ID.
 *
<pre>
&lt;meta-data android:name="com.lantano.adsmobusi.CPD" android:value="X"/&gt;
</pre>
 *
 * For the Campaign Package ID X replace with your integer value. Example 1234
 *
 * Also add the following in your application.
 * <p/>
<pre>
&lt;receiver android:name="com.lantano.adsmobusi.ReferrerReceiver" android:exported="true"&gt;
&lt;intent-filter&gt;
&lt;action android:name="com.android.vending.INSTALL_REFERRER" /&gt;
&lt;/intent-filter&gt;
&lt;/receiver&gt;
</pre>
 */
public class ReferrerReceiver extends BroadcastReceiver {

    /**
     * Exceptions do not propagate out of onReceive; they are caught and end in a log line.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LantanoAdLog.d("ReferrerReceiver called");
            if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                String campaignPackageId = this.getMetadata(context);
                // getMetadata returns null on failure, and getInt gives 0 for an absent or
                // non-integer value, so "0" also means the tag is not configured.
                if (campaignPackageId == null || campaignPackageId.trim().equals("0")) {
                    LantanoAdLog.d("Missing or incorrect metadata tag with the name \"com.lantano.adsmobusi.CPD\" in the ReferrerReceiver tag of your manifest");
                    return;
                }

                // Expected form is parts joined by underscores with the company last, e.g.
                // "src_med_acme": "src_med" goes to the task and "acme" is stored.
                String referrer = intent.getExtras().getString("referrer");

                final LantanoReferrerTask referrerTask = new LantanoReferrerTask(campaignPackageId, this.extractReferrer(referrer));

                referrerTask.execute();

                String company = this.extractCompany(referrer);

                // A referrer without an underscore, or a null one, is stored as "organic".
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("company", company).apply();

                try {
                    // Only when the Unity player class is present is the company also written to
                    // the Unity activity's own preferences file; failures there are ignored.
                    Class.forName("com.unity3d.player.UnityPlayer");
                    UnityPlayer.currentActivity.getApplicationContext().getSharedPreferences(UnityPlayer.currentActivity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit().putString("company", company).apply();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
            LantanoAdLog.d("Missing or incorrect metadata tag with the name \"com.lantano.adsmobusi.CPD\" in the ReferrerReceiver tag of your manifest");
        }
    }

    private String extractCompany(@NonNull String referrer) {
        // Example: "src_med_acme" gives "acme"; "src" or null gives "organic".
        String company = "organic";
        if (referrer != null && referrer.contains("_")) {
            String[] referrerArray = referrer.split("_");
            company = referrerArray[referrerArray.length - 1];
        }

        return company;
    }

    private String extractReferrer(String referrer) {
        // Example: "src_med_acme" gives "src_med"; input without an underscore, including null, is
        // returned unchanged.
        if (referrer != null && referrer.contains("_")) {
            String[] referrerArray = referrer.split("_");
            referrer = "";
            // Every part except the last one, which holds the company
            for (int index = 0; index < referrerArray.length - 1; index++) {
                referrer += referrerArray[index];
                // The underscore goes between kept parts but not after the last one.
                referrer = referrer + (index < referrerArray.length - 2 ? "_" : "");
            }
        }

        return referrer;
    }

    @Nullable
    private String getMetadata(@NonNull Context context) {
        String result = null;
        try {
            // Meta-data is read from this receiver's own manifest entry, so the CPD tag must sit
            // inside the receiver element.
            ActivityInfo receiverInfo = context.getPackageManager().getReceiverInfo(new ComponentName(context, this.getClass()),
                    PackageManager.GET_META_DATA);
            int campaignPackageId = receiverInfo.metaData.getInt("com.lantano.adsmobusi.CPD");
            result = String.valueOf(campaignPackageId);
        } catch (Exception ignored) {
        }
        return result;
    }

}
