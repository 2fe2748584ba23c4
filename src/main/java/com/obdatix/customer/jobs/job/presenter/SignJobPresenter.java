/*
 * Drives the job sign-up screen. The constructor reads the job detail and sign-up options from the
 * launching bundle, task() configures the view from that detail, and toSave() sends the sign-up,
 * first checking the remark through a sensitive-word request when one was typed. The outcome is
 * handled in one place, which stores resume and authentication flags, packs the result into an
 * intent and finishes the screen. Other calls compare the device location with the job's publish
 * town and load a default address that evaluation sign-ups attach. The agreement state, remark and
 * address are kept in fields between these calls.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.LocationContract;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.common.entity.CityClass;
import com.obdatix.customer.jobs.job.entity.SchoolEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.service.SignForJobTransformer;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.quanovan.qtracker.QTracker;

import java.util.HashMap;
import java.util.Map;

public class SignJobPresenter extends BasePresenter<LocationContract.LocationView> implements LocationContract.LocationPresenter {

    /**
     * Set only by parseBundle; toSave returns early when it is null.
     */
    private WorkDetailEntity workDetail;
    /**
     * Replaced in parseBundle by DBUtil.getSchoolId's value and sent as schoolId with each
     * sign-up.
     */
    private int schoolId = 0;
    /**
     * Stays OTHER when the bundle lacks the key, and is sent unchanged as applySourceType.
     */
    private String applySourceType = "OTHER";
    private int applyTypeId = 0;
    /**
     * Holds the last remark passed to toSave, which signJob sends as userRemark.
     */
    private String userRemark = "";
    private static final int TYPE_FIRST = 61;
    private static final int TYPE_SECOND = 161;
    /**
     * Passed straight to the view in task(); parseBundle stores an empty string when the key is
     * absent.
     */
    private String count;
    private int agreed = 1;    // 1表示已同意   0表示不同意

    /**
     * Defaults to true when the bundle lacks the key; when false, updateApplyState leaves the
     * remaining-count display untouched.
     */
    private boolean expendApplyNum ;//是否走逻辑消耗一次次数
    private String qtsRemark;// 统计参数
    /**
     * Filled by getAdressInfo and read by signJob for evaluation sign-ups; stays null until that
     * request delivers data.
     */
    private AddressDetailResp address;

    public SignJobPresenter(LocationContract.LocationView view, Bundle bundle) {
        super(view);
        parseBundle(bundle);
    }

    /**
     * On a missing bundle or detail the view is told to finish and the other fields keep their
     * defaults, with workDetail left null.
     */
    public void parseBundle(Bundle bundle){
        if(bundle==null){
            mView.showToast("参数错误");
            mView.finish();
            return;
        }
        workDetail = (WorkDetailEntity) bundle.getSerializable("detail");
        if(workDetail==null){
            mView.showToast("参数错误");
            mView.finish();
            return;
        }
        count = bundle.getString("count","");
        expendApplyNum = bundle.getBoolean("expendApplyNum",true);
        schoolId = DBUtil.getSchoolId(mView.getViewActivity());//报名学校
        applySourceType = bundle.getString("applySourceType", "OTHER");
        // getInt returns 0 when the key is absent, matching the field's default.
        applyTypeId = bundle.getInt("applyTypeId");
        this.qtsRemark = BundleParser.parse(bundle, "qtsRemark", "");
    }


    @Override
    public void task() {
        // The view validates the sign-up count first, then the remaining-count and offline-tip
        // widgets are set from the job detail.
        mView.getApplyValidateState(count, expendApplyNum);
        updateApplyState();
    }

    @Override
    public WorkDetailEntity getDetailClass() {
        return this.workDetail;
    }

    private void updateApplyState(){

        //是否需要显示剩余次数模块
        ApplyResponseParam applyResponseParam = this.workDetail.getApplyResponseParam();
        // The count display changes only when the detail carries apply data, its count is not -1
        // and this screen consumes a sign-up. For example, a remaining count of 3 with
        // isExpendApplyNum true shows 3, while isExpendApplyNum false turns the display off with
        // 0.
        if (applyResponseParam != null && applyResponseParam.getRemainingApplyCount() != -1 && this.expendApplyNum) {
            if (applyResponseParam.isExpendApplyNum()) {
                mView.setRemainingApplyCount(true, this.workDetail.getApplyResponseParam().getRemainingApplyCount());
            } else {
                mView.setRemainingApplyCount(false, 0);
            }
        }

        // Channel 1 always shows the offline tip; any other channel shows it unless the company is
        // white-listed, and a missing company counts as not listed.
        if (workDetail.getChannelId() == 1) {
            mView.showOfflineTip(true);
        } else {
            boolean isWhiteCompony = workDetail.getCompany() != null && workDetail.getCompany().companyWhite;//白名单商家
            mView.showOfflineTip(!isWhiteCompony);
        }
    }

    @Override
    public void toSave(String remark, ChooseDialogInfoEntity dialogInfoEntity) {
        this.userRemark = remark;
        // The remark is stored before the checks, so the later signJob call can read it from the
        // field.
        if (this.workDetail == null || this.workDetail.getPartJobId() == 0) {
            return;
        }
        // Nothing is sent while the agreement is off; toAgree flips it.
        if (agreed != 1) {
            return;
        }
        if (!NetworkUtil.isNetWork(mView.getViewActivity())) {
            mView.showToast("网络异常，请检查网络后重试");
            return;
        }
        StatisticsUtil.simpleStatisticsPartJobIdAction(mView.getViewActivity(), "C0090001", this.workDetail.getPartJobId());
        // An empty remark signs up at once; otherwise signJob runs only after the sensitive-word
        // request delivers a response.
        if (TextUtils.isEmpty(remark)) {
            signJob(dialogInfoEntity);
        } else {                                                   //备注需先经过敏感词判断
            remarkFilterAndSave(remark,dialogInfoEntity);
        }
        // This event is recorded once the checks above pass, before the sign-up result is known;
        // the success event is recorded in handleSignResponse.
        EventStatistics.statisticNewEventAction(this.workDetail.getPartJobId(), 1, "106410011001", 2, qtsRemark);
    }

    @Override
    public void toAgree() {
        // Flips between 1 and 0, starting from 1, and mirrors the new state on the view.
        if (agreed == 1) {
            agreed = 0;
            mView.setAgreen(false);
        } else {
            agreed = 1;
            mView.setAgreen(true);
        }
    }

    @Override
    public void location(Context context) {
        Map<String, String> params = new HashMap<>();
        // Asks the server which city matches the stored longitude and latitude, then compares that
        // city with the job's publish town.
        params.put("lng", "" + SPUtil.getLongitude(context));
        params.put("lat", "" + SPUtil.getLatitude(context));
        ServiceFactory.create(JobApiService.class)
                .requestCityIdByLocation(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .map(BaseResponse::getData)
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<CityClass>(mView.getViewActivity()) {
                    @Override
                    public void onNext(CityClass cityClass) {
                        // A null city or a job without a publish town goes to
                        // showLocationFallback. When the towns match, or the job's town id is 0,
                        // the tip is cleared with null.
                        if(cityClass!=null && workDetail.getPublishTown()!=null){
                            if (cityClass.getTownId() == workDetail.getPublishTown().getTownId() || workDetail.getPublishTown().getTownId() == 0) {
                                mView.showLocationTip(null);
                            } else {
                                // A different town is shown only when the server gave a town name;
                                // with an empty name no tip call is made. The text names the
                                // current town, then the job's town, each wrapped in 【】 and
                                // coloured red.
                                if (!TextUtils.isEmpty(cityClass.getTownName())) {
                                    //显示不在同一地点提示
                                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                                    ssb.append("当前定位您在");
                                    SpannableString sscurrent = new SpannableString("【" + cityClass.getTownName()  + "】");
                                    sscurrent.setSpan(new ForegroundColorSpan(mView.getViewActivity().getResources().getColor(R.color.red)), 0, sscurrent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ssb.append(sscurrent);
                                    ssb.append("，确认报名");
                                    SpannableString ssstore = new SpannableString("【" + workDetail.getPublishTown().getTownName() + "】");
                                    ssstore.setSpan(new ForegroundColorSpan(mView.getViewActivity().getResources().getColor(R.color.red)), 0, ssstore.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ssb.append(ssstore);
                                    ssb.append("的兼职");
                                    mView.showLocationTip(ssb);
                                }

                            }
                        }else {
                            showLocationFallback();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed request falls back to the job's own town after the base handler
                        // runs.
                        showLocationFallback();         //定位异常
                    }
                });

    }

    /**
     * Without a publish town nothing is shown; town id 0 clears the tip, and any other id reports
     * a location error naming the job's town.
     */
    private  void showLocationFallback(){
        if(workDetail.getPublishTown()!=null){
            if (workDetail.getPublishTown().getTownId() == 0) {
                mView.showLocationTip(null);
            } else {
                mView.showLocationError(workDetail.getPublishTown().getTownName());
            }
        }
    }

    @Override
    public void destroy(Context context) {

    }

    /**
     * 调用敏感词再报名
     */
    public void remarkFilterAndSave(String payName , ChooseDialogInfoEntity dialogInfo) {
        // payName holds the remark to check and is sent as words; signJob is called from onNext
        // for any delivered response without checking its success flag.
        Map<String,String> map = new HashMap<>();
        map.put("words",payName);
        ServiceFactory.create(JobApiService.class).getFilterStates(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<Object>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        signJob(dialogInfo);

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 开始报名
     */
    public void signJob(ChooseDialogInfoEntity chooseDialogInfoEntity) {
        // Builds the sign-up form from the stored fields: activity and job ids, remark, source,
        // type id and school, with modifyUserInfo false and an empty name and sex.
        Map<String, String> map = new HashMap<>();
        SchoolEntity schoolEntity = new SchoolEntity();
        schoolEntity.setSchoolType("COLLEGE");
        map.put("activityId", String.valueOf(workDetail.getActivityId()));
        map.put("partJobId", String.valueOf(workDetail.getPartJobId()));
        map.put("userRemark", userRemark);
        map.put("applySourceType", applySourceType);
        map.put("applyTypeId", String.valueOf(applyTypeId));
        map.put("modifyUserInfo", String.valueOf(false));
        map.put("name", "");
        map.put("sex", "");
        if (schoolEntity.getSchoolType().equals("HIGH_SCHOOL")) {     //高中提报名传入镇ID
            map.put("schoolTownId", String.valueOf(schoolEntity.getSchoolTownId()));
        } else {
            map.put("schoolId", String.valueOf(schoolId));
        }
        // The eventId comes from the tracker's start position and is added only when every link of
        // that chain exists and the id is not empty.
        if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null && QTracker.getInstance().getBuilder().getStartPosition() != null) {
            if (!TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
                map.put("eventId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
            }
        }

        // Evaluation jobs use a separate request that also carries addressId once getAdressInfo
        // has loaded an address; both branches pass the result to handleSignResponse.
        if (mView.getIsEvaluation()) {
            if(address != null){
                map.put("addressId",String.valueOf(address.getAddressId()));
            }
            ServiceFactory.create(JobApiService.class).signEvaluationJob(map)
                    .compose(new SignForJobTransformer<>(mView.getViewActivity()))
                    .compose(mView.bindToLifecycle())
                    .doOnSubscribe(disposable -> mView.showProgress("提交报名中..."))
                    .subscribe(new ToastObserver<BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<ApplyResponseParam> response) {
                            handleSignResponse(response,chooseDialogInfoEntity);
                        }

                        // Here the progress indicator is hidden on completion, while the branch
                        // below hides it on error; handleSignResponse also hides it for every
                        // delivered response.
                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        }else {
            ServiceFactory.create(JobApiService.class).signForJob(map)
                    .compose(new SignForJobTransformer<>(mView.getViewActivity()))
                    .compose(mView.bindToLifecycle())
                    .doOnSubscribe(disposable -> mView.showProgress("提交报名中..."))
                    .subscribe(new ToastObserver<BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<ApplyResponseParam> response) {
                            handleSignResponse(response, chooseDialogInfoEntity);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            mView.hideProgress();
                        }
                    });
        }
    }

    /**
     * Every delivered response ends with the screen finishing, except a failure that has neither a
     * code nor a message.
     */
    private void handleSignResponse(BaseResponse<ApplyResponseParam> response,ChooseDialogInfoEntity chooseDialogInfoEntity){
        mView.hideProgress();
        Context context = mView.getViewActivity();
        if (!response.getSuccess()) {
            Intent intent = new Intent();
            {
                Integer code = response.getCode();
                if (code != null) {
                    // Code 4015 stores the resume, intern-resume and authentication flags from the
                    // data and returns that data under param with RESULT_OK.
                    if (code == 4015) {
                        ApplyResponseParam applyResponseParam = response.getData();
                        SPUtil.setPerfectResume(context, applyResponseParam.isHasRemuse());
                        SPUtil.setPerfectInternResume(context, applyResponseParam.isPracticeRemuse());
                        if (applyResponseParam.isUserAuthenticate()) {
                            SPUtil.setAuthStatus(context, "SUCCESS");
                        } else {
                            SPUtil.setAuthStatus(context, "FAIL");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("param", applyResponseParam);
                        intent.putExtras(bundle);
                        mView.setResult(Activity.RESULT_OK, intent);
                        mView.finish();
                    } else if (code == 4009) {//黑名单
                        ApplyResponseParam applyResponseParam = response.getData();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("blocked", true);
                        bundle.putString("message", "" + applyResponseParam.getBlackTime());
                        intent.putExtras(bundle);
                        mView.setResult(Activity.RESULT_OK, intent);
                        mView.finish();
                    } else if (code == 4046) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("sexualLimited", true);
                        bundle.putString("message", response.getMsg());
                        intent.putExtras(bundle);
                        mView.setResult(Activity.RESULT_OK, intent);
                        mView.finish();
                    } else {
                        mView.showToast(response.getMsg());
                        mView.finish();
                    }
                } else {
                    // With no code, an empty message leaves the screen open.
                    if (!StringUtils.isEmpty(response.getMsg())) {
                        mView.showToast(response.getMsg());
                        mView.finish();
                    }
                }
            }
        } else {
            EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, "106410011002", 2, qtsRemark);

            ApplyResponseParam applyResponseParam = response.getData();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromSign", true);
            bundle.putSerializable("workdetail", workDetail);
            bundle.putSerializable("hotWorkSign", applyResponseParam);
            // The apply id is included only when non-zero, so a receiver finds the key missing
            // rather than 0.
            if (applyResponseParam.getPartJobApplyId() != 0) {
                bundle.putLong("partJobApplyId", applyResponseParam.getPartJobApplyId());
            }
            bundle.putLong("partJobId", workDetail.getPartJobId());
            bundle.putInt("secondStatus", applyResponseParam.getSecondStatus());
            // The reminder text is added only when the user has no resume.
            if (!applyResponseParam.isHasRemuse()) {
                bundle.putString("remindAddResume", applyResponseParam.getRemindAddResume());
            }

            // This broadcast carries no bundle; the second one sends the full result bundle, which
            // is also returned to the caller.
            BroadcastUtil.sendBroad(context, "UPDATE_SIGN_FRAGMENT_DATA", null);
            bundle.putBoolean("refreshNum", true);
            bundle.putInt("contactWay", applyResponseParam.contactWay);
            bundle.putString("contactNo", applyResponseParam.contactNo);
            bundle.putString("tips", applyResponseParam.tips);
            // When ListUtils.isEmpty judges the choice list empty, dialogInfo holds null, so the
            // receiver gets the entity only when it has items.
            if (ListUtils.isEmpty(chooseDialogInfoEntity.getChooseItems())) {
                bundle.putSerializable("dialogInfo", null);
            } else {
                bundle.putSerializable("dialogInfo", chooseDialogInfoEntity);
            }
            BroadcastUtil.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);
            intent.putExtras(bundle);
            mView.setResult(Activity.RESULT_OK, intent);
            mView.finish();
        }
    }

    @Override
    public void getAdressInfo() {
        // Sends an empty parameter map; the returned address is both shown and kept in address for
        // a later evaluation sign-up.
        HashMap<String,String> params = new HashMap<>();
        ServiceFactory.create(JobApiService.class).getDefaultAddress(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<AddressDetailResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<AddressDetailResp> response) {

                        mView.setAdress2View(response.getData());
                        address = response.getData();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

}
