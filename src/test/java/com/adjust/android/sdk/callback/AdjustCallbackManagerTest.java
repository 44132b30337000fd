package com.adjust.android.sdk.callback;

import com.adjust.android.sdk.AdjustPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdjustCallbackManagerTest {

    private static final String PARAM = "say \"hi\"\\n";
    private static final String COCOS_SCRIPT = "cc.AdjustCallbackManager.paidSuccess(\"say \\u0022hi\\u0022\\u005cn\")";
    private static final String UNITY_MESSAGE = "AdjustCallbackManager.paidSuccess(" + PARAM + ")";

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    @After
    public void resetEngine() {
        AdjustPlugin.engine = null;
    }

    @Test
    public void callbackGoesToTheEngineChosen() {
        AdjustPlugin.engine = "cocos";
        AdjustCallbackManager.getInstance().callbackToGame("paidSuccess", PARAM);
        assertEquals(singletonList(COCOS_SCRIPT), sent("Cocos2dxJavascriptJavaBridge"));
        assertEquals(emptyList(), sent("UnityPlayer"));

        ShadowLog.clear();
        AdjustPlugin.engine = "unity";
        AdjustCallbackManager.getInstance().callbackToGame("paidSuccess", PARAM);
        assertEquals(emptyList(), sent("Cocos2dxJavascriptJavaBridge"));
        assertEquals(singletonList(UNITY_MESSAGE), sent("UnityPlayer"));

        ShadowLog.clear();
        AdjustPlugin.engine = null;
        AdjustCallbackManager.getInstance().callbackToGame("paidSuccess", PARAM);
        assertEquals(singletonList(COCOS_SCRIPT), sent("Cocos2dxJavascriptJavaBridge"));
        assertEquals(singletonList(UNITY_MESSAGE), sent("UnityPlayer"));
    }

    private static List<String> sent(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
