/*
 * School picker that offers two ways to choose: a tag list on the left that fills a school list on
 * the right, and a free-text search whose results replace the tag panel while the field is
 * non-empty. Both paths record schoolId and schoolName and call finish, which puts them, with
 * schoolType and townId, into a RESULT_OK result; a finish without a pick sends 0 and null. Item
 * clicks reach onSearchResultClick, onTagClick and onSchoolItemClick through small listener
 * classes. Every search reply is compared with searchKeyword, so only the answer for the latest
 * text is shown.
 */
package com.obdatix.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.R;
import com.obdatix.common.adapter.LeftListAdapter;
import com.obdatix.common.adapter.SchoolListAdapter;
import com.obdatix.common.adapter.SelectableListAdapter;
import com.obdatix.common.api.RegionSchoolApi;
import com.obdatix.common.component.pinned.PinnedSectionListView;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.SchoolTagVO;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.MaxTextLengthFilter;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/common/registerSelectSchool")
public class RegSelectSchoolActivity extends BaseBackActivity {
    private EditText searchEdit;
    private PinnedSectionListView schoolListView;
    private LinearLayout tagsLayout;
    private ListView leftListView, rightListView;
    /**
     * Result of the pick, set by onSearchResultClick or onSchoolItemClick and read by finish;
     * these stay 0 and null until a school is chosen.
     */
    private int schoolId;
    private String schoolName;
    private Context context;
    private SelectableListAdapter schoolAdapter;
    private SchoolListAdapter searchAdapter;
    /**
     * Rows behind the search result list; onSearchResultClick maps a clicked row to a school by
     * its index in this list.
     */
    private List<SchoolClass> schoolList = new ArrayList<>();
    private int townId;
    /**
     * Text of the last search sent; used to skip repeat requests and to recognise stale replies.
     */
    private String searchKeyword;
    private String schoolType;


    @Override
    protected int getLayoutId() {
        return R.layout.regselect_school_activity;
    }

    @Override
    protected void initView() {
        // Defaults to COLLEGE. The caller's schoolType replaces it only when the extras also set
        // showBaseTitle to true, and a missing schoolType key then gives an empty string.
        schoolType = "COLLEGE";
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.getBoolean("showBaseTitle")) {
            schoolType = bundle.getString("schoolType", "");
        }

        setTitle("选择学校");

        context = this;

        searchEdit = findViewById(R.id.search_text);
        schoolListView = findViewById(R.id.pind_list);
        tagsLayout = findViewById(R.id.horizontal_multi_list_view);
        leftListView = findViewById(R.id.pop_listview_left);
        rightListView = findViewById(R.id.pop_listview_right);

        loadSchoolTags();

        searchEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(30)});
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text shows the tag panel and hides the results, and any text does the
                // reverse; each visibility is set only when it differs from the current one.
                if (searchEdit.getText().length() == 0) {
                    if (tagsLayout.getVisibility() == View.GONE)
                        tagsLayout.setVisibility(View.VISIBLE);

                    if (schoolListView.getVisibility() == View.VISIBLE)
                        schoolListView.setVisibility(View.GONE);
                } else {
                    if (tagsLayout.getVisibility() == View.VISIBLE)
                        tagsLayout.setVisibility(View.GONE);

                    if (schoolListView.getVisibility() == View.GONE)
                        schoolListView.setVisibility(View.VISIBLE);

                    // A request goes out only when the text differs from the last keyword.
                    // Clearing the field does not reset searchKeyword, so typing the same word
                    // again after clearing sends no new request and the earlier results are shown
                    // again.
                    if (!searchEdit.getText().toString().equals(searchKeyword)) {
                        searchKeyword = searchEdit.getText().toString();
                        searchSchools();
                    }
                }
            }
        });

        schoolListView.setOnItemClickListener(new SearchResultClickListener(this));
        leftListView.setOnItemClickListener(new SchoolTagClickListener(this));
        rightListView.setOnItemClickListener(new RegSelectSchoolItemClickListener(this));
    }

    final void onSearchResultClick(AdapterView parent, View view, int position, long id) {
        // Click positions count header rows, so they are shifted to index into schoolList; a
        // position at or past the end of that list, such as a footer row, is ignored.
        position -= schoolListView.getHeaderViewsCount();
        if (!ListUtils.isEmpty(schoolList) && schoolList.size() > position) {
            // Picking the final row returns the typed text with school id 0, which comes from the
            // entry appended in showSearchResult.
            schoolId = schoolList.get(position).getSchoolId();
            schoolName = schoolList.get(position).getName();

            finish();
        }
    }

    /**
     * 选择学校标签
     */
    final void onTagClick(AdapterView parent, View view, int position, long id) {
        // The left list has a footer, so its adapter arrives wrapped in a HeaderViewListAdapter
        // and must be unwrapped to reach LeftListAdapter.
        HeaderViewListAdapter headerViewAdapter = (HeaderViewListAdapter) parent.getAdapter();
        LeftListAdapter adapter = (LeftListAdapter) headerViewAdapter.getWrappedAdapter();
        // Clicking the tag that is already selected does nothing; clicking another tag moves the
        // highlight and loads that tag's schools into the right list.
        if (adapter.getSelectedPosition() != position) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            loadSchoolsByTag(Integer.valueOf(((SchoolTagVO) adapter.getItem(position)).getSchoolTagId()));
        }
    }

    /**
     * 选择标签中的学校
     */
    final void onSchoolItemClick(AdapterView parent, View view, int position, long id) {
        // The right list has no header or footer, so its adapter is used directly and the position
        // needs no shift.
        SchoolClass sc = ((SchoolClass) ((SelectableListAdapter) parent.getAdapter()).getItem(position));
        schoolId = sc.getSchoolId();
        schoolName = sc.getName();
        showToast("选择了" + schoolName);

        finish();
    }

    /**
     * 动态学校标签
     */
    private void loadSchoolTags() {
        // When offline, the dialog is closed at once and nothing is requested, so neither the tags
        // nor a fallback search are loaded.
        showLoadingDialog();
        if (!NetworkUtil.isNetWork(context)) {
            dismissLoadingDialog();
            return;
        }
        //网络订阅
        Map<String, String> map = new HashMap<>();
        ServiceFactory.create(RegionSchoolApi.class).getSchoolTag(map)
                .compose(new DefaultTransformer<>(this))
                .map(response -> response.getData())
                .subscribe(new ToastObserver<ArrayList<SchoolTagVO>>(this) {
                    @Override
                    public void onNext(ArrayList<SchoolTagVO> result) {
                        // The tag panel is used only when a first tag exists and has at least one
                        // school. Otherwise the screen falls back to a search, sent with whatever
                        // searchKeyword holds (null if nothing has been typed yet), and shows the
                        // result list.
                        if (result.size() > 0 && result.get(0).getSchools() != null && result.get(0).getSchools().size() > 0) {
                            tagsLayout.setVisibility(View.VISIBLE);

                            // 初始化左边的列表
                            View leftFooterView = getLayoutInflater().inflate(R.layout.no_school_left, null);
                            leftFooterView.setOnClickListener(new RegSelectSchoolClickListener(RegSelectSchoolActivity.this));
                            LeftListAdapter leftAdapter = new LeftListAdapter(context, result);
                            // The footer is added before setAdapter, which makes the list wrap the
                            // adapter in the HeaderViewListAdapter that onTagClick unwraps.
                            leftListView.addFooterView(leftFooterView);
                            leftListView.setAdapter(leftAdapter);

                            // 初始化右边边的列表
                            if (schoolAdapter == null) {
                                // Only the first tag's schools are shown at start, and only if no
                                // right adapter exists yet; a later tag load updates the existing
                                // adapter instead.
                                schoolAdapter = new SelectableListAdapter(context, result.get(0).getSchools());
                                rightListView.setAdapter(schoolAdapter);
                            }

                        } else {
                            searchSchools();
                            schoolListView.setVisibility(View.VISIBLE);
                        }
                    }

                    final void openMeiqia(View view) {
                        CustomerServiceHelper.getInstance().toMeiqia(context);
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog opened in loadSchoolTags is closed here once the
                        // stream completes.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 根据标签动态加载学校
     *
     * @param tagId 学校标签 id
     */
    private void loadSchoolsByTag(int tagId) {
        // When offline, onTagClick has already moved the highlight, but the right list keeps the
        // previous tag's schools.
        if (!NetworkUtil.isNetWork(context)) {
            return;
        }
        //网络订阅
        Map<String, String> map = new HashMap<>();
        map.put("schoolTagId", String.valueOf(tagId));

        ServiceFactory.create(RegionSchoolApi.class).getSchoolByTag(map)
                .compose(new DefaultTransformer<>(this))
                .map(response -> response.getData())
                .subscribe(new ToastObserver<ArrayList<SchoolClass>>(this) {
                    @Override
                    public void onNext(ArrayList<SchoolClass> result) {
                        // An empty or null reply also leaves the previous schools in place.
                        if (!ListUtils.isEmpty(result)) {
                            if (schoolAdapter == null) {
                                schoolAdapter = new SelectableListAdapter(context, result);
                                rightListView.setAdapter(schoolAdapter);
                            } else {
                                schoolAdapter.setData(result);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 输入动态搜索学校
     */
    private void searchSchools() {
        if (!NetworkUtil.isNetWork(context)) {
            return;
        }
        //网络订阅
        Map<String, String> map = new HashMap<>();
        // The keyword is captured per request. After typing ab and then abc, a late reply for ab
        // no longer equals searchKeyword and is dropped, in every success and error handler below.
        final String keyword = searchKeyword;
        map.put("schoolName", keyword);
        map.put("schoolType", schoolType);

        ServiceFactory.create(RegionSchoolApi.class).getSchoolList(map)
                .compose(new DefaultTransformer<>(this))
                .map(response -> response.getData())
                .subscribe(new ToastObserver<ArrayList<SchoolClass>>(this) {
                    @Override
                    public void onNext(ArrayList<SchoolClass> result) {
                        if (TextUtils.equals(keyword, searchKeyword)) showSearchResult(result);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onOtherError(Throwable throwable) {
                        // Each error path keeps the parent observer's handling and then empties
                        // the result list, but only when the failed request is still the latest
                        // one.
                        super.onOtherError(throwable);
                        if (TextUtils.equals(keyword, searchKeyword)) showEmptyResult();
                    }

                    @Override
                    public void onBusinessError(BusinessException be) {
                        super.onBusinessError(be);
                        if (TextUtils.equals(keyword, searchKeyword)) showEmptyResult();
                    }

                    @Override
                    public void onBadNetError(Throwable throwable) {
                        super.onBadNetError(throwable);
                        if (TextUtils.equals(keyword, searchKeyword)) showEmptyResult();
                    }

                    @Override
                    public void onServerError(Throwable throwable) {
                        super.onServerError(throwable);
                        if (TextUtils.equals(keyword, searchKeyword)) showEmptyResult();
                    }
                });
    }

    /**
     * 显示搜索结果列表
     *
     * @param schools 搜索到的学校
     */
    private void showSearchResult(List<SchoolClass> schools) {
        if (ListUtils.isEmpty(schools)) {
            showEmptyResult();
        } else {
            // 设置最后一项为用户手动输入
            SchoolClass sc = new SchoolClass();
            // A final row holding the typed text with school id 0 lets the user keep a name the
            // server did not return; it is added to the reply list itself.
            sc.setName(searchEdit.getText().toString());
            sc.setSchoolId(0);
            schools.add(sc);

            // 填充到Adapter
            if (schoolList == null) {
                schoolList = new ArrayList<SchoolClass>();
            } else {
                schoolList.clear();
                schoolList = schools;
            }
            if (searchAdapter == null) {
                searchAdapter = new SchoolListAdapter(context, schoolList);
                schoolListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setList(schoolList);
            }
        }
    }

    /**
     * 搜索结果为空时没有数量，则强制为空
     */
    private void showEmptyResult() {
        // Shows an empty result list by giving the adapter null, creating the adapter first if no
        // search has filled it yet.
        if (searchAdapter == null) {
            searchAdapter = new SchoolListAdapter(context, null);
            schoolListView.setAdapter(searchAdapter);
        } else {
            searchAdapter.setList(null);
        }
    }

    // 提示信息
    private void showToast(String text) {
        ToastUtils.showShortStr(text);
    }

    @Override
    public void finish() {
        // Every finish call, whether a school was picked or not, returns RESULT_OK; callers read
        // school_name, school_id, schoolType and schoolTownId from the extras.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("school_name", schoolName);
        bundle.putInt("school_id", schoolId);
        bundle.putString("schoolType", schoolType);
        bundle.putInt("schoolTownId", townId);

        data.putExtras(bundle);
        setResult(RESULT_OK, data);

        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through the search field's window token while the window still
        // exists, before super.finish closes the screen.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        super.finish();
    }
}
