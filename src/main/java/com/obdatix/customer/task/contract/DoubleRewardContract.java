package com.obdatix.customer.task.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdatix.common.contract.PhotoContract;
import com.obdatix.customer.task.entity.DoubleGuideEntity;
import com.obdatix.customer.task.entity.DoubleRewardEntity;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

/**
 * Unlike the other contracts, these extend PhotoContract types rather than BasePresenter2 and
 * MvpView directly.
 */
public interface DoubleRewardContract {
    interface Presenter extends PhotoContract.PhotoPresenter {
        void start(Bundle savedInstanceState);

        /**
         * 提交双倍奖励成功信息
         *
         * @param taskApplyId  任务主键
         * @param textContent  自填描述信息
         * @param taskBaseId   任务 id whose recommended tasks are fetched with the submit
         */
        void submit(long taskApplyId, String textContent, long taskBaseId);

        /**
         * 查询双倍奖励弹出框
         */
        void queryDoubleRewardInfo(long taskApplyId);

        /**
         * 查询双倍奖励引导弹出框
         */
        void queryDoubleGuideInfo(long taskApplyId);

        List<String> getPhotos();

        /**
         * takePhotoCallBack receives the result Intent; takePhotoByLocal also takes the number
         * of photos already chosen.
         */
        void takePhotoCallBack(Intent intent);

        void takePhotoByLocal(Activity activity, int chosenCount);

    }

    interface View2 extends PhotoContract.PhotoView2<Presenter> {
        void successFinish(SubmitZipResp result);

        void checkDoubleRewardPopup(DoubleRewardEntity doubleReward);

        void checkDoubleGuidePopup(BaseResponse<DoubleGuideEntity> result);
    }
}
