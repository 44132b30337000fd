package com.adjust.android.sdk;

/**
 * Which game engine the callbacks go to: "cocos" or "unity"; null sends to both.
 */
public class AdjustPlugin {

    /**
     * Process-wide and static; tests that change it set it back to null afterwards.
     */
    public static String engine;
}
