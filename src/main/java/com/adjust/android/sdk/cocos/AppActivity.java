/*
 * Cocos2d-x host activity that forwards its lifecycle to SdkLifecycle and BridgeManager and offers
 * static helpers the game calls: clipboard copy, vibration and network status. onCreate stores the
 * instance in the static app field, which the helpers read, so they need an activity to have been
 * created first. A broadcast receiver registered in onCreate keeps the cached isNetworkEnable flag
 * current, and getNetWorkState reports that flag as 1 or 3. SDK setup and receiver registration,
 * and their teardown, happen only on the task-root instance.
 */
package com.adjust.android.sdk.cocos;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import sdk.bridge.BridgeManager;
import sdk.bridge.plugin.core.lifecycle.SdkLifecycle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Holds the most recently created instance and is not reset in onDestroy.
     */
    public static AppActivity app;
    private static String TAG = "AppActivity__";

    //cocos2dx 调用 java 的方法，将内容拷贝到剪贴板
    public static void JavaCopy(final String str) {

        Log.v(TAG," cocos called JavaCopy");

        // Posts the clipboard write to the UI thread, since the game calls this from its own
        // thread.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("kk", str);
                Log.d("JavaCopy", "JavaCopy str=" + str);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    //震动
    public static void vibrate(int milliseconds) {
        Log.v(TAG," cocos called vibrate");
        Log.d("vibrate","playShake1 times1="+milliseconds);
        // The millisecond count is passed straight to Vibrator. This throws if app has not been
        // set yet.
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);  //设置震动时间单位：ms
    }

    /**
     * Holds -1 until getNetWorkState first runs, and afterwards holds the last value it returned.
     */
    public static int netState = -1;

    // 1 when the network is available, 3 when it is not
    public static int getNetWorkState(){
        Log.v(TAG," cocos called getNetWorkState");
        // Reads the cached flag, not a live query. The flag starts true, so calls made before any
        // broadcast return 1.
        if (isNetworkEnable) {
            netState = 1;
        } else {
            netState = 3;
        }
        return netState;
    }

    //判断是否有网络
    private static boolean isNetworkEnable = true;
    /**
     * Returns false when no activity instance exists yet; otherwise it runs a live check through
     * that instance.
     */
    public static boolean isNetworkAvailable() {
        Log.v(TAG," cocos called isNetworkAvailable");
        AppActivity instance = AppActivity.app;
        return instance != null && instance.isNetworkAvailable(instance);
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and up it scans every network and skips VPN entries. So a connected
                // VPN over a disconnected underlying link yields false, and any other connected
                // network yields true.
                Network[] networks = connectivityManager.getAllNetworks();
                NetworkInfo networkInfo;
                for (Network network : networks) {
                    networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN) {
                        if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                }

            } else {
                // On older APIs any connected entry counts. A null array or no connected entry
                // yields false.
                NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                if (networkInfo == null) {
                    return false;
                }
                for (NetworkInfo anInfo : networkInfo) {
                    if (anInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //网络广播监听
    private static NetworkStateBroadcastReceiver broadcastReceiver;

    /**
     * Inner class, so each receiver holds a reference to the activity that created it.
     */
    public class NetworkStateBroadcastReceiver extends BroadcastReceiver {

        // Reads the wifi state and signal strength; the values are not used
        public void readWifiState(Context context,Intent intent){

            intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);

            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Math.abs(wifi.getConnectionInfo().getRssi());

        }

        /**
         * Logs TYPE_WIFI or TYPE_MOBILE for the active network, logs nothing for other types, and
         * logs "no network" when there is none.
         */
        public void logActiveNetworkType(Context context){

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo aNetworkInfo = cm.getActiveNetworkInfo();
            if (aNetworkInfo != null) {
                switch (aNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        Log.e("", "TYPE_WIFI");
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        Log.e("", "TYPE_MOBILE");
                        break;
                    default:
                        break;
                }
            } else {
                Log.e("", "no network");
            }

        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // wifi联接状态变化
                readWifiState(context,intent);
            }

            // Every broadcast of either registered action recomputes the cached flag with a live
            // check, whichever action arrived.
            isNetworkEnable = isNetworkAvailable();
            Log.v(TAG, " network changed " + isNetworkEnable);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the static helpers already work while the engine
        // initialises.
        app = this;
        super.onCreate(savedInstanceState);

        // A non-root instance skips SDK setup and receiver registration. onDestroy repeats this
        // check, so only the instance that registered the receiver unregisters it and tears the
        // SDK down.
        if (!isTaskRoot()) {
            return;
        }
        BridgeManager.getInstance().initialize(this);
        SdkLifecycle.getInstance().onCreate(this);

        // The field is static, so each task-root instance replaces the previous receiver
        // reference.
        broadcastReceiver = new NetworkStateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiver, filter);
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SdkLifecycle.getInstance().attachView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    public void onBackPressed() {
        SdkLifecycle.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework handles the result first, then SdkLifecycle, then BridgeManager.
        super.onActivityResult(requestCode, resultCode, data);
        SdkLifecycle.getInstance().onActivityResult(requestCode, resultCode, data);
        BridgeManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // SdkLifecycle sees the new configuration before the framework applies it.
        SdkLifecycle.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the same task-root check as in onCreate guards
        // unregistering and SDK teardown.
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        if (broadcastReceiver!=null) {
            unregisterReceiver(broadcastReceiver);
        }
        SdkLifecycle.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkLifecycle.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        SdkLifecycle.getInstance().onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SdkLifecycle.getInstance().onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // SdkLifecycle gets the saved state before the framework restores views, and in
        // onSaveInstanceState it writes before the framework saves.
        SdkLifecycle.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        SdkLifecycle.getInstance().onResume();
        // BridgeManager is told on every resume, after SdkLifecycle.
        BridgeManager.getInstance().onActivityResumed(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        SdkLifecycle.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // SdkLifecycle is notified before super.onStart, the reverse of onStop, where it is told
        // after super.
        SdkLifecycle.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SdkLifecycle.getInstance().onStop();
    }

}
