/*
 * Receives the outcome of initialisation, either success or a failure result, plus stuffTurn flag
 * changes.
 */
package com.adjust.android.sdk.callback;

import com.adjust.android.sdk.model.AdjustInitFailedResult;

public interface AdjustInitCallback {


    void initSuccess();

    void failure(AdjustInitFailedResult result);

    void onStuffTurnChanged(boolean stuffTurn);

}
