/*
 * Drives "inapp" and "subs" purchases through the client held in mBillingClient, and reports each
 * step to the game through AdjustCallbackManager and to a payment server over HTTP GET. init
 * builds the client around a purchase listener, then doCheck scans existing purchases, refreshes
 * subscription state and publishes the configured product lists once the client is ready.
 * getProduct and doSub look up one id, start a flow under a fresh random order id and report it to
 * the server's create action. Matched purchases reach handlePurchase, which sends them to the
 * verify action, whose reply picks the paidSuccess, paidCancel or paidError callback. The single
 * shared instance keeps the activity, client, current order id and last subscription state between
 * calls, and every server request runs on its own new thread.
 */
package com.adjust.android.sdk.pay;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import sdk.bridge.common.util.tracking.EventTracker;
import sdk.bridge.plugin.core.prefs.PrefsUtil;
import b.c.a.b.a_2;
import b.c.a.b.b_2;
import b.c.a.b.d_2;
import b.c.a.b.f;
import b.c.a.b.g;
import b.c.a.b.h;
import b.c.a.b.i;
import b.c.a.b.n;
import b.c.a.b.o;
import b.c.a.b.p;

import com.adjust.android.sdk.callback.AdjustCallbackManager;
import com.adjust.android.sdk.model.ConfigBean;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayManager {

    private final static String TAG = "AdjustGooglePayManager";
    /**
     * Written only by getSubState's callback and read through subsAvailable(); false until a
     * subscription query reports an auto-renewing purchase.
     */
    private boolean subsAvailable = false;
    private d_2 mBillingClient;
    /**
     * Set by init and checked by getProduct, doSub and backAndGetSubStatus, which return silently
     * while it is false.
     */
    private boolean initSuccess = false;
    private Activity activity;
    /**
     * Replaced with a new UUID by each doQuery(product) or doSub lookup that finds its id. The
     * init listener reads it when it builds a cancel URL, so a cancel always refers to the most
     * recently started flow.
     */
    private String orderId = "";


    /**
     * Private so that instances come only from getInstance.
     */
    private GooglePayManager() {

    }

    private static GooglePayManager instance;

    /**
     * Created lazily on the first call; later calls return the same object, so every caller shares
     * one activity, client, order id and subscription flag.
     */
    public static GooglePayManager getInstance() {
        if (instance == null) {
            instance = new GooglePayManager();
        }
        return instance;
    }

    /**
     * Must run before the other public methods, because the client is created here; a later call
     * replaces both the activity and the client.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // The listener is built before the client because it is passed into the client's builder
        // below. Its URL is rebuilt on each callback, so it picks up whatever orderId the latest
        // flow stored.
        o listener = (billingResult, purchases) -> {
            Log.e(TAG, "response==" + billingResult.b());
            String url = "https://payments.example/2016-08-15/proxy/pay_inapp.LATEST/google_pay/?action=cancel&order_id=" + orderId;
            // Switches on the result's b() code. Codes 1 and 7 both report paidCancel and send a
            // cancel request for the current order id, and any code without a case is ignored.
            switch (billingResult.b()) {
                case 1:
                    // Handle an error caused by a user cancelling the purchase flow.
                    AdjustCallbackManager.getInstance().callbackToGame("paidCancel", "");
                    new Thread(() -> cancelOrder(url)).start();
                    break;
                case 7:
                    AdjustCallbackManager.getInstance().callbackToGame("paidCancel", "");
                    new Thread(() -> cancelOrder(url)).start();
                    // Code 7 also rescans purchases; passing false means the product lists are not
                    // fetched and sent to the game again.
                    checkHistory(false);
                    break;
                case 0:
                    // A null list with code 0 ends the callback without any game callback.
                    if (purchases == null) {
                        return;
                    }
                    for (final Purchase purchase : purchases) {
                        Log.e(TAG, "purchases==" + purchase.d());
                        Log.e(TAG, "state==" + purchase.f());
                        // Only purchases whose f() equals 1 are handed on; any other value is
                        // logged and skipped.
                        if (purchase.f() == 1) {
                            handlePurchase(purchase);
                        }
                    }
                    break;

            }

        };
        // The flag is set before the client is built, so the public methods treat init as done
        // from this point.
        initSuccess = true;
        mBillingClient = d_2.a(activity).a(listener).b().a();
        // Runs the startup scan straight away if the client is ready, otherwise after setup
        // finishes.
        doCheck();
    }

    /**
     * Sends the cancel request and only logs the response body; nothing is reported back to the
     * game, and any exception is printed and swallowed. It reads with a 5000 ms timeout and runs
     * on a worker thread because Android forbids network calls on the main thread.
     */
    private void cancelOrder(String url) {
        Log.e(TAG, "cancelOrder::" + url);
        InputStream inputStream = null;
        BufferedReader rd = null;
        try {
            URL url2 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            inputStream = conn.getInputStream();
            rd = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuffer sb = new StringBuffer();
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            String res = sb.toString();
            Log.e(TAG, res);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole response body before checking the status, and acts only on HTTP 200. For
     * example, a body code of 200 sends paidSuccess with the "product" value and refreshes
     * subscriptions; 201 sends paidCancel; 204 sends nothing; any other code, such as 500, sends
     * paidError.
     */
    private void verifyOrder(String url) {
        Log.e(TAG, "verifyOrder::" + url);
        InputStream inputStream = null;
        BufferedReader rd = null;
        try {
            URL url2 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
            // The read timeout here is 30000 ms, six times the 5000 ms used for create and cancel
            // requests.
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            inputStream = conn.getInputStream();
            rd = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuffer sb = new StringBuffer();
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            String res = sb.toString();
            Log.e(TAG, "verify order result = " + res);
            if (conn.getResponseCode() == 200) {
                JSONObject jsonObject = new JSONObject(res);
                int code = jsonObject.getInt("code");
                // Both "code" and "product" must be present; if either is missing, getInt or
                // getString throws a JSONException, which is caught below and tracked rather than
                // reported to the game.
                String product = jsonObject.getString("product");
                if (code == 200) {
                    AdjustCallbackManager.getInstance().callbackToGame("paidSuccess", product);
                    // Passing true means this refresh reports subscription state without sending
                    // the purchases back into handlePurchase, so it starts no new verify requests.
                    getSubState(true);
                } else if (code == 201) {
                    AdjustCallbackManager.getInstance().callbackToGame("paidCancel", "");
                } else if (code != 204) {
                    AdjustCallbackManager.getInstance().callbackToGame("paidError", product);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "verify order Exception = ");
            e.printStackTrace();
            // Failures such as a timeout, a non-200 stream error or bad JSON are recorded as a
            // "verify_order_error" event carrying the exception message, and no game callback is
            // sent.
            HashMap<String, Object> errorMap = new HashMap<>();
            errorMap.put("error_msg", e.getMessage());
            EventTracker.getInstance().trackEvent("verify_order_error", errorMap);
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers a started flow with the server; the body is only logged. Any failure is tracked as
     * a "create_order_error" event and does not stop the purchase flow that has already started.
     */
    private void createOrder(String url) {
        Log.e(TAG, "createOrder::" + url);
        InputStream inputStream = null;
        BufferedReader rd = null;
        try {
            URL url2 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            inputStream = conn.getInputStream();
            rd = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuffer sb = new StringBuffer();
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            String res = sb.toString();
            conn.getResponseCode();
            Log.e(TAG, "create order result = " + res);
        } catch (Exception e) {
            e.printStackTrace();
            HashMap<String, Object> errorMap = new HashMap<>();
            errorMap.put("error_msg", e.getMessage());
            EventTracker.getInstance().trackEvent("create_order_error", errorMap);
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Purchases with an empty k() list, or a null a() profile, are dropped before anything else.
     * The profile's b() and a() values are used as the order id and uid in the verify URL.
     */
    private void handlePurchase(final Purchase purchase) {
        if (purchase.k().isEmpty()) {
            return;
        }
        a_2 profile = purchase.a();
        if (profile == null) {
            return;
        }
        String orderId = profile.b();
        // Reads the stored "gaid" preference, passing the profile's order id as the third
        // argument.
        final String gaid = PrefsUtil.getString(activity, "gaid", orderId);
        String uid = profile.a();
        final String original = purchase.d();
        // Only the first entry of k() is used as the product id, even if the list holds more.
        final String product = purchase.k().get(0);
        Log.e(TAG, "handlePurchase==" + purchase.d());
        // The type is chosen by searching d() for the text "autoRenewing". For example, a d()
        // string containing "autoRenewing":true takes the "subs" branch, and one without that key
        // takes the "inapp" branch.
        if (original.contains("autoRenewing")) {
            // In this branch, a purchase whose l() is already true gets no client call and no
            // verify request at all.
            if (!purchase.l()) {
                b_2 acknowledgePurchaseParams =
                        b_2.b()
                                .a(purchase.h())
                                .a();
                // The client call's result is only logged; the verify request below is sent at
                // once, without waiting for it.
                mBillingClient.a(
                        acknowledgePurchaseParams,
                        billingResult -> Log.e(TAG, "acknowledgePurchase==" + billingResult.b()));
                final String url = "https://payments.example/2016-08-15/proxy/pay_inapp/google_pay/?action=verify&order_id="
                        + orderId + "&gaid=" + gaid + "&uid=" + uid + "&package=" + activity.getPackageName() + "&product_id=" + product + "&order_type=" + ("subs") + "&token=" + purchase.h();
                new Thread(() -> verifyOrder(url)).start();
            }
        } else {
            // Unlike the subscription branch, this one has no l() check, so every matched purchase
            // gets the client call and a verify request each time it arrives here.
            i consumeParams =
                    i.b()
                            .a(purchase.h())
                            .a();
            mBillingClient.a(
                    consumeParams,
                    (billingResult, purchaseToken) -> Log.e(TAG, "consumeAsync==" + billingResult.b())
            );
            // Values in this URL are concatenated without Uri.encode, unlike the create URL.
            final String url = "https://payments.example/2016-08-15/proxy/pay_inapp/google_pay/?action=verify&order_id="
                    + orderId + "&gaid=" + gaid + "&uid=" + uid + "&package=" + activity.getPackageName() + "&product_id=" + product + "&order_type=" + ("inapp") + "&token=" + purchase.h();
            new Thread(() -> verifyOrder(url)).start();
        }
    }

    /**
     * Called with true from doCheck and with false from the purchase listener's code 7 case. The
     * "inapp" query runs asynchronously, so the subscription refresh and the optional product
     * fetch below start without waiting for its result.
     */
    private void checkHistory(boolean checkItem) {
        mBillingClient.a("inapp",
                new n(){
                    @Override
                    public void onQueryPurchasesResponse(@NonNull h result, @NonNull List<Purchase> purchasesList) {
                        Log.e(TAG, "size==" + purchasesList.size());
                        // An error code or an empty list ends the scan silently; matched purchases
                        // go through the same handlePurchase path as fresh ones.
                        if (result.b() == 0 && !purchasesList.isEmpty()) {
                            for (Purchase purchase : purchasesList) {
                                Log.e(TAG, "inapp==" + purchase.d());
                                Log.e(TAG, "state==" + purchase.f());
                                if (purchase.f() == 1) {
                                    handlePurchase(purchase);
                                }
                            }
                        }
                    }
                }
        );

        getSubState(false);
        if (checkItem) {
            getProducts();
        }
    }

    /**
     * c() decides whether the scan runs now. Otherwise an f listener is registered, and its setup
     * callback runs the scan whatever the result code, unlike getProduct and getProducts, which
     * require code 0.
     */
    private void doCheck() {
        if (mBillingClient.c()) {
            checkHistory(true);
        } else {
            mBillingClient.a(new f() {
                @Override
                public void onBillingSetupFinished(@NonNull h billingResult) {
                    checkHistory(true);
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * The "inapp" and "subs" queries are independent. A model with no product ids still queries
     * its sub ids, and one with neither sends nothing.
     */
    private void doQuery(ConfigBean.GooglePayModel model) {
        String[] inApps = model.getProductIDs();
        if (inApps != null && inApps.length != 0) {
            List<String> skuList = Arrays.asList(inApps);
            p.a_2 params = p.c();
            params.a(skuList).a("inapp");
            mBillingClient.a(params.a(),
                    (billingResult, list) -> {
                        // On an error code, a null list or an empty list, no "productList"
                        // callback is sent.
                        if (billingResult.b() != 0 || list == null) {
                            Log.e(TAG, "code != OK");
                            return;
                        }
                        if (list.isEmpty()) {
                            return;
                        }
                        Gson gson = new Gson();
                        List<Object> objects = new ArrayList<>();
                        for (SkuDetails detail : list) {
                            // Each detail's h() string is parsed into a generic Gson object and
                            // re-serialised, so the game receives a JSON array with one element
                            // per returned detail, for example two ids giving a two-element array.
                            Object object = gson.fromJson(detail.h(), Object.class);
                            objects.add(object);
                        }
                        String INAPPListJson = gson.toJson(objects);
                        AdjustCallbackManager.getInstance().callbackToGame("productList", INAPPListJson);
                        Log.e(TAG, "INAPPListJson==" + INAPPListJson);
                    }
            );
        }
        String[] subs = model.getSubIDs();
        if (subs == null || subs.length == 0) {
            return;
        }
        List<String> subs_list = Arrays.asList(subs);
        // subs_list.get(0) is safe here because the early return above guarantees at least one id.
        Log.e(TAG, subs_list.get(0));
        p.a_2 paramsSubs = p.c();
        paramsSubs.a(subs_list).a("subs");
        mBillingClient.a(paramsSubs.a(),
                (billingResult, list) -> {
                    // Here the null check comes before the code check, so a null list returns
                    // silently even when the code is an error.
                    if (list == null) {
                        return;
                    }
                    if (billingResult.b() == 0) {
                        if (list.isEmpty()) {
                            return;
                        }
                        Gson gson = new Gson();
                        List<Object> objectsSubs = new ArrayList<>();
                        for (SkuDetails details : list) {
                            Object object = gson.fromJson(details.h(), Object.class);
                            objectsSubs.add(object);
                        }
                        String subListJson = gson.toJson(objectsSubs);
                        AdjustCallbackManager.getInstance().callbackToGame("subList", subListJson);
                        Log.e(TAG, "subListJson==" + subListJson);
                    } else {
                        Log.e(TAG, "code==" + billingResult.b() + ", size==" + list.size());
                    }
                }
        );
    }

    /**
     * Buys a single "inapp" id. An error code or null list only logs, while an empty list tells
     * the game paidError with the requested id.
     */
    private void doQuery(final String product) {
        List<String> skuList = new ArrayList<>();
        skuList.add(product);
        p.a_2 params = p.c();
        params.a(skuList).a("inapp");
        mBillingClient.a(
                params.a(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.b() != 0 || skuDetailsList == null) {
                        Log.e(TAG, "code != 0");
                        return;
                    }
                    if (skuDetailsList.size() == 0) {
                        AdjustCallbackManager.getInstance().callbackToGame("paidError", product);
                        Log.e(TAG, "size==0");
                        return;
                    }

                    SkuDetails skuDetails = skuDetailsList.get(0);

                    Log.e(TAG, "inappJson==" + skuDetails.h());
                    // The new id is stored in the field before the flow starts, so the init
                    // listener's cancel URL for this flow carries the same id as the create
                    // request below.
                    this.orderId = UUID.randomUUID().toString();
                    String gaid = PrefsUtil.getString(activity, "gaid", orderId);
                    // The uid comes from the SensorsDataAPI distinct id here, while handlePurchase
                    // takes it from the purchase profile.
                    String uid = SensorsDataAPI.sharedInstance().getDistinctId();
                    Log.e(TAG, "gaid==" + gaid + ", orderId==" + orderId);
                    g flowParams = g.b()
                            .a(skuDetails)
                            .a(uid)
                            .b(orderId)
                            .a();
                    // The create request is sent only when the flow call returns code 0; any other
                    // code is only logged.
                    int responseCode = mBillingClient.a(activity, flowParams).b();
                    if (responseCode == 0) {
                        // Title, price and the original JSON are passed through Uri.encode because
                        // they may hold spaces or reserved characters; the other values go in as
                        // they are.
                        String CREATE_URL = "https://payments.example/2016-08-15/proxy/pay_inapp.LATEST/google_pay/?action=create&order_id=" + orderId + "&uid=" + uid + "&gaid=" + gaid + "&package=" + activity.getPackageName() + "&product_id="
                                + skuDetails.n() + "&type=" + skuDetails.q() + "&title=" + Uri.encode(skuDetails.p()) + "&price=" + Uri.encode(skuDetails.k()) + "&micros=" + skuDetails.l() + "&currency=" + skuDetails.m() + "&original_json=" + Uri.encode(skuDetails.h());
                        new Thread(() -> createOrder(CREATE_URL)).start();
                    }
                    Log.d(TAG, "resultcode==" + responseCode);
                });
    }

    /**
     * Returns silently before init. If the client is not ready yet, the lookup waits for the setup
     * callback and runs only when that reports code 0.
     */
    public void getProduct(final String product) {
        if (!initSuccess) {
            return;
        }
        if (mBillingClient.c()) {
            doQuery(product);
        } else {
            mBillingClient.a(new f() {
                @Override
                public void onBillingSetupFinished(@NonNull h billingResult) {
                    if (billingResult.b() == 0) {
                        doQuery(product);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * Reads the configured product and subscription ids and publishes them. Unlike the other
     * public entry points, it does not check initSuccess; it is also called from checkHistory
     * during the startup scan.
     */
    public void getProducts() {
        ConfigBean.GooglePayModel model = ConfigBean.getConfig().getGooglePayModel();
        if (model == null) {
            return;
        }
        if (mBillingClient.c()) {
            doQuery(model);
        } else {
            mBillingClient.a(new f() {
                @Override
                public void onBillingSetupFinished(@NonNull h billingResult) {
                    if (billingResult.b() == 0) {
                        doQuery(model);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * Does the same as doQuery(product), but for one "subs" id, and it queries right away without
     * checking c() or waiting for setup.
     */
    public void doSub(final String sub) {
        if (!initSuccess) {
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(sub);
        p.a_2 params = p.c();
        params.a(skuList).a("subs");
        mBillingClient.a(
                params.a(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.b() != 0 || skuDetailsList == null) {
                        Log.e(TAG, "code != 0");
                        return;
                    }
                    if (skuDetailsList.size() == 0) {
                        Log.e(TAG, "size==0");
                        AdjustCallbackManager.getInstance().callbackToGame("paidError", sub);
                        return;
                    }
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    Log.e(TAG, "subJson==" + skuDetails.h());

                    this.orderId =  UUID.randomUUID().toString();
                    String gaid = PrefsUtil.getString(activity, "gaid", orderId);
                    String uid = SensorsDataAPI.sharedInstance().getDistinctId();
                    g flowParams = g.b()
                            .a(skuDetails)
                            .a(uid)
                            .b(orderId)
                            .a();
                    int responseCode = mBillingClient.a(activity, flowParams).b();
                    if (responseCode == 0) {
                        String CREATE_URL = "https://payments.example/2016-08-15/proxy/pay_inapp.LATEST/google_pay/?action=create&order_id=" + orderId + "&uid=" + uid + "&gaid=" + gaid + "&package=" + activity.getPackageName() + "&product_id="
                                + skuDetails.n() + "&type=" + skuDetails.q() + "&title=" + Uri.encode(skuDetails.p()) + "&price=" + Uri.encode(skuDetails.k()) + "&micros=" + skuDetails.l() + "&currency=" + skuDetails.m() + "&original_json=" + Uri.encode(skuDetails.h());
                        new Thread(() -> createOrder(CREATE_URL)).start();
                    }
                    Log.d(TAG, "resultcode==" + responseCode);
                });
    }

    /**
     * Refreshes subscription state with from_pay false, so any subscription purchase whose f()
     * equals 1 is also passed to handlePurchase. If the client is not ready, it waits for setup
     * and runs whatever the setup code is.
     */
    public void backAndGetSubStatus() {
        if (!initSuccess) {
            return;
        }
        if (mBillingClient.c()) {
            getSubState(false);
        } else {
            mBillingClient.a(new f() {
                @Override
                public void onBillingSetupFinished(@NonNull h billingResult) {
                    getSubState(false);
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * Every path through the callback sends "subsAvailable" and sets the field to match. "true" is
     * sent only when the first purchase's d() JSON has "autoRenewing" set to true, and then
     * "startTime" follows with its "purchaseTime".
     */
    private void getSubState(boolean from_pay) {
        mBillingClient.a("subs",
                (billingResult, purchasesList) -> {
                    int code = billingResult.b();
                    if (code == 0) {
                        if (purchasesList.isEmpty()) {
                            AdjustCallbackManager.getInstance().callbackToGame("subsAvailable", "false");
                            Log.e(TAG, "subs size==0");
                            subsAvailable = false;
                        } else {
                            for (final Purchase purchase : purchasesList) {
                                // from_pay is true only when called from a successful verify,
                                // which keeps that refresh from re-running handlePurchase on the
                                // same purchases.
                                if (!from_pay) {
                                    if (purchase.f() == 1) {
                                        handlePurchase(purchase);
                                    }
                                }
                                Log.e(TAG, "substate==" + purchase.d());
                            }
                            //已订阅
                            try {
                                // Only the first purchase decides the state. For example, with two
                                // subscriptions where the first has autoRenewing false, "false" is
                                // reported even if the second is renewing.
                                JSONObject jsonObject = new JSONObject(purchasesList.get(0).d());
                                boolean autoRenewing = jsonObject.getBoolean("autoRenewing");
                                if (!autoRenewing) {
                                    AdjustCallbackManager.getInstance().callbackToGame("subsAvailable", "false");
                                    Log.e(TAG, "No Subs");
                                    subsAvailable = false;
                                } else {
                                    AdjustCallbackManager.getInstance().callbackToGame("subsAvailable", "true");
                                    long startTime = jsonObject.getLong("purchaseTime");
                                    AdjustCallbackManager.getInstance().callbackToGame("startTime", startTime + "");
                                    subsAvailable = true;
                                }

                            } catch (JSONException e) {
                                // A d() string that is not valid JSON, or lacks either key, counts
                                // as not subscribed.
                                subsAvailable = false;
                                AdjustCallbackManager.getInstance().callbackToGame("subsAvailable", "false");
                                e.printStackTrace();
                            }
                        }
                    } else {
                        //error
                        subsAvailable = false;
                        Log.e(TAG, "responseCode==" + code);
                        AdjustCallbackManager.getInstance().callbackToGame("subsAvailable", "false");
                    }
                });
    }

    /**
     * Returns the cached value without querying the client, so it is only as fresh as the last
     * getSubState callback.
     */
    public boolean subsAvailable() {
        return this.subsAvailable;
    }
}
