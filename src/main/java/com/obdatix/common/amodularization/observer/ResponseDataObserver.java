/*
 * Turns a successful list response into a map from group id to per-group response and passes it to
 * the subclass through onResult. Only a response with code 4000 and a non-null data list reaches
 * onResult; any other response is ignored here without a call. An empty list still calls onResult,
 * with an empty map.
 */
package com.obdatix.common.amodularization.observer;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.List;

public abstract class ResponseDataObserver<T> extends ToastObserver<BaseResponse<List<T>>> {
    public ResponseDataObserver(Context mContext) {
        super(mContext);
    }

    public abstract void onResult(SparseArray<BaseResponse> result);

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(BaseResponse<List<T>> t) {
        if (t != null && t.getCode() == 4000) {
            try {
                List<T> dataList = t.getData();
                if (dataList != null) {
                    SparseArray<BaseResponse> resultHashMap = new SparseArray<>();
                    // T is not bound to GeneralEntry, so each item is checked and items of other
                    // types are skipped; a later entry with a group id already present replaces
                    // the earlier one.
                    for (Object data : dataList) {
                        if (data instanceof GeneralEntry) {
                            GeneralEntry generalEntry = (GeneralEntry) data;
                            resultHashMap.put(generalEntry.getGroupId(), generalEntry.getResponse());
                        }
                    }
                    onResult(resultHashMap);
                }
            } catch (Exception e) {
                // Any exception, including one thrown inside the subclass's onResult, is sent to
                // onError instead of reaching the caller.
                onError(e);
            }
        }
    }
}
