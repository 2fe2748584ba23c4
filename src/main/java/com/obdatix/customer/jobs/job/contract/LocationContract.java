/*
 * Declares an address and location screen. The presenter locates the user and later releases
 * location with a Context, loads address info, saves a remark with a chosen dialog entry, agrees
 * to terms, and exposes the WorkDetailEntity. The view shows the address, location and offline
 * tips, the agree state and the remaining apply count, sets an Intent result and can finish.
 */
package com.obdatix.customer.jobs.job.contract;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class LocationContract {

    public interface LocationView extends MvpView<LocationPresenter> {

        void finish();

        void showToast(String text);

        /**
         * The apply count arrives as a String, with a separate flag for expendApplyNum.
         */
        void getApplyValidateState(String applyCount,boolean expendApplyNum);

        boolean getIsEvaluation();

        void setAdress2View(AddressDetailResp entity);

        void setResult(int resultCode, Intent intent);

        void setAgreen(boolean isSelected);

        void showLocationError(String townName);

        /**
         * The tip is a Spannable annotated NonNull, so styled text can be shown.
         */
        void showLocationTip(@NonNull Spannable spannable);

        void showOfflineTip(boolean isOffline);

        /**
         * Visibility is passed as its own flag alongside the int count.
         */
        void setRemainingApplyCount(boolean isShow, int applyCountRemaining);
    }

    public interface LocationPresenter extends BasePresenter2 {

        void location(Context act);

        void getAdressInfo();

        /**
         * Takes a Context, as location does.
         */
        void destroy(Context act);

        void toSave(String remark, ChooseDialogInfoEntity chooseDialogInfoEntity);

        void toAgree();

        WorkDetailEntity getDetailClass();
    }

}
