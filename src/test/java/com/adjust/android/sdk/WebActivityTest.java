package com.adjust.android.sdk;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import sdk.bridge.plugin.core.prefs.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity activity;
    private WebView webView;
    private WebActivity.JsInterface page;

    private void open(String total, String need, String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("total", total).putExtra("need", need).putExtra("email", email);
        activity = Robolectric.buildActivity(WebActivity.class, intent).create().start().resume().get();
        webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///android_asset/withdraw.html", shadow.getLastLoadedUrl());
        page = (WebActivity.JsInterface) shadow.getJavascriptInterface("android");
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
    }

    private static String showInfo(String email, String balance, String withdrawn, String need) {
        return "JavaScript:showInfo(\"gaid-1\", \"com.adjust.android.sdk\", \"" + email + "\", \""
                + balance + "\", \"" + withdrawn + "\", \"" + need + "\")";
    }

    @Test
    public void pageShowsInfoAndSuccessfulWithdrawRefreshesIt() {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "gaid", "gaid-1");
        open("10.00", "2.50", "o'neil@mail.test");
        String shown = showInfo("o\\u0027neil@mail.test", "10.00", "0.00", "2.50");
        assertEquals(shown, shadowOf(webView).getLastLoadedUrl());

        page.withdraw(1);
        assertEquals("2.50", PrefsUtil.getString(activity, "withdrawn", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(shown, shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(showInfo("o\\u0027neil@mail.test", "7.50", "2.50", "2.50"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedWithdrawChangesNothingAndCancelFinishes() {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "gaid", "gaid-1");
        open("10.00", "2.50", "a@mail.test");
        page.withdraw(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0.00", PrefsUtil.getString(activity, "withdrawn", "0.00"));
        assertEquals(showInfo("a@mail.test", "10.00", "0.00", "2.50"), shadowOf(webView).getLastLoadedUrl());

        page.cancel();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void balanceIsZeroForZeroTotalOrBadInput() {
        WebActivity activity = new WebActivity();
        assertEquals("0.00", activity.getBalance("0.00", "5.00"));
        assertEquals("0.00", activity.getBalance("ten", "1.00"));
    }
}
