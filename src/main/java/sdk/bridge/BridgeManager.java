/*
 * Sets up the bridge from the host activity in one pass. It loads the settings file into
 * ConfigBean, then starts Sensors analytics only when the project section gives a data URL, and
 * starts GooglePayManager only when the Google Pay section is present and marked useful. Each
 * later resume asks GooglePayManager to check the subscription status again. All callers share the
 * one instance made when the class loads.
 */
package sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adjust.android.sdk.model.ConfigBean;
import com.adjust.android.sdk.pay.GooglePayManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.IOException;

/**
 * Starts the bridge from the host activity: reads the settings, then starts analytics and Google
 * Play purchases as the settings ask.
 */
public class BridgeManager {

    private static final String TAG = "BridgeManager";
    private static final BridgeManager manager = new BridgeManager();

    private BridgeManager() {
    }

    public static BridgeManager getInstance() {
        return manager;
    }

    public void initialize(Activity activity) {
        try {
            // A failed read is only logged, and setup carries on with whatever
            // ConfigBean.getConfig() returns, so an unreadable settings file does not stop the
            // activity from starting.
            ConfigBean.load(activity);
            Log.d(TAG, "config.json read");
        } catch (IOException e) {
            Log.e(TAG, "config.json not read: " + e.getMessage());
        }
        ConfigBean config = ConfigBean.getConfig();
        ConfigBean.ProjectBean project = config.getProject();
        if (project != null && project.getDataUrl() != null) {
            SAConfigOptions options = new SAConfigOptions(project.getDataUrl());
            // A zero or negative value skips the setter and keeps the analytics SDK's own default;
            // the shipped settings have a flush interval of 0.
            if (project.getFlushInterval() > 0) {
                options.setFlushInterval(project.getFlushInterval());
            }
            if (project.getFlushBulkSize() > 0) {
                options.setFlushBulkSize(project.getFlushBulkSize());
            }
            SensorsDataAPI.startWithConfigOptions(activity, options);
        }
        ConfigBean.GooglePayModel payModel = config.getGooglePayModel();
        // Billing is started only when isUseful() is true; if the section is present but not
        // useful, GooglePayManager is never initialised.
        if (payModel != null && payModel.isUseful()) {
            GooglePayManager.getInstance().init(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        // Runs on every resume, so a subscription that stopped auto-renewing while the app was
        // away is reported to the game again.
        GooglePayManager.getInstance().backAndGetSubStatus();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
