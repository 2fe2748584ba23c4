/*
 * Declares a part-time job list. The presenter refreshes, loads more, fetches the list and loads
 * data. The view receives tags and list items, toggles pull-to-load, shows no-data or
 * network-error states, and reports whether it is added.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.homepage.bean.JianzhiTagEntity;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class PartJobListContract {

    public interface PartJobListPresenter extends BasePresenter2{
        void refresh();
        void loadMore();
        void getPartJobList();
        void loadData();
    }

    public interface PartJobListView extends MvpView<PartJobListPresenter>{
        void onLoadComplete();
        void setPullLoadEnable(boolean enable);
        void setNoData();
        void onRequestTag(JianzhiTagEntity tagEntitys);
        /**
         * Passes the list together with the same JianzhiTagEntity type that onRequestTag receives.
         */
        void onLoadList(List<WorkEntity> list, JianzhiTagEntity tagEntitys);
        boolean isAdded();
        void setNetError();
    }

}
