/*
 * Stand-in for the Unity engine's UnityPlayer, which can't run here: only the members the
 * project calls. UnitySendMessage logs each message and keeps it for a run to read back.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /**
     * The game's activity, set by UnityPlayerActivity.
     */
    public static Activity currentActivity;

    /**
     * Each message sent to the game, as "gameObject.method(message)", oldest first.
     */
    public static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        final String line = gameObject + "." + method + "(" + message + ")";
        Log.d("Unity", line);
        MESSAGES.add(line);
    }
}
