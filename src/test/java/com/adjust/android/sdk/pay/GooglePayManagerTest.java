/*
 * Exercises GooglePayManager through AppActivity launches against the d_2 billing client. That
 * client answers on the main looper, owns only the purchases it is handed, and cancels every flow
 * unless payNextFlow was called. The engine is unity, so every message to the game is read back
 * from UnityPlayer logs. The tests cover the lists and subscription state sent at start, cancelled
 * and paid flows, order creation off the main thread, the check made again on resume, and calls
 * made before init.
 */
package com.adjust.android.sdk.pay;

import android.os.Looper;

import com.adjust.android.sdk.AdjustPlugin;
import com.adjust.android.sdk.cocos.AppActivity;
import com.android.billingclient.api.Purchase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import b.c.a.b.d_2;
import sdk.bridge.BridgeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {

    /**
     * Left open at the end so each test appends its own autoRenewing field and the closing brace.
     */
    private static final String SUB_JSON = "{\"productId\":\"vip_weekly\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,"
            + "\"purchaseTime\":1700000000000,\"acknowledged\":true,\"obfuscatedAccountId\":\"uid-1\",\"obfuscatedProfileId\":\"order-1\",";

    @Before
    public void freshManager() throws Exception {
        // Clears the private static singleton by reflection so each test gets a new manager that
        // has not been initialised; otherwise init state from an earlier test would carry over.
        Field instance = GooglePayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // d_2 keeps owned purchases and the paid flag in statics, so both are reset here as well.
        d_2.reset();
        AdjustPlugin.engine = "unity";
        ShadowLog.clear();
    }

    private static AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> sentToGame() {
        List<String> sent = ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList());
        // Clearing after each read means the next call returns only messages sent since this one.
        ShadowLog.clear();
        return sent;
    }

    @Test
    public void startSendsStoreListsAndSubscriptionState() {
        launch();
        List<String> sent = sentToGame();
        assertTrue(sent.contains("AdjustCallbackManager.productList([{\"productId\":\"coins_100\",\"type\":\"inapp\",\"title\":\"coins_100\"},"
                + "{\"productId\":\"coins_500\",\"type\":\"inapp\",\"title\":\"coins_500\"}])"));
        assertTrue(sent.contains("AdjustCallbackManager.subList([{\"productId\":\"vip_weekly\",\"type\":\"subs\",\"title\":\"vip_weekly\"},"
                + "{\"productId\":\"vip_monthly\",\"type\":\"subs\",\"title\":\"vip_monthly\"}])"));
        // Nothing is owned at start, so the manager reports subscriptions as unavailable.
        assertTrue(sent.contains("AdjustCallbackManager.subsAvailable(false)"));
    }

    @Test
    public void unpaidBuyOrSubscriptionIsCancelled() {
        launch();
        sentToGame();
        GooglePayManager.getInstance().getProduct("coins_100");
        idle();
        // Without payNextFlow, the flow answers code 1 with no purchases, and the manager turns
        // that into paidCancel.
        assertEquals("AdjustCallbackManager.paidCancel()", sentToGame().get(0));

        GooglePayManager.getInstance().doSub("vip_weekly");
        idle();
        assertEquals("AdjustCallbackManager.paidCancel()", sentToGame().get(0));
    }

    @Test
    public void ordersAreCreatedOffTheMainThreadAsWellFormedUrls() throws Exception {
        BlockingQueue<Thread> creators = new LinkedBlockingQueue<>();
        ProxySelector previous = ProxySelector.getDefault();
        // The default proxy selector is consulted for each outgoing URL, so it sees the
        // order-creation request and records the calling thread without needing any server.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.toString().contains("?action=create&")) {
                    creators.add(Thread.currentThread());
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            launch();
            GooglePayManager.getInstance().getProduct("coins_100");
            idle();
            GooglePayManager.getInstance().doSub("vip_weekly");
            idle();
            // One order per flow, two in all; each must arrive within ten seconds and must not
            // come from the main thread.
            for (int i = 0; i < 2; i++) {
                Thread creator = creators.poll(10, TimeUnit.SECONDS);
                assertNotNull(creator);
                assertNotSame(Looper.getMainLooper().getThread(), creator);
            }
        } finally {
            // Restored even when an assertion fails, because the default ProxySelector is
            // process-wide and would affect later tests.
            ProxySelector.setDefault(previous);
        }
        List<String> urls = ShadowLog.getLogsForTag("AdjustGooglePayManager").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("createOrder::")).map(msg -> msg.substring(13)).collect(Collectors.toList());
        assertEquals(2, urls.size());
        // new URI throws on a malformed URL, so parsing it proves it is well formed; the query
        // must end with the product's details JSON as d_2 built it from id, type and title.
        assertTrue(new URI(urls.get(0)).getQuery().endsWith("&original_json={\"productId\":\"coins_100\",\"type\":\"inapp\",\"title\":\"coins_100\"}"));
        assertTrue(new URI(urls.get(1)).getQuery().endsWith("&original_json={\"productId\":\"vip_weekly\",\"type\":\"subs\",\"title\":\"vip_weekly\"}"));
    }

    @Test
    public void paidProductIsConsumedAndPaidSubscriptionAcknowledged() {
        launch();
        d_2.payNextFlow();
        GooglePayManager.getInstance().getProduct("coins_100");
        idle();
        // A paid one-time product is consumed: the consume answer is logged with code 0, and d_2
        // no longer owns any inapp purchase.
        assertTrue(ShadowLog.getLogsForTag("AdjustGooglePayManager").stream().anyMatch(log -> log.msg.equals("consumeAsync==0")));
        assertTrue(d_2.owned("inapp").isEmpty());

        d_2.payNextFlow();
        GooglePayManager.getInstance().doSub("vip_weekly");
        idle();
        // The paid subscription stays owned; l() must be true, a().a() must equal the analytics
        // distinct id, and a().b() must come back unchanged from a UUID round trip.
        Purchase sub = d_2.owned("subs").get(0);
        assertTrue(sub.l());
        String distinctId = SensorsDataAPI.sharedInstance().getDistinctId();
        assertNotNull(distinctId);
        assertEquals(distinctId, sub.a().a());
        assertEquals(sub.a().b(), UUID.fromString(sub.a().b()).toString());
    }

    @Test
    public void ownedSubscriptionStateFollowsAutoRenewing() {
        // Owned before launch so the purchase query at start already finds an auto-renewing
        // subscription.
        d_2.own("subs", new Purchase(SUB_JSON + "\"autoRenewing\":true}"));
        AppActivity activity = launch();
        List<String> sent = sentToGame();
        assertTrue(sent.contains("AdjustCallbackManager.subsAvailable(true)"));
        // startTime passes on the purchaseTime from SUB_JSON.
        assertTrue(sent.contains("AdjustCallbackManager.startTime(1700000000000)"));
        assertTrue(GooglePayManager.getInstance().subsAvailable());

        // Swaps in a subscription that does not auto-renew, so the check made again on resume must
        // switch availability to false and tell the game.
        d_2.reset();
        d_2.own("subs", new Purchase(SUB_JSON + "\"autoRenewing\":false}"));
        BridgeManager.getInstance().onActivityResumed(activity);
        idle();
        assertEquals("AdjustCallbackManager.subsAvailable(false)", sentToGame().get(0));
        assertFalse(GooglePayManager.getInstance().subsAvailable());
    }

    @Test
    public void callsBeforeInitDoNothing() {
        GooglePayManager.getInstance().getProduct("coins_100");
        GooglePayManager.getInstance().doSub("vip_weekly");
        GooglePayManager.getInstance().backAndGetSubStatus();
        idle();
        // Before init none of the three calls sends anything to the game, even after the main
        // looper has run.
        assertTrue(sentToGame().isEmpty());
    }
}
