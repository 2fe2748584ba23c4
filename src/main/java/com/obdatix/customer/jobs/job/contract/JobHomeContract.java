/*
 * Declares the home screen contract. The presenter requests header info, recommended jobs, a
 * custom job update, video ad counts, popup status and further list pages, and validates and
 * confirms applications by long job id. The view receives each block through its own callback,
 * including banner, process, today, list and recommendation data, and also has separate empty and
 * refresh-complete callbacks. Two int codes are shared as interface constants.
 */
package com.obdatix.customer.jobs.job.contract;

import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.IncentiveNumberResp;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.entity.RecommendCustomJobResp;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public interface JobHomeContract {

    /**
     * Declared on an interface, so these two codes are implicitly public, static and final; their
     * meaning isn't set here.
     */
    int FIRST_CODE = 210;
    int SECOND_CODE = 220;

    /**
     * fetchPerfectDetail and confirmDelivery take the job id as a long, while
     * JobDetailPresenter.confirmDelivery takes job ids as Strings.
     */
    interface JobHomePresenter extends BasePresenter2 {

        /**
         * 请求首页头部信息
         */
        void performHomeInfo();

        void performRecommendJob();

        void performTaoCMD();

        /**
         * Takes the job id as a long; the view has a matching showPerfectDetailPop that takes a
         * PerfectJobDetailResp.
         */
        void fetchPerfectDetail(long jobId);

        /**
         * 更新第一屏
         */
        void performUpdateCustomJobInfo(CustomJobResp customResp);

        /**
         * 刷新视频广告次数
         */
        void refreshVideoAdCount();

        void getActivityPopStatus();

        /**
         * 加载更多列表数据
         */
        void loadMoreJobList(int pageNum);

        /**
         * 确认投递
         */
        void confirmDelivery(long partJobId, boolean showSuccessPage, boolean isDirectApply);

        /**
         * @param isDirectApply 立刻报名
         */
        void getApplyValidateState(long partJobId, boolean showSuccessPage, boolean isDirectApply);
    }

    interface JobHomeView extends MvpView<JobHomePresenter> {

        /**
         * Receives header items as JumpEntity, the same type used by the banner, new and process
         * callbacks.
         */
        void showHead(List<JumpEntity> jmps);

        /**
         * 设置banner图
         */
        void showRes(List<JumpEntity> entityList);

        void showNewRes(List<JumpEntity> peopleList);

        /**
         * 设置liucheng图
         */
        void showPerfectRes(List<JumpEntity> entityList);

        /**
         * 第一屏数据
         */
        void showTodayJob(TodayResp resp);

        /**
         * 加载第二屏数据
         */
        void showJobList(@NonNull List<WorkEntity> workEntityList, List<TTNativeExpressAd> ttNativeExpressAdList, boolean isLastPage);

        /**
         * 第三屏数据
         */
        void showRecommendJob(RecommendCustomJobResp recommendResp);

        /**
         * The work list is annotated NonNull, as in showJobList, but no ad list is passed here.
         */
        void showMoreJobList(@NonNull List<WorkEntity> workEntityList, boolean isLastPage);

        /**
         * The flag has the same name as the isDirectApply passed to confirmDelivery and
         * getApplyValidateState.
         */
        void onSignSuccess(boolean isDirectApply);

        void showQuickEarnMoney(IncentiveNumberResp resp);

        /**
         * 是否显示弹框
         */
        void showActivityPop(BaseResponse<JumpEntity> response);

        void showPerfectDetailPop(PerfectJobDetailResp resp2);

        void updateVLayout();

        void refreshComplete();

        /**
         * Empty states are split: one for today's jobs, one for the job list, and a general one
         * below.
         */
        void showEmptyTodayJob();

        void showEmptyJobList();

        void showEmpty();

    }


}
