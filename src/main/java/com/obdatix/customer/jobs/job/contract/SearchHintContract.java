/*
 * Declares a search hint page. The presenter saves keywords, clears and loads history, and fetches
 * perfect recommendations. The view shows the default and hot hints, history records and
 * recommendations, sets search text and starts a search, as SearchBarCallback also declares.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.HintDefaultEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class SearchHintContract {

    public interface SearchHintPresenter extends BasePresenter2 {
        void saveKeyWord(String words);

        void clearHistory();

        void getHistoryData();

        void getRecommendPerfect();
    }

    public interface SearchHintView extends MvpView<SearchHintPresenter> {
        void setHintDefault(String hint);

        /**
         * Takes an ArrayList rather than a List, unlike onHistoryDataInited.
         */
        void setHintHot(ArrayList<HintDefaultEntity> hotEntityArrayList);

        void setSearchText(String word);

        void setShowHistory(boolean isShow);

        /**
         * History records use the same HintDefaultEntity type as the hot hints.
         */
        void onHistoryDataInited(List<HintDefaultEntity> records);

        void searchNow(String keyword);

        void showPerfectRecommend(List<JumpEntity> jumpEntityList);

    }
}
