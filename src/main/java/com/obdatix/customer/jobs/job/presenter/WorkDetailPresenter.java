/*
 * Loads one part-time job's details and uses the template id in the response to pick which detail
 * layout the view shows. parseBundle must run first. It resolves partJobId from a passed detail
 * object or from the "partJobId" or "id" keys, reads partJobTypeId and clickList, and closes the
 * view when no usable id is found. getData then requests the details by job type when
 * partJobTypeId is non-zero, and by job id otherwise. It writes the returned detail and ids back
 * into the launch bundle before passing that bundle to one of the view's show methods.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.JobTypeContract;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.quanovan.qtracker.QTracker;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;

public class WorkDetailPresenter extends BasePresenter<JobTypeContract.JobTypeView> implements JobTypeContract.JobTypePresenter {

    public static final int REQUEST_CODE = 10175;

    /**
     * Defaults to "common" and is sent only with job-id requests.
     */
    private String clickList;
    private long partJobTypeId;
    private long partJobId;
    private WorkDetailEntity workDetail;
    private boolean fromListFirstOpen;
    private Bundle extras;

    public WorkDetailPresenter(JobTypeContract.JobTypeView view) {
        super(view);
    }

    @Override
    public void task() {
        getData();
    }

    @Override
    public void parseBundle(Bundle extras) {
        this.extras = extras;
        // With no extras the view closes before any field is set, and partJobId stays 0.
        if (extras == null) {
            mView.showToast(mView.getViewActivity().getString(R.string.extras_error));
            mView.finish();
            return;
        }
        fromListFirstOpen = BundleParser.parse(extras, "fromListFirstOpen", false);
        // A launch from the list carries the detail object itself. A missing object or a zero id
        // closes the view.
        if (fromListFirstOpen) {
            workDetail = (WorkDetailEntity) extras.getSerializable("workDetailBean");
            if (workDetail == null || workDetail.getPartJobId() == 0) {
                mView.showToast(mView.getViewActivity().getString(R.string.extras_error));
                mView.finish();
                return;
            }
            partJobId = workDetail.getPartJobId();
        }
        // The id is resolved in order: detail object, then "partJobId", then "id". Each later
        // source is tried only while the id is still 0.
        if (partJobId == 0){
            partJobId = BundleParser.parse(extras,"partJobId",0);
        }
        if (partJobId == 0){
            partJobId = BundleParser.parse(extras,"id",0);
        }
        partJobTypeId = BundleParser.parse(extras, "partJobTypeId",0);
        // The view closes only when neither a job id nor a job type id was found.
        if (!fromListFirstOpen && partJobId == 0 && partJobTypeId == 0) {
            mView.showToast(mView.getViewActivity().getString(R.string.extras_error));
            mView.finish();
            return;
        }
        clickList = BundleParser.parse(extras, "clickList", "common");
        StatisticsUtil.simpleStatisticsPartJobIdAction(mView.getViewActivity(), "P0240001", partJobId);
    }

    @Override
    public void getData() {
        //加载默认逻辑，获取网络数据
        if (!NetworkUtil.isNetWork(mView.getViewActivity())) {
            mView.showToast(mView.getViewActivity().getString(R.string.net_work_msg));
            mView.setNetError();
            mView.hideProgress();
            return;
        }
        JobApiService jobApiService = ServiceFactory.create(JobApiService.class);
        Observable<Response<BaseResponse<WorkDetailEntity>>> observable;
        // The job type id takes precedence: when both ids are set, only jobTypeId is sent.
        if (partJobTypeId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("jobTypeId", "" + partJobTypeId);
            // positionId is added only when every step of the tracker chain is non-null and the
            // event id is non-empty.
            if (null != QTracker.getInstance() && null != QTracker.getInstance().getBuilder() && null != QTracker.getInstance().getBuilder().getStartPosition() && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
                params.put("positionId",QTracker.getInstance().getBuilder().getStartPosition().getEventId());
            }
            observable = jobApiService.getDetailByStore(params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("partJobId", "" + partJobId);
            params.put("clickList", clickList);
            if (null != QTracker.getInstance() && null != QTracker.getInstance().getBuilder() && null != QTracker.getInstance().getBuilder().getStartPosition() && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
                params.put("positionId",QTracker.getInstance().getBuilder().getStartPosition().getEventId());
            }
            observable = jobApiService.getPartJobDetail(params);
        }
        observable.compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose( mView.<BaseResponse<WorkDetailEntity>>bindToLifecycle() )
                .subscribe(new ToastObserver<BaseResponse<WorkDetailEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<WorkDetailEntity> workDetailEntityBaseResponse) {
                        // Results that arrive after the view is destroyed are dropped.
                        if (mView.isDestroy()) return;
                        if (workDetailEntityBaseResponse.getData() == null) {
                            mView.finish();
                            return;
                        }
                        workDetail = workDetailEntityBaseResponse.getData();
                        if (workDetail == null) {
                            mView.showToast(mView.getViewActivity().getString(R.string.connect_server_fail_retry));
                            mView.setNetError();
                            return;
                        }
                        // When both status fields are missing, a server-parameter error toast is
                        // shown and the view closes.
                        if (workDetail.getButtonStatus() == null && workDetail.getPartJobApplyStatus() == null) {
                            mView.showToast("服务器参数错误");
                            mView.finish();
                            return;
                        }
                        // Reuses the launch bundle so the original keys reach the chosen layout,
                        // while the entries below overwrite keys with the same name. "id" keeps
                        // the parsed partJobId, which can be 0 for a job-type launch, whereas
                        // "partJobId" holds the id from the response.
                        Bundle bundle = extras == null ? new Bundle() : extras;
                        bundle.putSerializable("workDetailBean", workDetail);
                        bundle.putLong("id", partJobId);
                        bundle.putLong("partJobTypeId", workDetail.getJobTypeId());
                        bundle.putLong("partJobId", workDetail.getPartJobId());
                        bundle.putInt("channelId", workDetail.getChannelId());

                        // A response without a template uses the normal layout.
                        switch (workDetail.getTemplate() == null ? 0 : workDetail.getTemplate().getTemplateId()) {
                            // Template ids outside 0 to 3 also reach the default branch and use
                            // the normal layout.
                            case 0:
                                mView.showNomal(bundle);
                                break;
                            case 1:
                                mView.showVolunteer(bundle);
                                break;
                            // The perfect layout also gets fromListFirstOpen set to true, so
                            // parseBundle run on this bundle takes partJobId from the passed
                            // detail object.
                            case 2:
                                bundle.putSerializable("workDetailBean", workDetail);
                                bundle.putBoolean("fromListFirstOpen", true);
                                bundle.putLong("id", partJobId);
                                bundle.putLong("partJobId", workDetail.getPartJobId());
                                bundle.putLong("partJobTypeId", workDetail.getJobTypeId());
                                mView.showPerfect(bundle);
                                break;
                            case 3:
                                mView.showFamous(bundle);
                                break;
                            default:
                                mView.showNomal(bundle);
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The progress indicator is hidden only on completion; errors go to the
                        // base observer.
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * 显示模板样式
     *
     * @param template
     */
    private boolean showVolunteerIfTemplate(@Nullable WorkDetailEntity.Template template, Bundle extras) {
        // Returns true after showing the volunteer layout, but only when the template id is 1; in
        // every other case it shows nothing and returns false.
        boolean show = false;
        if (template != null && template.getTemplateId() == 1) {
            mView.showVolunteer(extras);
            show = true;
        }
        return show;
    }

    @Override
    public long getPartJobId() {
        // Stays 0 until parseBundle resolves an id.
        return partJobId;
    }

}
