/*
 * Drives AppActivity under Robolectric. Each test starts from an activity that has been created,
 * started and resumed, with the engine set to unity, so messages to the game show up as
 * UnityPlayer log lines. The tests check that a GL surface view is the content, that the settings
 * are read at launch, the network state after connectivity broadcasts, the clipboard copy, and the
 * vibration length.
 */
package com.adjust.android.sdk.cocos;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.adjust.android.sdk.AdjustPlugin;
import com.adjust.android.sdk.model.ConfigBean;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private AppActivity activity;

    @Before
    public void launch() {
        // Set before launch so the messages sent during startup go to the unity path and can be
        // read back from the UnityPlayer log tag.
        AdjustPlugin.engine = "unity";
        activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        // Runs the work that launch posted to the main looper before any test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchGivesGlViewReadsSettingsAndSendsProductListToGame() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals("coins_100", ConfigBean.getConfig().getGooglePayModel().getProductIDs()[0]);
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").stream()
                .anyMatch(log -> log.msg.startsWith("AdjustCallbackManager.productList([{\"productId\":\"coins_100\"")));
    }

    @Test
    public void connectivityBroadcastUpdatesNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No networks, and then a connected VPN on its own, both give state 3; only adding a
        // connected wifi network moves the state to 1 and makes isNetworkAvailable true.
        shadowOf(cm).clearAllNetworks();
        broadcastConnectivityChange();
        assertEquals(3, AppActivity.getNetWorkState());

        // Networks 7 and 8 are just distinct ids, so the VPN and wifi entries are kept side by
        // side rather than one replacing the other.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), connected(ConnectivityManager.TYPE_VPN));
        broadcastConnectivityChange();
        assertEquals(3, AppActivity.getNetWorkState());

        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(8), connected(ConnectivityManager.TYPE_WIFI));
        broadcastConnectivityChange();
        assertEquals(1, AppActivity.getNetWorkState());
        assertTrue(AppActivity.isNetworkAvailable());
    }

    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    private void broadcastConnectivityChange() {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is handled through the main looper, so the state is read only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void javaCopyPutsTextOnClipboard() {
        AppActivity.JavaCopy("invite code 42");
        // Idling lets any work that JavaCopy handed to the main looper finish before the clipboard
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vibrateRunsForGivenMilliseconds() {
        AppActivity.vibrate(150);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the requested duration: 150 ms asked for, 150 ms recorded.
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
    }
}
