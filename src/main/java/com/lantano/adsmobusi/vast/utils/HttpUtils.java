/*
 * Sends one HTTP GET to a URL on a new background thread and discards the outcome. Reading the
 * response code is what makes the request happen, every exception is swallowed, and the connection
 * is disconnected in the finally block. An empty or null string starts no thread, and the caller
 * gets no result or callback.
 */
package com.lantano.adsmobusi.vast.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private HttpUtils() {
    }

    public static void httpGetURL(@NonNull final String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            new Thread() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        final URL url = new URL(urlString);

                        // setFollowRedirects is a static setting, so it applies to every
                        // HttpURLConnection created afterwards in the process, not only this one.
                        HttpURLConnection.setFollowRedirects(true);

                        conn = (HttpURLConnection) url.openConnection();
                        // Caps the connect wait and each read wait at 5000 ms, so a stalled server
                        // cannot hold the thread indefinitely.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        conn.setRequestProperty("Connection", "close");
                        conn.setRequestMethod("GET");

                        // getResponseCode sends the request and waits for the status line; its
                        // value is not used.
                        conn.getResponseCode();

                    } catch (Exception ignored) {

                    } finally {
                        // conn is still null when the URL could not be parsed or opened.
                        if (conn != null) {
                            try {
                                conn.disconnect();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }.start();
        }
    }
}
