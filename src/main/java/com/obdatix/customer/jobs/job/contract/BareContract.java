/*
 * Pairs an empty view interface, bound to its presenter type, with an empty presenter interface.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class BareContract {

    public interface BareView extends MvpView<BarePresenter> {
    }

    public interface BarePresenter extends BasePresenter2 {
    }

}
