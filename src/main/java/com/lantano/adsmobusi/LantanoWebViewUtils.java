/*
 * Returns the device's default WebView user agent string. On API 17 and newer it asks WebSettings
 * directly through a nested wrapper class. On older versions it reflectively builds a WebSettings
 * from its declared (Context, WebView) constructor and reads its user agent. If that reflection
 * throws, it creates a throwaway WebView and reads the user agent from its settings instead.
 */
package com.lantano.adsmobusi;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;

/**
 * Internal use only. Describes the default WebViewUtils.
 */
final class LantanoWebViewUtils {

    private LantanoWebViewUtils() {
        // Utility class.
    }

    @SuppressWarnings("deprecation")
    public static String getDefaultUserAgentString(@NonNull final Context context) {
        String defaultUserAgent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultUserAgent = NewApiWrapper.getDefaultUserAgent(context);
        } else {
            try {
                Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(
                        Context.class, WebView.class);
                constructor.setAccessible(true);
                try {
                    WebSettings settings = constructor.newInstance(context, null);
                    defaultUserAgent = settings.getUserAgentString();
                } finally {
                    // Runs whether or not newInstance succeeds, so the constructor's access flag
                    // is always restored.
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                defaultUserAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }

        return defaultUserAgent;
    }

    /**
     * Keeps the API 17 call in its own class, which is only reached behind the SDK check above.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static class NewApiWrapper {
        static String getDefaultUserAgent(final Context context) {
            return WebSettings.getDefaultUserAgent(context);
        }
    }
}
