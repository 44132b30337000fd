package sdk.bridge.plugin.core;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, for work that must run on the UI thread.
 */
public class UiHandler {

    /**
     * Created once at class load. Work posted from any thread runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }
}
