/*
 * Passes a named event to the shared Sensors analytics instance, with the property map wrapped as
 * a JSONObject. Analytics must already be started, which BridgeManager.initialize does only when a
 * data URL is set.
 */
package sdk.bridge.common.util.tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * Hands events on to the analytics SDK.
 */
public class EventTracker {

    private static final EventTracker tracker = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return tracker;
    }

    public void trackEvent(String eventName, Map<String, Object> properties) {
        SensorsDataAPI.sharedInstance().track(eventName, new JSONObject(properties));
    }
}
