/*
 * Declares the job detail contract: the presenter loads several job items, marks favourites,
 * validates and confirms applications, and fetches recommended jobs. The view is generic over any
 * presenter extending JobDetailPresenter, so narrower contracts can reuse it. getMultiJobItems
 * takes a Bundle and a fromSignClick flag that match the parameters of the view's
 * checkApplyStatus. getBaseActivity gives the presenter a BaseActivity from the view.
 */
package com.obdatix.customer.jobs.job.contract;

import android.os.Bundle;
import android.util.SparseArray;

import com.obdatix.customer.jobs.job.entity.ApplyRequestEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;
import java.util.Map;

public class JobDetailContract {

    public interface JobDetailPresenter extends BasePresenter2 {
        void setBundle(Bundle bundle);

        /**
         * partJobIds is one String, not a list; the Bundle and fromSignClick match the parameters
         * of the view's checkApplyStatus.
         */
        void getMultiJobItems(String partJobIds, Bundle bundle,boolean fromSignClick);

        void noticeTimer();

        /**
         * SparseArray is raw, so its element type is not checked at compile time. applyJobIds and
         * cancelJobIds are comma-terminated id lists.
         */
        void confirmDelivery(SparseArray selectArray, String applyJobIds, String cancelJobIds,
                             WorkDetailEntity detail, ApplyRequestEntity applyRequestEntity, boolean isJumpToSuccessPage);

        /**
         * Takes the detail entity and also a separate long job id.
         */
        void collect(WorkDetailEntity detail, long partJobId);

        /**
         * Takes the same selectArray, detail and applyRequestEntity as confirmDelivery.
         * checkBoxStates maps String keys to Boolean flags.
         */
        void getApplyValidateState(SparseArray selectArray, Map<String, Boolean> checkBoxStates,
                                   WorkDetailEntity detail, ApplyRequestEntity applyRequestEntity, boolean isJobStartApply);

        void jobFlashFocus();

        void destroy();

        /**
         * Takes the job id as a String; the results have the same list type as the view's
         * showRecommendJob.
         */
        void getRecommendJob(String partJobId);
    }

    /**
     * T is bound by JobDetailPresenter, so a sub-contract can bind the view to its own presenter
     * subtype, as CommonJobContract does with CommonJobPresenter.
     */
    public interface JobDetailView<T extends JobDetailPresenter> extends MvpView<T> {


        /**
         * The flag has the same name as the last parameter of the presenter's confirmDelivery.
         */
        void onSignSuccess(boolean isJumpToSuccessPage);

        void showOnComplaint(String text);

        void setCollection(boolean collection);

        BaseActivity getBaseActivity();

        void checkApplyStatus(Bundle bundle, boolean fromSignClick);

        void showToast(String text);

        void setMultiJobItems(PartJobRecommend partJobRecommend);

        /**
         * One call sets both a toast text and the enabled state.
         */
        void setDialogEnabled(String toast, boolean enabled);

        void setDialogDismiss();

        void showRecommendJob(List<RecommendWorkEntity> recommendWorkRespEntities);

        void showNotice();

        void hideNoticePop();
    }
}
