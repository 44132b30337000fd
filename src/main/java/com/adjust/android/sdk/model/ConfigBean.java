/*
 * Reads the bundled config.json asset with Gson into one static ConfigBean, which the rest of the
 * program fetches through getConfig. Each call to load replaces that shared instance, so what
 * getConfig returns depends on whether load has run. Before that, it returns the placeholder
 * created at class initialization, whose sections are all null. The nested beans mirror the JSON
 * objects. Gson fills their fields by matching JSON keys to field names, and any missing key
 * leaves its field at the Java default (null, false or 0).
 */
package com.adjust.android.sdk.model;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConfigBean {
    /**
     * Gson fills each section from the top-level JSON key of the same name; for example, an
     * "ironSource" object fills ironSource. An absent key leaves the field null, so callers of the
     * getters must handle null.
     */
    private AppLovinBean applovin;
    private IronSourceBean ironSource;
    private ProjectBean project;
    private GooglePayModel googlePayModel;
    /**
     * Shared instance returned by getConfig. It starts as an empty ConfigBean, so getConfig gives
     * a non-null object before any load, though its sections are then null.
     */
    private static ConfigBean config = new ConfigBean();


    /**
     * Call this before relying on getConfig. If opening or reading the asset throws, the exception
     * propagates and the previous shared instance stays in place; otherwise the parsed object
     * replaces it and is also returned.
     */
    public static ConfigBean load(Context context) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("config.json")));
        StringBuilder result = new StringBuilder();
        String line;
        // Lines are joined without separators; JSON needs no whitespace between tokens, so a file
        // spread over many lines still parses as one document.
        while ((line=bufferedReader.readLine())!=null){
            result.append(line);
        }
        bufferedReader.close();
        // Gson builds a fresh ConfigBean by reflection and skips static fields by default, so only
        // the instance fields are read from the JSON.
        config = new Gson().fromJson(result.toString(),ConfigBean.class);
        return config;
    }

    public static ConfigBean getConfig() {
        return config;
    }

    public AppLovinBean getApplovin() {
        return applovin;
    }

    public void setApplovin(AppLovinBean applovin) {
        this.applovin = applovin;
    }

    public IronSourceBean getIronSource() {
        return ironSource;
    }

    public void setIronSource(IronSourceBean ironSource) {
        this.ironSource = ironSource;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    public GooglePayModel getGooglePayModel() {
        return googlePayModel;
    }

    public void setGooglePayModel(GooglePayModel googlePayModel) {
        this.googlePayModel = googlePayModel;
    }

    public static class AppLovinBean{
        private String banner;
        private String inter;
        private String video;
        /**
         * Gson matches this field to the JSON key extra_video literally, underscore included.
         */
        private String extra_video;
        private boolean debug;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getInter() {
            return inter;
        }

        public void setInter(String inter) {
            this.inter = inter;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getExtra_video() {
            return extra_video;
        }

        public void setExtra_video(String extra_video) {
            this.extra_video = extra_video;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }
    }
    /**
     * Unlike in AppLovinBean, the ad-format entries here are booleans rather than strings, so a
     * missing key reads as false.
     */
    public static class IronSourceBean{
        private String appKey;
        private boolean inter;
        private boolean banner;
        private boolean video;

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public boolean getInter() {
            return inter;
        }

        public void setInter(boolean inter) {
            this.inter = inter;
        }

        public boolean getBanner() {
            return banner;
        }

        public void setBanner(boolean banner) {
            this.banner = banner;
        }

        public boolean getVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }
    }
    public static class ProjectBean {
        private String id1;
        private String id2;
        private String umKey;
        private String dataUrl;
        /**
         * These numeric settings are primitives, so they read as 0 when absent from the JSON.
         */
        private int flushInterval;
        private int flushBulkSize;
        private boolean gzipData;
        private boolean rewardOnError;
        private boolean test;

        public String getDataUrl() {
            return dataUrl;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        public int getFlushBulkSize() {
            return flushBulkSize;
        }

        public void setFlushBulkSize(int flushBulkSize) {
            this.flushBulkSize = flushBulkSize;
        }

        public int getFlushInterval() {
            return flushInterval;
        }

        public void setFlushInterval(int flushInterval) {
            this.flushInterval = flushInterval;
        }

        public String getId1() {
            return id1;
        }

        public void setId1(String id1) {
            this.id1 = id1;
        }

        public String getId2() {
            return id2;
        }

        public void setId2(String id2) {
            this.id2 = id2;
        }

        public boolean isGzipData() {
            return gzipData;
        }

        public void setGzipData(boolean gzipData) {
            this.gzipData = gzipData;
        }

        public boolean isRewardOnError() {
            return rewardOnError;
        }

        public void setRewardOnError(boolean rewardOnError) {
            this.rewardOnError = rewardOnError;
        }

        public boolean isTest() {
            return test;
        }

        public void setTest(boolean test) {
            this.test = test;
        }

        public String getUmKey() {
            return umKey;
        }

        public void setUmKey(String umKey) {
            this.umKey = umKey;
        }
    }

    public static class GooglePayModel{
        /**
         * These arrays come straight from JSON arrays and stay null when their key is missing. The
         * getters return the same array instance, so a caller's change to an element is seen by
         * every other reader of the config.
         */
        private String [] productIDs;
        private String [] subIDs;
        private boolean useful;

        public String[] getProductIDs() {
            return productIDs;
        }

        public void setProductIDs(String[] productIDs) {
            this.productIDs = productIDs;
        }

        public String[] getSubIDs() {
            return subIDs;
        }

        public void setSubIDs(String[] subIDs) {
            this.subIDs = subIDs;
        }

        public boolean isUseful() {
            return useful;
        }

        public void setUseful(boolean useful) {
            this.useful = useful;
        }
    }
}
