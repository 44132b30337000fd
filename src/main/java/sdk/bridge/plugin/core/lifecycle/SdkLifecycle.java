/*
 * Receives the host activity's lifecycle callbacks through one instance made when the class loads.
 * Every method body is empty, so calling any of them, in any order or with null arguments, has no
 * effect.
 */
package sdk.bridge.plugin.core.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * The host activity's lifecycle as AppActivity reports it. Nothing in this code listens to it yet.
 */
public class SdkLifecycle {

    /**
     * Created when the class loads, so getInstance never returns null and every caller gets the
     * same object.
     */
    private static final SdkLifecycle lifecycle = new SdkLifecycle();

    private SdkLifecycle() {
    }

    public static SdkLifecycle getInstance() {
        return lifecycle;
    }

    public void onCreate(Activity activity) {
    }

    public void attachView(View view, Activity activity) {
    }

    public void onBackPressed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
