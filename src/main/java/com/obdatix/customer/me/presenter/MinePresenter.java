/*
 * Backs the "me" tab: it loads the signed-in user's profile and a second set of user statistics,
 * several resource lists, and the avatar, and it reacts to two broadcasts that ask it to reload.
 * task() is the main entry point: without a stored token it shows the logged-out state; otherwise
 * it fetches the profile unless needRefresh is set, and fetches the extra info unless
 * canLoadOtherInfo is false. The profile response is cached into local storage, and the avatar is
 * then resolved from that cached URL, preferring a local file when one exists. initBroadcast
 * registers the receivers that unregisterReceiver later removes, and UpdateDataReceiver sets
 * needRefresh only for the duration of its own task() call.
 */
package com.obdatix.customer.me.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.event.BooleanEvent;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.contract.MineContract;
import com.obdatix.customer.me.entity.RewardShowEntity;
import com.obdatix.customer.me.entity.TaskEntity;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.customer.me.service.response.TaskCenterResponse;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.disciplehttp.transformer.DiscipleTransformer;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.qeventbus.EventBusProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class MinePresenter extends FragmentPresenter<MineContract.MineView> implements MineContract.MinePresenter {
    public static final int REQUEST_CODE = 111;
    private AccountCenterApi mineService;
    /**
     * Both receivers are created once in initBroadcast; the null checks there keep repeated calls
     * from registering a second copy.
     */
    private UpdateDataReceiver updateReceiver;
    private HeaderImageReceiver headerReceiver;
    /**
     * Guards loadOtherUserInfo from task(): cleared before the request and set again when data
     * arrives, the request completes or the request fails.
     */
    private boolean canLoadOtherInfo = true;
    private boolean hasOtherInfo = false;
    /**
     * Last profile received; null until the first profile arrives. While it is null, gotoCollect
     * and gotoAccountBalance do nothing and profile loads show the progress indicator.
     */
    private UserEntity userEntity;
    /**
     * True only while UpdateDataReceiver runs task() for a broadcast whose "refreshNum" extra is
     * true; in that call the profile request is skipped.
     */
    private boolean needRefresh;
    private boolean adVisible = true;

    public MinePresenter(MineContract.MineView view) {
        super(view);
        mineService = ServiceFactory.create(AccountCenterApi.class);
    }

    @Override
    public void task() {
        // Recomputed from the ad switch at the start of every task() and pushed to the view before
        // any login check.
        adVisible = !SwitchCheck.isHiddenAd(mView.getViewActivity(), 22);
        mView.showDogGame(adVisible);

        // An empty token is treated as logged out, so neither the profile nor the extra info is
        // requested.
        if (TextUtils.isEmpty(DBUtil.getToken(mView.getViewActivity()))) {
            mView.hideProgress();
            showUnLoginState();
        } else {
            if (!needRefresh) {
                requestUserInfo();
            } else {
                // No request starts here, so any progress shown earlier, for instance by a
                // loginSuccess broadcast, is cleared.
                mView.hideProgress();
            }

            // The flag is cleared before the request and set back in loadOtherUserInfo's
            // callbacks; while it is false, task() only hides progress.
            if (canLoadOtherInfo) {
                canLoadOtherInfo = false;
                loadOtherUserInfo();
            } else {
                mView.hideProgress();
            }
        }
    }

    @Override
    public void refresh() {
        // refresh bypasses the canLoadOtherInfo guard and does not reload the profile.
        loadOtherUserInfo();
    }

    @Override
    public void initBroadcast() {
        if (updateReceiver == null) {
            updateReceiver = new UpdateDataReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_ME_FRAGMENT_DATA");
            // Registered on the view's activity context, so unregisterReceiver must use that same
            // context.
            mView.getViewActivity().registerReceiver(updateReceiver, intentFilter);
        }
        if (headerReceiver == null) {
            headerReceiver = new HeaderImageReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("REFRASH_HEADER_IMAGE");
            mView.getViewActivity().registerReceiver(headerReceiver, intentFilter);
        }
    }

    @Override
    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws; the exception is caught and only
        // logged.
        try {
            mView.getViewActivity().unregisterReceiver(updateReceiver);
            mView.getViewActivity().unregisterReceiver(headerReceiver);
        } catch (Exception e) {
            Log.e("reciver", "unrigister");
        }
    }

    @Override
    public void performMineRes() {
        HashMap<String, String> params = new HashMap<>();
        // Resource type "67" fills the banner; getIconResource and getDfkResource use the same
        // endpoint with "87" and "88".
        params.put("resourceType", "67");
        bindAndTransform(mineService.getMineBanner(params))
                .subscribe(new BaseObserver<BaseResponse<List<JumpEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<List<JumpEntity>> listBaseResponse) {
                        if (listBaseResponse != null && listBaseResponse.getData() != null) {
                            mView.showBanner(listBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view receives null instead of a list, after the
                        // observer's default error handling.
                        mView.showBanner(null);

                    }
                });
    }

    @Override
    public void gotoCollect() {
        if (userEntity != null) {
            RouteBuilder.newInstance("/jobs/collect").navigation(mView.getViewActivity());
        }
    }

    @Override
    public void gotoAccountBalance() {
        if (userEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "青团宝");
            bundle.putBoolean("visible", true);
            bundle.putString("prdUrl", ConfigCenter.getValue("QTBao", AppConfig.qtbaoUrl) + DBUtil.getToken(mView.getViewActivity()));
            bundle.putString("from", "homeme_qtbao");
            RouteBuilder.newInstance("/common/qtuanbao").withBundle(bundle).navigation((Activity) mView.getViewActivity(), 500);
        }
    }

    @Override
    public void getIconResource() {
        // The icon and Dfk lists are both skipped entirely when switch 9 reports hidden.
        if (!SwitchCheck.isHidden(mView.getViewActivity(), 9)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("resourceType", "87");
            bindAndTransform(mineService.getMineBanner(params))
                    .subscribe(new BaseObserver<BaseResponse<List<JumpEntity>>>(mView.getViewActivity()) {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(BaseResponse<List<JumpEntity>> listBaseResponse) {
                            if (listBaseResponse != null && listBaseResponse.getData() != null) {
                                mView.showIconResource(listBaseResponse.getData());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });
        }
    }

    @Override
    public void getDfkResource() {
        if (!SwitchCheck.isHidden(mView.getViewActivity(), 9)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("resourceType", "88");
            bindAndTransform(mineService.getMineBanner(params))
                    .subscribe(new BaseObserver<BaseResponse<List<JumpEntity>>>(mView.getViewActivity()) {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(BaseResponse<List<JumpEntity>> listBaseResponse) {
                            if (listBaseResponse != null && listBaseResponse.getData() != null) {
                                mView.showDfkResource(listBaseResponse.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });
        }
    }

    @Override
    public void requestUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        mineService.getUserInfo(params)
                .compose(new DiscipleTransformer<Response<BaseResponse<UserEntity>>, BaseResponse<UserEntity>>(mView.getViewActivity()) {
                    @Override
                    public boolean isLoginInvalid(Integer code, String message, Boolean isMock) {
                        return code != null && code == 4004;
                    }

                    @Override
                    public void loginInvalid() {
                        EventBusProvider.getEventBus().post(new BooleanEvent());
                    }

                    @Override
                    public boolean isErrorResponse(Integer code, String message, Boolean isMock) {
                        return code != null && code != 4000;
                    }
                })
                .compose(mView.<BaseResponse<UserEntity>>bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // Progress is shown only until a first profile is held; later reloads run
                    // without the indicator.
                    if (userEntity == null)
                        mView.showProgress();
                })
                .filter(userEntityBaseResponse -> userEntityBaseResponse != null
                        && userEntityBaseResponse.getData() != null)
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<UserEntity>(mView.getViewActivity()) {
                    @Override
                    public void onNext(UserEntity userEntity) {
                        MinePresenter.this.userEntity = userEntity;
                        SPUtil.setzmScore(mView.getViewActivity(), userEntity.getZmScore());
                        // A missing image list becomes an empty one, and a blank PhotoBean is
                        // always appended, e.g. 2 images become 3 entries.
                        if (ListUtils.isEmpty(userEntity.getUserImages())) {
                            userEntity.setUserImages(new ArrayList<>());
                        }
                        userEntity.getUserImages().add(new PhotoBean());
                        // An empty head image keeps the previously saved URL, which refreshAvatar
                        // then reads.
                        if (!StringUtils.isEmpty(userEntity.getHeadImg())) {
                            SPUtil.setHeadImg(mView.getViewActivity(), userEntity.getHeadImg());
                        }
                        DBUtil.setName(mView.getViewActivity(), userEntity.getName());
                        DBUtil.setSchoolId(mView.getViewActivity(), userEntity.getSchoolId());
                        DBUtil.setSchoolName(mView.getViewActivity(), userEntity.getSchoolName());
                        // A null sex is stored as an empty string rather than skipped.
                        SPUtil.setSex(mView.getViewActivity(), userEntity.getSex() != null ? userEntity.getSex().key : "");
                        SPUtil.setAuthStatus(mView.getViewActivity(), userEntity.getAuthenticateStatus());
                        SPUtil.setPerfectResume(mView.getViewActivity(), userEntity.isPerfectResume());
                        mView.showUserInfo(userEntity);
                        // Must run after setHeadImg above, because refreshAvatar reads the URL
                        // back from SPUtil.
                        refreshAvatar();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // Codes 4004 and 4007 additionally switch the view to the logged-out state
                        // after the default handling.
                        if (4004 == e.getCode() || 4007 == e.getCode()) {
                            showUnLoginState();
                        }
                    }
                });
    }

    private void loadOtherUserInfo() {
        // When LogoutChecker reports a logout, the method returns before building any request.
        if (LogoutChecker.isLogout(mView.getViewActivity())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        mineService.getOtherUserInfo(params)
                .compose(new DiscipleTransformer<Response<BaseResponse<UserEntity>>, BaseResponse<UserEntity>>(mView.getViewActivity()) {
                    @Override
                    public boolean isLoginInvalid(Integer code, String message, Boolean isMock) {
                        return code != null && code == 4004;
                    }

                    @Override
                    public void loginInvalid() {
                        EventBusProvider.getEventBus().post(new BooleanEvent());
                    }

                    @Override
                    public boolean isErrorResponse(Integer code, String message, Boolean isMock) {
                        return code != null && code != 4000;
                    }
                })
                .compose(mView.<BaseResponse<UserEntity>>bindToLifecycle())
                .filter(userEntityBaseResponse -> userEntityBaseResponse != null && userEntityBaseResponse.getData() != null)
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<UserEntity>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        canLoadOtherInfo = true;
                    }

                    @Override
                    public void onNext(UserEntity userEntity) {
                        // Results arriving without a context are ignored and leave the view
                        // untouched.
                        if(getContext() == null || userEntity == null){
                            return;
                        }
                        hasOtherInfo = true;
                        canLoadOtherInfo = true;
                        mView.showOtherInfo(userEntity);
                        mView.showSignHistory(userEntity.getUserApplyStatistics());
                        mView.showTaskHistory(userEntity.getUserTaskApplyStatistics());
                        // The midSource value is saved as the bound-account info for other screens
                        // to read from SPUtil.
                        SPUtil.setBindAccountInfo(mView.getViewActivity(), userEntity.getMidSource());
                    }

                    @Override
                    public void onError(Throwable e) {
                        canLoadOtherInfo = true;
                        super.onError(e);
                    }
                });
    }


    public void requestRewardShow() {

        HashMap<String, String> mapParams = new HashMap<>();
        mineService.rewardShow(mapParams).compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<RewardShowEntity>>bindToLifecycle())
                .map(rewardShowEntityBaseResponse -> rewardShowEntityBaseResponse.getData())
                .subscribe(new BaseObserver<RewardShowEntity>(mView.getViewActivity()) {
                    @Override
                    public void onNext(RewardShowEntity rewardShowEntity) {
                        Log.i("", "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadTasks() {
        HashMap<String, String> param = new HashMap<>();
        mineService.requestTasks(param)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<TaskCenterResponse>>bindToLifecycle())
                .filter(taskCenterResponseBaseResponse -> taskCenterResponseBaseResponse != null
                        && taskCenterResponseBaseResponse.getData() != null
                        && taskCenterResponseBaseResponse.getData().everyDayTask != null &&
                        taskCenterResponseBaseResponse.getData().everyDayTask.size() > 0)
                .map(taskCenterResponseBaseResponse -> taskCenterResponseBaseResponse.getData().everyDayTask)
                .subscribe(new BaseObserver<List<TaskEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<TaskEntity> taskEntities) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void refreshAvatar() {
        String url = SPUtil.getHeadImage(mView.getViewActivity());
        if (!StringUtils.isEmpty(url)) {
            if (isAvatarCached(url)) {
                String filePath = getCacheDirPath() + "/" + extractImageName(url);
                if (ImageUtils.getBitMap(filePath) != null) {
                    Uri uri = Uri.parse("file://" + filePath);
                    mView.showAvatar(uri);
                } else {
                    Uri uri = Uri.parse(url);
                    mView.showAvatar(uri);
                }
            } else {
                Uri uri = Uri.parse(url);
                mView.showAvatar(uri);
            }
        }
    }

    /**
     * 未登录状态显示
     */
    private void showUnLoginState() {
        mView.showAvatar(Uri.parse("res://com.obdatix.customer/" + R.drawable.resume_default_head));
        // Both counters are shown as "0" in the logged-out state.
        mView.showUnLogin(mView.getViewActivity().getString(R.string.me_click_to_login), "0", "0");
    }

    private boolean isAvatarCached(String url) {
        String fileName = extractImageName(url);
        String cacheDir = getCacheDirPath();
        File file = new File(cacheDir + "/" + fileName);
        return file.exists();
    }

    private String extractImageName(String url) {
        // The lookbehind requires a "/" before the name, and the lazy \w+? takes the shortest
        // name, e.g. a URL ending in "/img/ab12.jpg" gives "ab12.jpg".
        String regex = "(?<=/)\\w+?.jpg";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group();
        } else {
            // No match yields an empty name, so the checked path becomes the cache directory
            // followed by "/", and refreshAvatar falls back to the remote URL when no bitmap
            // decodes from it.
            return "";
        }
    }

    private String getCacheDirPath() {
        String cacheDir = "";
        try {
            // The external cache is used only when external storage is mounted; any exception
            // leaves the path empty.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = mView.getViewActivity().getExternalCacheDir().getAbsolutePath();
            } else {
                cacheDir = mView.getViewActivity().getCacheDir().getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDir;
    }

    /**
     * Handles "UPDATE_ME_FRAGMENT_DATA": a true "loginSuccess" extra shows progress first, then
     * task() runs with needRefresh taken from "refreshNum" (false when there are no extras), and
     * the flag is reset afterwards so later task() calls are unaffected.
     */
    class UpdateDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.getBoolean("loginSuccess")) {
                    mView.showProgress();
                }
                needRefresh = bundle.getBoolean("refreshNum");
            } else {
                needRefresh = false;
            }
            task();
            needRefresh = false;
        }
    }

    /**
     * Handles "REFRASH_HEADER_IMAGE" by re-resolving the avatar from the saved head image URL,
     * without any network request.
     */
    class HeaderImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAvatar();
        }
    }
}
