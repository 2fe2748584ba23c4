package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.common.AdData;

import java.util.List;

/** The answer to a task list request: the tasks, an empty list, or a failure. */
public interface AdLoadListener {
    void onLoadAdSuccess(List<AdData> adList);

    void onLoadAdFailure();

    void onAdEmpty();
}
