// Stand-in for the Unity engine's player: there is no Unity scene here, so it logs what it is sent.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String param) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + param + ")");
    }
}
