/*
 * Declares a job type screen. The presenter parses a Bundle, loads data and reports a long job id.
 * The view shows one of several layouts (normal, perfect, volunteer, famous), each built from a
 * Bundle, or a network error, and it can report whether it is destroyed.
 */
package com.obdatix.customer.jobs.job.contract;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class JobTypeContract {

    public interface JobTypePresenter extends BasePresenter2{
        void parseBundle(Bundle bundle);
        void getData();
        long getPartJobId();
    }

    public interface JobTypeView extends MvpView<JobTypePresenter>{
        /**
         * Takes an appcompat v7 Toolbar, not a platform one.
         */
        void setSupportActionBar(Toolbar toolbar);
        void showToast(String toast);
        void showNomal(Bundle bundle);
        void showPerfect(Bundle bundle);
        void setNetError();
        void showVolunteer(Bundle bundle);
        void showFamous(Bundle bundle);
        boolean isDestroy();
        void finish();
        /**
         * The view declares its own getData with the same name as the presenter's.
         */
        void getData();
    }

}
