package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.HintTagAdapter;
import com.obdatix.customer.jobs.job.contract.SearchBarCallback;
import com.obdatix.customer.jobs.job.contract.SearchHintContract;
import com.obdatix.customer.jobs.job.entity.HintDefaultEntity;
import com.obdatix.customer.jobs.job.presenter.SearchHintPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Part-time job search: the default hint, hot hints and the search history above the results, which
 * HomePageJianZhiFragment (jobs) and HomePageInternFragment (internships) show in search mode, one tab each.
 */
@Route(path = "/jobs/search")
public class SearchActivity extends AbsBackActivity<SearchHintContract.SearchHintPresenter> implements SearchHintContract.SearchHintView, SearchBarCallback {
    private EditText searchEdit;
    private View hintLayer;
    private TagFlowLayout hotFlow, historyFlow;
    private HomePageJianZhiFragment resultFragment;
    private HomePageInternFragment internFragment;
    private TextView jobTab, internTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_search;
    }

    @Override
    protected void initView() {
        new SearchHintPresenter(this, getIntent().getExtras());
        setTitle("搜索兼职");
        searchEdit = findViewById(R.id.et_search);
        hintLayer = findViewById(R.id.ll_search_hint);
        hotFlow = findViewById(R.id.tfl_hot);
        historyFlow = findViewById(R.id.tfl_history);
        findViewById(R.id.tv_search).setOnClickListener(v -> searchNow(searchEdit.getText().toString().trim()));
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
            presenter.clearHistory();
            setShowHistory(false);
        });
        searchEdit.setOnEditorActionListener((TextView v, int actionId, android.view.KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNow(searchEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
        resultFragment = HomePageJianZhiFragment.newInstance(true, "", 1, 1032L, 1001L);
        internFragment = HomePageInternFragment.newInstance(true, "", -1, -1);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_search_result, resultFragment)
                .add(R.id.fl_search_result, internFragment).hide(internFragment).commit();
        jobTab = findViewById(R.id.tv_tab_job);
        internTab = findViewById(R.id.tv_tab_intern);
        jobTab.setOnClickListener(v -> showResults(false));
        internTab.setOnClickListener(v -> showResults(true));
        presenter.task();
    }

    @Override
    public void setHintDefault(String hint) {
        searchEdit.setHint(hint);
    }

    @Override
    public void setHintHot(ArrayList<HintDefaultEntity> hotEntityArrayList) {
        if (hotEntityArrayList != null) {
            showTags(hotFlow, hotEntityArrayList);
        }
    }

    @Override
    public void setSearchText(String word) {
        searchEdit.setText(word);
        searchEdit.setSelection(word == null ? 0 : word.length());
    }

    @Override
    public void setShowHistory(boolean isShow) {
        findViewById(R.id.ll_history).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHistoryDataInited(List<HintDefaultEntity> records) {
        setShowHistory(records != null && !records.isEmpty());
        if (records != null) {
            showTags(historyFlow, records);
        }
    }

    /** An empty query brings the hints back; any other is saved to the history and searched. */
    @Override
    public void searchNow(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            hintLayer.setVisibility(View.VISIBLE);
            return;
        }
        hintLayer.setVisibility(View.GONE);
        presenter.saveKeyWord(keyword);
        resultFragment.showSearchResult(keyword);
        internFragment.showSearchResult(keyword);
    }

    /** Shows the internship results or the job results, the other tab's list hidden. */
    private void showResults(boolean intern) {
        getSupportFragmentManager().beginTransaction().hide(intern ? resultFragment : internFragment)
                .show(intern ? internFragment : resultFragment).commit();
        jobTab.setTextColor(intern ? 0xFF666666 : 0xFF00C994);
        internTab.setTextColor(intern ? 0xFF00C994 : 0xFF666666);
    }

    @Override
    public void showPerfectRecommend(List<JumpEntity> jumpEntityList) {
    }

    private void showTags(TagFlowLayout flow, final List<HintDefaultEntity> tags) {
        flow.setAdapter(new HintTagAdapter(tags));
        flow.setOnTagClickListener((view, position, parent) -> {
            setSearchText(tags.get(position).name);
            searchNow(tags.get(position).name);
            return true;
        });
    }
}
