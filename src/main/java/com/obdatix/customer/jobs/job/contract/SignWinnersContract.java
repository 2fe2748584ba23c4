/*
 * Declares a winners list. The presenter loads and refreshes, and the view gets each page and a
 * completion callback.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class SignWinnersContract {

    public interface SignWinnersPresenter extends BasePresenter2 {
        void load();

        void refresh();
    }

    public interface SignWinnersView extends MvpView<SignWinnersPresenter> {
        /**
         * The page number and size come back with each loaded entity.
         */
        void onLoaded(SignWinnersEntity signWinnersEntity, int pageNo, int pageSize);

        void onComplete();
    }

}
