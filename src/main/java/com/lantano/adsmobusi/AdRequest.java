/*
 * Sends plain GET requests to a base address that a system property can override, and turns the
 * ads answer into AdInfo objects. getAdData puts the zone, company and width in the query, reads
 * the body through read, parses it as JSON and maps each element of the "ads" array with toAdInfo.
 * Any exception, including one bad enum name in one ad, makes the whole request return null. Pixel
 * and referrer calls go through get, which only waits for the response code and swallows failures,
 * and each connection is disconnected in a finally block.
 */
package com.lantano.adsmobusi;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP requests to the Lantano ad server: a zone's ads, impression pixels and install
 * referrers.
 */
final class AdRequest {

    /**
     * Evaluated once, when the class is initialised, so setting the system property after that
     * does not change these URLs.
     */
    private static final String URL_BASE = System.getProperty("lantano.ads.url", "https://apps.adsdk.example");
    private static final String URL_ADS = URL_BASE + "/sdk/ads";
    private static final String URL_REFERRER = URL_BASE + "/sdk/referrer";

    private AdRequest() {
    }

    /**
     * Requests a zone's ads. The answer is {"ads": [...]}, each ad named after AdInfo's properties
     * and its enums by constant name.
     *
     * @return the zone's ads, or null when it has none or the request fails
     */
    @Nullable
    static AdInfo[] getAdData(@NonNull Context context, @NonNull String zoneId, @NonNull String companyName,
                              int widthPixels, @Nullable String userAgent) {
        HttpURLConnection connection = null;
        try {
            // Uri.encode escapes each query value, so a zone id containing '&' or '=' stays a
            // single parameter.
            connection = (HttpURLConnection) new URL(URL_ADS + "?zone=" + Uri.encode(zoneId)
                    + "&company=" + Uri.encode(companyName) + "&width=" + widthPixels).openConnection();
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // The body is decoded as UTF-8. A missing "ads" key makes getJSONArray throw, and the
            // catch below turns that into null.
            final JSONArray ads = new JSONObject(new String(read(connection.getInputStream()), "UTF-8"))
                    .getJSONArray("ads");
            // An empty array returns null, the same result as a failed request, so callers have
            // one case to handle.
            if (ads.length() == 0) {
                return null;
            }
            final AdInfo[] adInfos = new AdInfo[ads.length()];
            for (int i = 0; i < ads.length(); i++) {
                // The requested zone id is passed so that an ad without its own "zoneId" falls
                // back to it.
                adInfos[i] = toAdInfo(ads.getJSONObject(i), zoneId);
            }
            return adInfos;
        } catch (Exception e) {
            LantanoAdLog.d("Error retrieving ads: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Calls an impression pixel, with the advertising id added when it is known.
     */
    static void sendPixelRequest(@NonNull String url) {
        get(LantanoPlayServicesUtils.addAdvertisingIdToPixelUrl(url));
    }

    /**
     * Reports the referrer of an install of the campaign's package.
     */
    static void sendReferrerRequest(@NonNull String campaignPackageId, @NonNull String referrer) {
        get(URL_REFERRER + "?cpd=" + Uri.encode(campaignPackageId) + "&referrer=" + Uri.encode(referrer));
    }

    /**
     * "typeAdvert" is required: getString throws when it is absent and valueOf throws on an
     * unknown name. The other four enums fall back to the value a fresh AdInfo already holds,
     * because its current name is passed as optString's fallback; for example, a missing "mute"
     * keeps the default mute state.
     */
    @NonNull
    private static AdInfo toAdInfo(@NonNull JSONObject ad, @NonNull String zoneId) throws Exception {
        final AdInfo adInfo = new AdInfo();
        adInfo.setZoneId(ad.optString("zoneId", zoneId));
        adInfo.setTypeAdvert(LantanoAdType.valueOf(ad.getString("typeAdvert")));
        adInfo.setBannerSize(Constants.BannerSize.valueOf(ad.optString("bannerSize", adInfo.getBannerSize().name())));
        adInfo.setAuto(Constants.AutoStates.valueOf(ad.optString("auto", adInfo.getAuto().name())));
        adInfo.setPosition(Constants.BannerAutoPosition.valueOf(ad.optString("position", adInfo.getPosition().name())));
        adInfo.setMute(Constants.MuteStates.valueOf(ad.optString("mute", adInfo.getMute().name())));
        // optInt gives 0 when the key is absent or not a number, so the timeout, close and repeat
        // values default to 0.
        adInfo.setTimeout(ad.optInt("timeout"));
        adInfo.setClose(ad.optInt("close"));
        adInfo.setRepeatTime(ad.optInt("repeatTime"));
        adInfo.setTitle(ad.optString("title"));
        adInfo.setDescription(ad.optString("description"));
        adInfo.setImgUrlPortrait(ad.optString("imgUrlPortrait"));
        adInfo.setImgUrlLandscape(ad.optString("imgUrlLandscape"));
        adInfo.setVideoUrl(ad.optString("videoUrl"));
        adInfo.setLinkUrl(ad.optString("linkUrl"));
        adInfo.setPixelUrl(ad.optString("pixelUrl"));
        adInfo.setBannerClosePosition(ad.optInt("bannerClosePosition"));
        adInfo.setBannerCloseVisibility(ad.optInt("bannerCloseVisibility"));
        adInfo.setInterstitialClosePosition(ad.optInt("interstitialClosePosition"));
        return adInfo;
    }

    /**
     * A GET whose answer is not read; failures are ignored.
     */
    private static void get(@NonNull String url) {
        HttpURLConnection connection = null;
        try {
            // openConnection alone sends nothing. The request goes out on the next line.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Asking for the status code sends the request and waits for the answer's status line,
            // and the body is never read.
            connection.getResponseCode();
        } catch (Exception ignored) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads a stream to its end and closes it.
     */
    @NonNull
    static byte[] read(@NonNull InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 16 * 1024 = 16384 bytes are read per call until read returns -1. The stream is
            // closed in finally even when reading throws, so callers cannot reuse it.
            final byte[] buffer = new byte[16 * 1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
