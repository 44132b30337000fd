/*
 * Forwards a named callback and a string parameter to the game's script layer, choosing the engine
 * from AdjustPlugin.engine. Cocos gets a JavaScript call evaluated on its GL thread. Unity gets a
 * UnitySendMessage aimed at the "AdjustCallbackManager" object. When the engine is unset or
 * unknown, both paths are tried, and an engine library that is absent is logged instead of thrown.
 */
package com.adjust.android.sdk.callback;

import android.util.Log;

import com.adjust.android.sdk.AdjustPlugin;
import com.unity3d.player.UnityPlayer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Locale;

public class AdjustCallbackManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AdjustCallbackManager manager = new AdjustCallbackManager();

    private AdjustCallbackManager(){
        // do nothing
    }

    public static AdjustCallbackManager getInstance(){
        return manager;
    }

    /**
     * "cocos" or "unity" picks one target. null or any other value sends to both, which relies on
     * each path catching NoClassDefFoundError when that engine is not bundled.
     */
    public void callbackToGame(String methodName, String param){
        String engine = AdjustPlugin.engine;
        if("cocos".equals(engine)){
            callbackToCocos(methodName, param);
        }else if("unity".equals(engine)){
            callbackToUnity(methodName, param);
        }else{
            //default
            callbackToCocos(methodName, param);
            callbackToUnity(methodName, param);
        }
    }

    private void callbackToCocos(final String methodName, final String param){
        try{
            Cocos2dxHelper.runOnGLThread(new Runnable(){
                public void run(){
                    // methodName is inserted raw and must be a valid JS member name of
                    // cc.AdjustCallbackManager. param is escaped so it stays inside the
                    // double-quoted literal.
                    Cocos2dxJavascriptJavaBridge.evalString("cc.AdjustCallbackManager."+methodName+"(\""+escapeJs(param)+"\")");
                }
            });
        }catch (NoClassDefFoundError | Exception e){
            Log.e("AdjustCallbackManager", "callbackToCocos::"+e.getMessage());
        }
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

    private void callbackToUnity(String methodName, String param){

        try {
            // param is passed unescaped because Unity delivers it as a message string rather than
            // evaluating it as script.
            UnityPlayer.UnitySendMessage("AdjustCallbackManager", methodName, param);
        }catch(NoClassDefFoundError | Exception e){
            Log.e("AdjustCallbackManager", "callbackToUnity::"+e.getMessage());
        }

    }
}
