/*
 * Keeps the user's custom job profile (birthday, sex, profession), loaded from SPUtil when the
 * presenter is built, and lets the view edit it field by field. Each setup method stores its value
 * and then re-checks completeness to enable or disable the view's commit button. Cards added with
 * addView act as a single-choice group: a click checks that card, unchecks the others, and sets
 * the profession from the card's tag. performUpdate always saves the profile locally and, only
 * when the user is not logged out, also sends it to the server before telling the view it is done.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.content.Context;
import android.view.View;

import com.obdatix.common.api.CustomJobApi;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.job.contract.ProfileContract;
import com.obdatix.customer.jobs.job.component.CustomJobView;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomJobPresenter extends FragmentPresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {

    /**
     * Cards in the order they were added; only these are toggled by selectView.
     */
    private List<CustomJobView> views = new ArrayList<>();
    private CustomJobResp jobInfo;
    private CustomJobApi customJobService;

    public CustomJobPresenter(ProfileContract.ProfileView view) {
        super(view);
        jobInfo = loadCustomJobInfo();
        customJobService = ServiceFactory.create(CustomJobApi.class);
    }

    public void addView(final CustomJobView customJobView) {
        // A null card is ignored, so it is never added or given a listener.
        if(customJobView != null) {
            customJobView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    selectView(customJobView);
                }
            });
            views.add(customJobView);
        }
    }

    private void selectView(CustomJobView view) {
        for(CustomJobView jobView : views) {
            if(jobView.equals(view)) {
                jobView.setChecked(true);
                // The card's tag must be an Integer holding the profession, or this cast throws
                // ClassCastException.
                setupUser((Integer)view.getTag());
            } else {
                jobView.setChecked(false);
            }
        }
    }

    @Override
    public void setupBirthday(String birthday) {
        jobInfo.setBirthday(birthday);
        // The commit button's state follows completeness after every single change.
        mView.updateCommitBtn(isInfoComplete());
    }

    @Override
    public void setupSex(String sex) {
        jobInfo.setSex(sex);
        mView.updateCommitBtn(isInfoComplete());
    }

    @Override
    public void setupUser(int profession) {
        jobInfo.setProfession(profession);
        mView.updateCommitBtn(isInfoComplete());
    }

    @Override
    public void performUpdate(Context context) {
        // Saved locally before the login check, so a logged-out user keeps the edit too.
        SPUtil.setCustomJobInfo(context, jobInfo);
        if(!LogoutChecker.isLogout(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("sex", jobInfo.getSex());
            params.put("birthday", jobInfo.getBirthday());
            // The int profession becomes a string by concatenation, e.g. 3 gives "3".
            params.put("profession", jobInfo.getProfession()+"");
            bindAndTransform(customJobService.updateCustomJobInfo(params)).subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                @Override
                public void onNext(BaseResponse response) {
                }

                @Override
                public void onComplete() {
                    // Called only on normal completion, since RxJava skips onComplete after an
                    // error.
                    mView.updateComplete();
                }
            });
        } else {
            // Logged out: only the local save happens, and the view is told at once.
            mView.updateComplete();
        }
    }

    @Override
    public void performInfo() {
        mView.showDetail(jobInfo);
    }

    @Override
    public boolean isComplete() {
        return jobInfo.isComplete();
    }

    private boolean isInfoComplete() {
        return jobInfo.isComplete();
    }

    private CustomJobResp loadCustomJobInfo(){
        return SPUtil.getCustomJobInfo(mView.getViewActivity());
    }
}
