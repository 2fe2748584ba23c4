/*
 * Declares a job search screen. The presenter keeps the query, history and hot keywords, the sort
 * and filter setters, and list reload and paging. The view shows history, hot words, filter
 * options and results with ad slots, and also reports area ids and clearing forms back to the
 * presenter. Paging state is shared through setPageNo and hasNotRefresh on the presenter and
 * setPullLoadEnable and onLoadComplete on the view.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.entity.SearchHotListBean;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.HashMap;
import java.util.List;

public class SearchContract {


    public interface  SearchView extends MvpView<SearchPresenter> {

        /**
         * Parameter order is flag, keyword, first position id, second position id, tag id.
         * positionIdFirst and positionIdSecond are both longs, so a swap compiles.
         */
        void initView(boolean isFromSearch, String searchKey, long positionIdFirst, long positionIdSecond, String tagId);

        /**
         * Receives the history bean and, separately, the list of items to show.
         */
        void onHistoryDataInited(SearchHistoryBean searchHistoryBean, List<SearchHistoryItemBean> showItemList);

        void setAdapterNull();

        void onGetHotKeyWords(SearchHotListBean data);

        void setDataSuccess();

        void setNoData();

        void setNetError();

        void onLoadComplete();

        void setPullLoadEnable(boolean enable);

        void setWorkText(String text);


        void addAdDataSet();//适配器添加广告部分

        /**
         * Each batch of results comes with a TrackPositionIdEntity.
         */
        void addData(List<WorkEntity> workEntityList, TrackPositionIdEntity trackPositionIdEntity);

        /**
         * The signature uses HashMap with Integer keys and String values, not Map.
         */
        HashMap<Integer, String> getAreaId();//区域id map

        void onGetInitSortList(WorkListHeaderEntity workListHeaderRespEntity);//得到筛选条件

        /**
         * The view returns a list of Strings that the presenter can read.
         */
        List<String> getClearingForm();

        void setRefreshing(boolean isRefreshing);

        boolean isAdded();

        void cityHasNotOpen();//这座城市还未开放显示页面
    }


    public interface SearchPresenter extends BasePresenter2 {
        void saveHistory(String keyword);
        void setQuery(String query);//设置当前需要搜索的关键字
        void clearHistory();
        void deleteHistory(SearchHistoryItemBean searchHistoryItemBean);
        void getHotKeyWords();
        void getInitSortList();//得到搜索排序参数列表

        /**
         * The sex, work time and sort filters are all set as free Strings.
         */
        void setSexType(String sexType);
        void setWorkTime(String workTime);
        void setSortRules(String sortRules);

        void initData();//初始化本地数据

        void setListReload();//重载列表
        void setListLoadMore();//加载更多


        /**
         * The name is a negative, so a true result means no refresh has happened.
         */
        boolean hasNotRefresh();

        void setPageNo(int pageNo);

        /**
         * Takes the clicked WorkEntity itself, not its position.
         */
        void statisticsListClick(WorkEntity item);
    }


}
