package com.adjust.android.sdk;

import android.os.Looper;

import com.adjust.android.sdk.cocos.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host: builds AppActivity through create, start and resume
 * and lets the main looper run. Not named like a test, so the suite does not run it; the README's
 * start command does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // Follows the same create, start, resume order as a device launch.
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        // Runs posted work, such as billing answers, before the launcher returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
