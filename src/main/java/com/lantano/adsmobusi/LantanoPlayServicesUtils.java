package com.lantano.adsmobusi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Finds the advertising ID in an external class.
 */
class LantanoPlayServicesUtils {

    /**
     * Advertising id for the device.
     */
    private static volatile String advertisingId = "";
    /**
     * Whether the user has limited ad tracking.
     */
    private static volatile boolean limitAdTrackingEnabled = false;

    /**
     * No constructor is needed.
     */
    private LantanoPlayServicesUtils() {
    }

    /**
     * Adds the advertising id to the "a" parameter of the pixel request url.
     *
     * @param pixelURL The base pixel url received from Lantano services.
     * @return The modified pixel url including the advertising id, if exists.
     */
    static String addAdvertisingIdToPixelUrl(@NonNull final String pixelURL) {
        try {
            // The url is left unchanged when no id is known yet or the user has limited ad
            // tracking.
            if (!TextUtils.isEmpty(advertisingId) && !limitAdTrackingEnabled) {

                if (pixelURL.contains("&a=")) {

                    // The index of the "a" after the "&".
                    final int aParamIndex = pixelURL.indexOf("&a=") + 1;
                    // The end of the "a" value: the next "&", or the end of the url when "a" is the
                    // last parameter. For "x&a=12&b" the insert goes at 6 and yields "x&a=12.ID&b".
                    final int nextParam = pixelURL.indexOf("&", aParamIndex);
                    final int aValueEnd = nextParam >= 0 ? nextParam : pixelURL.length();

                    return new StringBuilder(pixelURL).insert(aValueEnd, "." + advertisingId).toString();
                }
            }
        } catch (final Exception ignored) {
        }

        return pixelURL;
    }

    /**
     * Creates a thread to obtain the advertising ID in background mode.
     *
     * @param context Reference to the context.
     */
    static void prepareAdvertisingId(@NonNull final Context context) {
        // We will only calculate the advertising id once.
        if (TextUtils.isEmpty(advertisingId)) {
            // AdvertisingIdClient must not be called on the main thread, so the lookup runs on its
            // own thread.
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    advertisingId = internalGetAdvertisingId(context);
                    limitAdTrackingEnabled = internalIsLimitAdTrackingEnabled(context);
                }
            });

            thread.start();
        }
    }

    /**
     * Advertising id calculation.
     *
     * @param context Reference to the context.
     * @return play advertising id if exists, null otherwise.
     */
    private static String internalGetAdvertisingId(@NonNull final Context context) {
        String adId = null;

        try {
            final Object advertisingInfoObject = getAdvertisingIdInfoObject(context);
            // Reflection avoids a compile-time dependency on Google Play Services; any failure
            // leaves the id null.
            adId = (String) invokeInstanceMethod(advertisingInfoObject, "getId", null);
        } catch (final Throwable e) {
            // Ends up here if the package is missing or
            // if Google Play Services is not available.
        }

        return adId;
    }

    private static Boolean internalIsLimitAdTrackingEnabled(@NonNull final Context context) {
        Boolean isLimitAdTrackingEnabled = false;
        try {
            final Object advertisingInfoObject = getAdvertisingIdInfoObject(context);
            final Boolean isLimitAdTrackingEnabledValue = (Boolean) invokeInstanceMethod(advertisingInfoObject, "isLimitAdTrackingEnabled", null);
            // A null result from the library is treated as tracking not limited.
            isLimitAdTrackingEnabled = isLimitAdTrackingEnabledValue == null ? false : isLimitAdTrackingEnabledValue;
        } catch (final Throwable e) {
            // Ends up here if the package is missing or
            // if Google Play Services is not available.
        }

        return isLimitAdTrackingEnabled;
    }

    private static Object getAdvertisingIdInfoObject(@NonNull final Context context) throws Exception {
        return invokeStaticMethod("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[]{Context.class}, context);
    }

    // Reflection helpers.
    private static Object invokeStaticMethod(@NonNull final String className, @NonNull final String methodName, final Class[] classArgs, final Object... args) throws Exception {
        return invokeMethod(Class.forName(className), methodName, null, classArgs, args);
    }

    private static Object invokeMethod(@NonNull final Class classObject, @NonNull final String methodName, final Object instance, final Class[] cArgs, final Object... args) throws Exception {
        final Method methodObject = classObject.getMethod(methodName, cArgs);
        return methodObject == null ? null : methodObject.invoke(instance, args);
    }

    private static Object invokeInstanceMethod(@NonNull final Object instance, @NonNull final String methodName, final Class[] classArgs, final Object... args) throws Exception {
        final Class classObject = instance.getClass();
        return invokeMethod(classObject, methodName, instance, classArgs, args);
    }
}
