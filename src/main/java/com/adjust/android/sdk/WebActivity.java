/*
 * Shows the local withdraw.html page in a WebView and pushes account figures into it once loading
 * finishes. onCreate starts the load and then fills total, need and email from the launching
 * Intent and withdrawn from stored prefs; sendInfo2Js reads these fields only when onPageFinished
 * fires. The page calls back through the JsInterface object registered under the name "android". A
 * successful withdrawal adds need to withdrawn, stores the new amount and pushes the figures to
 * the page again two seconds later.
 */
package com.adjust.android.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.Locale;

import sdk.bridge.plugin.core.UiHandler;
import sdk.bridge.plugin.core.prefs.PrefsUtil;

public class WebActivity extends Activity {

    private WebView mWebView;

    /**
     * total and need hold "0.00" until onCreate reads the Intent; withdrawn stays null until
     * onCreate reads prefs.
     */
    private String total = "0.00";
    private String need = "0.00";
    private String email = "";
    private String withdrawn;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        mWebView = findViewById(R.id.webView);
        mWebView.loadUrl("file:///android_asset/withdraw.html");

        //设置响应js代码
        mWebView.getSettings().setJavaScriptEnabled(true);

        //自己的交互对象
        mWebView.addJavascriptInterface(new JsInterface(), "android");

        // Push the info to the page once it has loaded
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                sendInfo2Js();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
    }


    private void sendInfo2Js(){
        String gaid = PrefsUtil.getString(this, "gaid", "");
        String packageName = getPackageName();
        String balance = getBalance(total, withdrawn);
        // Each argument goes through escapeJs, so a quote or backslash in a value cannot end its
        // string literal inside the showInfo call.
        String call = "JavaScript:showInfo(\""+escapeJs(gaid)+"\", \""+escapeJs(packageName)+"\", \""+escapeJs(email)+"\", \""+escapeJs(balance)+"\", \""+escapeJs(withdrawn)+"\", \""+escapeJs(need)+"\")";
        mWebView.loadUrl(call);
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '-' || c == '_' || c == '@' || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * If total is exactly "0.00" the result is "0.00" without parsing. Otherwise the result is
     * total minus withdrawn to two decimals, e.g. "10.00" and "3.50" give "6.50", and "1.00" and
     * "3.00" give "-2.00". If either value is null or cannot be parsed, the exception is caught
     * and "0.00" is returned.
     */
    public String getBalance(String total, String withdrawn){
        if ("0.00".equals(total)){
            return "0.00";
        }

        try {
            double d1 = Double.parseDouble(total);
            double d2 = Double.parseDouble(withdrawn);
            return String.format(Locale.US, "%.2f", (d1 - d2));
        }catch (Exception e){
            return "0.00";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        initWebView();

        Intent i = getIntent();
        // Missing extras fall back to "0.00". email has no fallback and may stay null, which the
        // page then receives as "null".
        total = i.getStringExtra("total");
        if (total == null){
            total = "0.00";
        }
        need = i.getStringExtra("need");
        if (need == null){
            need = "0.00";
        }

        email = i.getStringExtra("email");
        withdrawn = PrefsUtil.getString(this, "withdrawn", "0.00");
    }



    public class JsInterface{


        @JavascriptInterface
        public void cancel(){
            Toast.makeText(WebActivity.this, "取消提现", Toast.LENGTH_SHORT).show();
            finish();
        }


        @JavascriptInterface
        public void withdraw(int code){
            // Only code 1 counts as success. Any other value shows the failure toast and leaves
            // withdrawn unchanged.
            if (code == 1){
                Toast.makeText(WebActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                // Adds need to the running total, e.g. "1.00" plus "0.50" is stored as "1.50", so
                // later getBalance results drop by need.
                withdrawn = String.format(Locale.US, "%.2f", Double.parseDouble(withdrawn) + Double.parseDouble(need));
                PrefsUtil.putString(WebActivity.this, "withdrawn", withdrawn);
                // Waits 2000 ms and then runs sendInfo2Js again, so the page shows the reduced
                // balance and new withdrawn amount.
                UiHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendInfo2Js();
                    }
                }, 2000);
            }else{
                Toast.makeText(WebActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
            }
        }


        @JavascriptInterface
        public void logJS(String info){
            Log.e("AdjustJSLog", "logJS content="+info);
        }

    }

}
