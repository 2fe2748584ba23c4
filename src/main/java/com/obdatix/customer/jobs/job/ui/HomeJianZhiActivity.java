/*
 * Shows a paginated, filterable list of part-time jobs, with three dropdown popups for category,
 * area and other filters, and sort order. initView wires the views, shows a loading dialog, then
 * calls loadInitData to fetch the filter header (categories, areas, sort rules, clearing forms)
 * and loadPartJobs to fetch a page of jobs; the popups refuse to open until that header has
 * arrived. Choosing a category or sort order, or confirming the filter popup, updates shared
 * filter fields, resets pageNum to 1 and loadedCount to 0, and calls loadPartJobs, which builds
 * its request from those fields. Each received page is split into plain jobs and jump entries for
 * exposure statistics, then shown through bindList.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.adapter.LeftListAdapter;
import com.obdatix.common.adapter.SelectableListAdapter;
import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.ShareBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ShareUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.KVBeanAdapter;
import com.obdatix.customer.jobs.job.adapter.WorkListAdapter2;
import com.obdatix.customer.jobs.job.contract.BareContract;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.util.PopupHelper;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.qtracker.statistics.QTStatisticsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reached through the "/job/all_job" route; a non-zero tagId in the extras sends the user on to
 * "/jobs/work_tag" instead, as onCreate shows.
 */
@Route(path = "/job/all_job")
public class HomeJianZhiActivity extends AbsBackActivity<BareContract.BarePresenter> implements BareContract.BareView {
    /**
     * Set to this activity in initView and used as the Context for adapters, inflation,
     * preferences and statistics calls.
     */
    private Context context;
    private ImageView workImage, areaImage, sortImage, emptyImage;
    private TextView workTab, areaTab, sortTab, emptyText, retryButton;
    private PopupWindow categoryPopup, sortPopup, areaPopup;
    /**
     * firstClasses is re-read from the header each time the category popup is requested;
     * currentFirstClasses is the list captured when that popup was first built, and all left and
     * right list clicks index into it.
     */
    private List<WorkFirstClassEntity> firstClasses, currentFirstClasses;
    /**
     * Backing list of the right-hand category list; it is cleared and refilled in place so the
     * adapter built over it in initCategoryPopup sees each change after notifyDataSetChanged.
     */
    private List<WorkSecondClassEntity> secondClasses;
    private List<WorkAreaClassEntity> areas;
    private List<KVBean> clearingFormList;
    /**
     * normalList and jumpList hold every entry loaded since page 1, split by objectType (2 means a
     * jump entry); the pending lists hold only the entries of the latest page until their exposure
     * report has been sent, after which they are cleared.
     */
    private List<WorkEntity> normalList, jumpList, pendingNormalList, pendingJumpList;
    /**
     * Rows shown by the list adapter; replaced by the received list on page 1 and extended with
     * addAll on later pages.
     */
    private List<WorkEntity> workList = new ArrayList<WorkEntity>();

    private View anchorView, emptyView;
    private ListView listView, leftListView, rightListView, sortListView;
    private WorkListAdapter2 adapter;
    private KVBeanAdapter sortAdapter;
    private ShareBean shareBean;
    private String fromSource = "";
    /**
     * The label fields hold the text currently shown on the three tabs; sortRule is the key sent
     * as the sortRules request parameter and is left out of the request when empty.
     */
    private String sortLabel = "", categoryLabel = "", areaLabel = "", sortRule = "";
    /**
     * Keys of the selected clearing-form options; loadPartJobs drops the key "99" when joining
     * them for the request.
     */
    private List<String> payIds = new ArrayList<>();
    /**
     * A tagId of "0" or empty means no tag filter, which decides whether tagId is sent and which
     * statistics event prefixes are used; companyType is never changed here and is only sent when
     * non-empty.
     */
    private String keyword, tagId = "0", companyType = "", workTime = "";
    private String excludeIds;

    private LoadMoreSwipeRefreshLayout refreshLayout;
    private boolean workTimeSelected;
    private TextView workTimeButton;
    private WorkListHeaderEntity header;
    private TrackPositionIdEntity trackPosition;

    /**
     * Reused on each request to join the selected area IDs with commas; cleared before every use
     * rather than reallocated.
     */
    private StringBuffer areaIdsBuffer;
    /**
     * Keys are area IDs and values the same ID as a string, so adding an already selected area
     * leaves a single entry.
     */
    private HashMap<Integer, String> selectedAreaIds = new HashMap<>();
    private StringBuilder clearingFormIds;
    private LinearLayout payLayout, areaLayout;

    /**
     * currentTab records which popup is open (0 category, 1 area and filters, 2 sort) so the
     * shared dismiss listeners know which tab to restore; pageNum is 1-based.
     */
    private int currentTab, pageNum = 1;
    private String sexRequire;
    /**
     * pageSize is sent with every request; loadedCount counts entries received since the last
     * page-1 load and is compared with the server's total to decide whether loading more stays
     * enabled.
     */
    private int pageSize = 20, classId, loadedCount, classLevel;
    /**
     * Name of the first-level category last clicked on the left; it replaces a second-level "全部"
     * entry as the tab label.
     */
    private String firstLevelName = "";

    /**
     * Becomes true once a first page carries a share logo; the options menu only inflates the
     * share item while it is true.
     */
    boolean shareAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-zero tagId forwards all extras to the tag page and finishes this activity, so the
        // tag list is handled by another screen.
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getExtras();
        if (params != null) {
            tagId = BundleParser.parse(params, "tagId", "0");
            if (!StringUtils.isEmpty(tagId) && !"0".equals(tagId)) {
                RouteBuilder.newInstance("/jobs/work_tag")
                        .withBundle(getIntent().getExtras())
                        .navigation(this);
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homejianzhi_activity;
    }

    @Override
    public void initView() {
        // Builds the page only when there is no tag; with a tag, onCreate has already forwarded
        // and finished, so nothing is wired.
        if (StringUtils.isEmpty(tagId) || "0".equals(tagId)) {
            context = this;
            setTitle("全部兼职");
            workImage = (ImageView) findViewById(R.id.select_1);
            areaImage = (ImageView) findViewById(R.id.select_2);
            sortImage = (ImageView) findViewById(R.id.select_3);
            workTab = (TextView) findViewById(R.id.work);
            areaTab = (TextView) findViewById(R.id.diqu);
            sortTab = (TextView) findViewById(R.id.sort);
            listView = (ListView) findViewById(R.id.main_list);
            anchorView = findViewById(R.id.selection);
            emptyView = findViewById(R.id.default_view);
            emptyImage = (ImageView) findViewById(R.id.null_data_img);
            emptyText = (TextView) findViewById(R.id.nulldata);
            retryButton = (TextView) findViewById(R.id.add_button);
            listView.setOnItemClickListener(new HomeJianZhiItemClickListener(this));
            refreshLayout = (LoadMoreSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            // A pull-to-refresh starts again from page 1 and clears loadedCount so the has-more
            // check in loadPartJobs counts from zero.
            refreshLayout.setOnRefreshListener(() ->
                    runOnUiThread(() -> {
                        pageNum = 1;
                        loadedCount = 0;
                        loadPartJobs();
                    })
            );
            // Loading more only advances pageNum; loadedCount is left as it is so the next
            // response is checked against everything already shown.
            refreshLayout.setOnLoadListener(() -> {
                pageNum++;
                loadPartJobs();
            });
            findViewById(R.id.allJob).setOnClickListener(new HomeJianZhiWorkCategoryClickListener(this));
            findViewById(R.id.filterJob).setOnClickListener(new HomeJianZhiWorkAreaClickListener(this));
            findViewById(R.id.sortJob).setOnClickListener(new HomeJianZhiWorkSortClickListener(this));

            Bundle params = getIntent().getExtras();
            // The header request and the first job request run in parallel; the loading dialog is
            // dismissed when a job request finishes, not when the header arrives.
            showLoadingDialog();
            loadInitData();
            // Without extras the list is loaded with the default filters and no parameters are
            // parsed.
            if (params == null) {
                loadPartJobs();
                return;
            }

            String allType = BundleParser.parse(params, "alltype", null);
            keyword = BundleParser.parse(params, "query", null);
            sortRule = BundleParser.parse(params, "sortRule", null);
            String clearingForm = BundleParser.parse(params, "clearingForm", null);
            // tagId is read again here; onCreate has already ruled out a non-zero value for this
            // screen to be built.
            tagId = BundleParser.parse(params, "tagId", "0");
            fromSource = BundleParser.parse(params, "from", "");
            this.excludeIds = BundleParser.parse(params, "excludePCIds", "");

            // For a "label" source the title is taken from tagTitle, and fromSource is overwritten
            // with that title, so later checks on fromSource see the title rather than "label".
            if (!StringUtils.isEmpty(fromSource) && "label".equals(fromSource)) {
                fromSource = BundleParser.parse(params, "tagTitle", null);
                if (!TextUtils.isEmpty(fromSource)) {
                    setTitle(fromSource);
                }
            }

            // Only one branch runs: alltype resets all filters, otherwise a sortRule sets the sort
            // tab label; each of these calls loadPartJobs itself, so the else branch loads only
            // when no such filter was given.
            if (!StringUtils.isEmpty(allType)) {
                applyAllTypeFilter();
            } else if (!StringUtils.isEmpty(sortRule)) {
                applySortFilter();
            } else if (!StringUtils.isEmpty(clearingForm) && "DAY_JOB".equals(sortRule)) {
                applySortFilter();
            } else {
                if (!StringUtils.isEmpty(tagId)) {
                    loadPartJobs();
                }
            }

            // The parsed extras are emptied once their values have been copied into fields.
            params.clear();
        }
    }

    /**
     * Handles taps on the job list; the size check skips positions past the loaded data, such as
     * footer rows, after subtracting header rows.
     */
    final void onPartJobItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headSize = listView.getHeaderViewsCount();
        if (workList.size() > position - headSize) {
            WorkEntity entity = (WorkEntity) parent.getAdapter().getItem(position);
            if (entity != null) {
                // The reported position is 1-based within the data rows, for example a tap on list
                // position 3 with one header gives 3.
                EventStatistics.statisticPartimeJobNewEventActionC(trackPosition, position + 1 - headSize, entity.getPartJobId(), entity.getDistance());
                // Jump entries (objectType 2) open their resource location and report a C005
                // click; other entries open the job detail page and report a C004 or C006 click
                // depending on the tag.
                if (entity.getObjectType() == 2) {
                    JumpEntity jumpEntity = entity.getResourceLocation();
                    if (jumpEntity == null) {
                        ToastUtils.showCustomizeToast(context, "参数错误");
                    } else {
                        JumpUtil.jump(context, jumpEntity);
                        reportJumpClick(entity);
                    }
                } else {
                    if (!TextUtils.isEmpty(tagId) && !"0".equals(tagId)) {
                        reportItemClick(entity, true);
                    } else {
                        reportItemClick(entity, false);
                    }
                    RouteBuilder builder = RouteBuilder.newInstance("/jobs/workdetail")
                            .withLong("partJobId", entity.getPartJobId());
                    // Marks the apply source as a label apply only when fromSource equals "label"
                    // and a non-zero tagId is set; otherwise an empty source is passed.
                    if (!StringUtils.isEmpty(fromSource) && fromSource.equalsIgnoreCase("label") && !tagId.equalsIgnoreCase("0")) {
                        builder.withString("applySourceType", "PART_JOB_LABEL_APPLY");
                    } else {
                        builder.withString("applySourceType", "");
                    }
                    builder.navigation(this);
                }
            }
        }
    }

    /**
     * Resets the area selection, sort rule and category to their defaults, restores the three tab
     * labels from resources, and loads with those cleared filters.
     */
    private void applyAllTypeFilter() {
        selectedAreaIds.clear();
        sortRule = "";
        classId = 0;
        areaLabel = getResources().getString(R.string.class_area);
        sortLabel = getResources().getString(R.string.class_sort);
        categoryLabel = getResources().getString(R.string.class_category);
        areaTab.setText(areaLabel);
        sortTab.setText(sortLabel);
        workTab.setText(categoryLabel);
        loadPartJobs();
    }

    /**
     * Like applyAllTypeFilter but keeps the sortRule from the extras and shows its label on the
     * sort tab.
     */
    private void applySortFilter() {
        selectedAreaIds.clear();
        classId = 0;
        areaLabel = getResources().getString(R.string.class_area);
        sortLabel = sortLabelOf(sortRule);
        categoryLabel = getResources().getString(R.string.class_category);
        areaTab.setText(areaLabel);
        sortTab.setText(sortLabel);
        workTab.setText(categoryLabel);
        loadPartJobs();
    }

    /**
     * Maps the sort rule keys "2" to "5" to fixed tab labels; any other key, including "1", gets
     * the default sort label. The switch needs a non-null rule, which its only caller guarantees
     * by checking for empty first.
     */
    private String sortLabelOf(String rule) {
        switch (rule) {
            case "2":
                return "离我最近";
            case "3":
                return "最新发布";
            case "4":
                return "热门兼职";
            case "5":
                return "薪资最高";
            default:
                return "默认排序";
        }
    }

    private void loadPartJobs() {
        // With no network the request is skipped, the loading dialog is dismissed and the retry
        // view shown.
        if (!NetworkUtil.isNetWork(context)) {
            dismissLoadingDialog();
            showErrorView();
            return;
        }
        // Joins the selected area IDs except "0", which stands for the unrestricted choice; for
        // example values "0" alone give an empty string and values "3" and "5" give "3,5" in the
        // map's iteration order.
        if (areaIdsBuffer == null) {
            areaIdsBuffer = new StringBuffer();
        } else {
            areaIdsBuffer.delete(0, areaIdsBuffer.length());
        }
        for (String aid : selectedAreaIds.values()) {
            if (!aid.equals("0")) {
                areaIdsBuffer.append(aid).append(",");
            }
        }
        // Removes the trailing comma left by the loop.
        if (areaIdsBuffer.length() > 0)
            areaIdsBuffer.deleteCharAt(areaIdsBuffer.lastIndexOf(","));
        if (clearingFormIds == null) {
            clearingFormIds = new StringBuilder();
        } else {
            clearingFormIds.delete(0, clearingFormIds.length());
        }
        // Joins the selected clearing-form keys except "99" in the same way, so selecting only
        // "99" sends no clearingForms parameter.
        if (payIds.size() > 0) {
            for (int i = 0; i < payIds.size(); i++) {
                if (!payIds.get(i).equals("99")) clearingFormIds.append(payIds.get(i)).append(",");
            }
        }
        if (clearingFormIds.length() > 0)
            clearingFormIds.deleteCharAt(clearingFormIds.lastIndexOf(","));

        // Optional filters are added only when set, while pageNum, pageSize and the stored
        // longitude and latitude are always sent.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sortRule)) params.put("sortRules", sortRule);
        if (!TextUtils.isEmpty(areaIdsBuffer.toString()))
            params.put("areaIds", areaIdsBuffer.toString());
        if (classId != 0) params.put("classId", classId + "");
        if (classLevel != 0) params.put("classLevel", String.valueOf(classLevel));
        if (!TextUtils.isEmpty(keyword)) params.put("query", keyword);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        if (!StringUtils.isEmpty(sexRequire)) params.put("sexRequire", sexRequire);
        if (!StringUtils.isEmpty(clearingFormIds.toString()))
            params.put("clearingForms", clearingFormIds.toString());
        if (!StringUtils.isEmpty(tagId) && !tagId.equals("0")) params.put("tagId", tagId);
        params.put("longitude", SPUtil.getLongitude(context) + "");
        params.put("latitude", SPUtil.getLatitude(context) + "");
        if (!TextUtils.isEmpty(companyType)) params.put("companyType", companyType);
        if (!TextUtils.isEmpty(workTime)) params.put("workTime", workTime);
        if (!TextUtils.isEmpty(excludeIds)) params.put("excludePCIds", excludeIds);

        // The request is bound to the activity lifecycle, and its results are handled by the
        // observer below.
        DiscipleHttp.create(JobApiService.class).getPartJobList(params)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<WorkListEntity>>(this) {
                    @Override
                    public void onNext(BaseResponse<WorkListEntity> response) {
                        // A null response and an unsuccessful response both show a toast and the
                        // retry view, replacing the list.
                        if (response == null) {
                            HomeJianZhiActivity.this.showToast(getString(R.string.connect_server_fail_retry));
                            showErrorView();
                            return;
                        }
                        if (!response.getSuccess()) {
                            HomeJianZhiActivity.this.showToast(response.getMsg());
                            showErrorView();
                            return;
                        }
                        WorkListEntity listEntity = response.getData();
                        // With no data, loading more is switched off and the empty view shown
                        // whatever the page.
                        if (listEntity == null) {
                            refreshLayout.setPullLoadEnable(false);
                            showEmptyView();
                        } else {
                            List<WorkEntity> list = listEntity.getResults();
                            // An empty page 1 shows the empty view; an empty later page keeps the
                            // current list and only shows a no-more-data toast.
                            if (list == null || list.size() == 0) {
                                refreshLayout.setPullLoadEnable(false);
                                if (pageNum == 1) {
                                    showEmptyView();
                                } else {
                                    HomeJianZhiActivity.this.showToast(getString(R.string.no_more_data));
                                }
                            } else {
                                // Statistics are sorted and reported before the list is updated,
                                // using the current pageNum to decide whether the earlier pages'
                                // entries are cleared.
                                classifyWorkList(list);
                                if (pageNum == 1) {
                                    // On page 1 the received list becomes workList and the adapter
                                    // is discarded, so bindList creates a fresh adapter for it
                                    // rather than notifying the old one.
                                    workList = list;
                                    adapter = null;
                                    if (shareBean == null) {
                                        shareBean = new ShareBean();
                                    }
                                    // Share data is taken only from page 1 and only when a share
                                    // logo is present; invalidateOptionsMenu then recreates the
                                    // menu so the share item appears.
                                    if (!StringUtils.isEmpty(listEntity.getPartJobShareLogo())) {
                                        shareBean.setLogo(listEntity.getPartJobShareLogo());
                                        shareBean.setShareContent(listEntity.getPartJobShareContent());
                                        shareBean.setTargetUrl(listEntity.getPartJobShareUrl());
                                        shareBean.setMiniAppShare(listEntity.getMiniAppShare());
                                        shareBean.setTitle(listEntity.getPartJobShareTitle());
                                        shareAvailable = true;
                                        invalidateOptionsMenu();
                                    }
                                } else {
                                    workList.addAll(list);
                                }
                                // Loading more stays enabled while the total exceeds what has been
                                // received; with a total of 45 and pages of 20, 20 and 5, the
                                // checks are 45 > 20, 45 > 40, then 45 > 45 fails and paging
                                // stops.
                                if (listEntity.getTotalCount() > list.size() + loadedCount) {
                                    refreshLayout.setPullLoadEnable(true);
                                } else {
                                    refreshLayout.setPullLoadEnable(false);
                                }
                                loadedCount = loadedCount + list.size();
                                bindList();
                            }
                        }
                    }

                    // By the Observable contract onComplete does not follow onError, so on this
                    // path showErrorView is what stops the refresh spinner.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        HomeJianZhiActivity.this.showToast(getString(R.string.connect_server_fail_retry));
                        showErrorView();
                    }

                    // Runs after a successful request and clears the loading dialog and whichever
                    // of the refresh or load-more spinners is active.
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.setLoading(false);
                        }
                    }
                });
    }

    /**
     * Shows the empty view for an empty workList, otherwise either creates the adapter with a new
     * tracking position or refreshes the existing one.
     */
    private void bindList() {
        if (ListUtils.isEmpty(workList)) {
            showEmptyView();
        } else {
            showList();
            if (adapter == null) {
                adapter = new WorkListAdapter2(context, workList);
                trackPosition = new TrackPositionIdEntity(1082L, 1001L);
                adapter.setPositionIdEntity(trackPosition);
                adapter.setUploadNewTracker(true);
                listView.setAdapter(adapter);
            } else {
                // A page-1 refresh that reuses the adapter also gets a new tracking position
                // object.
                if (pageNum == 1) {
                    trackPosition = new TrackPositionIdEntity(1082L, 1001L);
                    adapter.setPositionIdEntity(trackPosition);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs the header and at least one first-level category; the popup is built once, and a
     * second click on the tab closes it.
     */
    public void changeWorkCategory(View view) {
        if (header == null) {
            showToast("请等待兼职数据加载完成");
            return;
        }
        firstClasses = header.getClassifications();
        if (ListUtils.isEmpty(firstClasses)) {
            showToast("参数异常");
            return;
        }
        if (categoryPopup == null) initCategoryPopup();
        if (categoryPopup.isShowing()) {
            hidePopup(categoryPopup);
        } else {
            currentTab = 0;
            highlightTab(currentTab);
            StatisticsUtil.simpleStatisticsAction(context, "C0030006");
            showPopup(categoryPopup, anchorView);
        }
    }

    /**
     * The area popup also holds the gender, work-time and clearing-form filters, and needs the
     * header to have at least one area.
     */
    public void changeWorkArea(View view) {
        if (header == null || header.getAreas().size() <= 0) {
            showToast("分类数据加载失败,请重新刷新页面");
        } else {
            if (areaPopup == null) initFilterPopup();
            if (areaPopup.isShowing()) {
                hidePopup(areaPopup);
            } else {
                currentTab = 1;
                highlightTab(currentTab);
                StatisticsUtil.simpleStatisticsAction(context, "C0030008");
                showPopup(areaPopup, anchorView);
            }
        }
    }

    /**
     * Showing is delegated to PopupHelper; hiding goes through hidePopup so every popup is closed
     * the same way.
     */
    private void showPopup(PopupWindow popup, View anchor) {
        PopupHelper.showPopwindow(popup, anchor, this);
    }

    private void hidePopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            // The content background is made transparent before dismissing; the popup's dismiss
            // listener then restores the tab styling.
            if (popup.getContentView() != null) popup.getContentView().setBackgroundColor(0x00000000);
            popup.dismiss();
        }
    }

    /**
     * Silently ignored until the header has sort rules; the sort adapter is created on first open
     * and afterwards re-fed the rules and the current label so the current choice is marked.
     */
    public void changeWorkSort(View view) {
        if (header == null || header.getSortRules().size() <= 0) return;
        if (sortPopup == null) initSortPopup();
        if (sortPopup.isShowing()) {
            hidePopup(sortPopup);
        } else {
            currentTab = 2;
            highlightTab(currentTab);
            if (sortAdapter == null) {
                sortAdapter = new KVBeanAdapter(context, sortLabel, header.getSortRules());
                sortListView.setAdapter(sortAdapter);
            } else {
                sortAdapter.setData(header.getSortRules(), sortLabel);
            }
            showPopup(sortPopup, anchorView);
        }
    }

    /**
     * Marks the open tab with the up arrow and green text; resetTab undoes this, and any other tab
     * value changes nothing.
     */
    private void highlightTab(int tab) {
        switch (tab) {
            case 0:
                workImage.setImageResource(R.drawable.search_up_selected);
                workTab.setTextColor(getResources().getColor(R.color.normal_green));
                break;
            case 1:
                areaImage.setImageResource(R.drawable.search_up_selected);
                areaTab.setTextColor(getResources().getColor(R.color.normal_green));
                break;
            case 2:
                sortImage.setImageResource(R.drawable.search_up_selected);
                sortTab.setTextColor(getResources().getColor(R.color.normal_green));
                break;
        }
    }

    private void resetTab(int tab) {
        switch (tab) {
            case 0:
                workImage.setImageResource(R.drawable.search_down_normal);
                workTab.setTextColor(getResources().getColor(R.color.gray8));
                break;
            case 1:
                areaImage.setImageResource(R.drawable.search_down_normal);
                areaTab.setTextColor(getResources().getColor(R.color.gray8));
                break;
            case 2:
                sortImage.setImageResource(R.drawable.search_down_normal);
                sortTab.setTextColor(getResources().getColor(R.color.gray8));
                break;
        }
    }

    /**
     * Built once from the header; the gender group, work-time toggle, area options and
     * clearing-form options all only change fields, and nothing is requested until the confirm
     * button calls confirmFilter.
     */
    private void initFilterPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.jianzhi_filter_popup_view, null);
        areaPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        areaPopup.setAnimationStyle(R.style.popup_filter_top);
        areaPopup.setFocusable(true);
        areaPopup.setOutsideTouchable(true);
        areaPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // Restores the tab styling for whichever tab currentTab names when the popup closes,
        // including outside taps.
        areaPopup.setOnDismissListener(() -> resetTab(currentTab));
        LinearLayout dissLinearLayout = (LinearLayout) view.findViewById(R.id.filter_dis_ll);
        dissLinearLayout.setOnClickListener(new HomeJianZhiOptionClickListener(this));
        areaLayout = (LinearLayout) view.findViewById(R.id.city_region_ll);
        payLayout = (LinearLayout) view.findViewById(R.id.pay_method_ll);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_confirm_ll);
        TextView confirmButton = (TextView) view.findViewById(R.id.confirm_filter_button);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.gender_radio_group);
        radioGroup.setOnCheckedChangeListener(new HomeJianZhiCheckedChangeListener(this));
        workTimeButton = (TextView) view.findViewById(R.id.work_time);
        setFilterButtonStyle(workTimeSelected, workTimeButton);
        workTimeButton.setOnClickListener(new HomeJianZhiSecondaryClickListener(this));
        // buildOptionViews also marks the default option when nothing is selected yet, so building
        // these lists can change selectedAreaIds and payIds.
        areas = header.getAreas();
        if (areas != null && areas.size() > 0) {
            areaLayout.removeAllViews();
            areaLayout.addView(buildOptionViews(areas));
        }
        clearingFormList = header.getClearingForms();
        if (clearingFormList != null && clearingFormList.size() > 0) {
            payLayout.removeAllViews();
            payLayout.addView(buildOptionViews(clearingFormList));
        }
        cancelButton.setOnClickListener(new HomeJianZhiRadioClickListener(this, radioGroup));
        confirmButton.setOnClickListener(new HomeJianZhiClickListener(this));
    }

    final void dismissFilter(View view) {
        if (areaPopup != null) hidePopup(areaPopup);
    }

    /**
     * Female sends "2", male "1", and the unlimited choice clears the requirement so no sexRequire
     * is sent.
     */
    final void onGenderChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.female) {
            sexRequire = "2";
        } else if (checkedId == R.id.male) {
            sexRequire = "1";
        } else if (checkedId == R.id.unlimited) {
            sexRequire = "";
        }
    }

    /**
     * Toggles workTime between "1" and empty and repaints the button to match.
     */
    final void toggleWorkTime(View view) {
        if (workTimeSelected) {
            workTime = "";
            workTimeSelected = false;
        } else {
            workTime = "1";
            workTimeSelected = true;
        }
        setFilterButtonStyle(workTimeSelected, workTimeButton);
    }

    /**
     * Reachable only from the filter popup's cancel button, so areas, clearingFormList and both
     * layouts have been set by initFilterPopup.
     */
    final void resetFilter(RadioGroup group, View view) {
        areaLabel = "";
        selectedAreaIds.clear();
        payIds.clear();
        sexRequire = "";
        // Checking the unlimited button also fires the group's listener, which sets sexRequire to
        // empty again.
        group.check(R.id.unlimited);
        if (workTimeSelected) {
            workTime = "";
            workTimeSelected = false;
            setFilterButtonStyle(false, workTimeButton);
        }
        for (WorkAreaClassEntity entity : areas) {
            entity.setSelected(false);
        }
        // The areas are rebuilt with selectedAreaIds empty, so buildOptionViews selects the area
        // with ID 0 again as the default.
        areaLayout.removeAllViews();
        areaLayout.addView(buildOptionViews(areas));
        for (KVBean bean : clearingFormList) {
            bean.setSelected(false);
        }
        payIds.clear();
        payLayout.removeAllViews();
        // Likewise payIds is empty, so the rebuild reselects the "不限" clearing form and adds its
        // key back to payIds.
        payLayout.addView(buildOptionViews(clearingFormList));
        StatisticsUtil.simpleStatisticsAction(context, "C0030010");
    }

    /**
     * Closes the popup and reloads from page 1 with whatever area, payment, gender and work-time
     * choices are currently stored.
     */
    final void confirmFilter(View view) {
        StatisticsUtil.simpleStatisticsAction(context, "C0030009");
        hidePopup(areaPopup);
        pageNum = 1;
        refreshLayout.setRefreshing(true);
        loadedCount = 0;
        loadPartJobs();
    }

    /**
     * Shared by the work-time button so its look matches the option boxes built in
     * buildOptionViews.
     */
    private void setFilterButtonStyle(boolean selected, TextView button) {
        if (selected) {
            button.setTextColor(getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
        } else {
            button.setTextColor(getResources().getColor(R.color.gray6));
            button.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
        }
    }

    private void initSortPopup() {
        View view = getLayoutInflater().inflate(R.layout.jianzhi_sort_popup_list, null);
        sortPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        sortPopup.setAnimationStyle(R.style.popup_filter_top);
        sortListView = (ListView) view.findViewById(R.id.mlist);
        view.findViewById(R.id.diss_ll).setOnClickListener(new HomeJianZhiDissClickListener(this));
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        sortPopup.setOnDismissListener(() -> resetTab(currentTab));
        sortListView.setOnItemClickListener(new HomeJianZhiItemSelectListener(this));
    }

    /**
     * Picks the item by position from the header list matching the open tab; the sort popup sets
     * currentTab to 2, which sets both the label and the sortRule key.
     */
    final void onSortItemClick(AdapterView<?> parent, View view, int position, long id) {
        hidePopup(sortPopup);
        if (currentTab == 1) {
            areaLabel = header.getAreas().get(position).getAreaName();
            selectedAreaIds.put(header.getAreas().get(position).getAreaId(), String.valueOf(header.getAreas().get(position).getAreaId()));
            areaTab.setText(areaLabel);
        } else if (currentTab == 2) {
            sortLabel = header.getSortRules().get(position).getValue();
            sortRule = header.getSortRules().get(position).getKey();
            sortTab.setText(sortLabel);
            // The statistics suffix is the 1-based position padded to four digits, so position 0
            // gives "C0030001".
            String index = String.format(Locale.US, "%04d", position + 1);
            StatisticsUtil.simpleStatisticsAction(context, "C003" + index);
        }
        // Any choice reloads from page 1 with the refresh spinner shown.
        pageNum = 1;
        loadedCount = 0;
        refreshLayout.setRefreshing(true);
        loadPartJobs();
    }

    public void diss(View view) {
        hidePopup(sortPopup);
    }

    private void showList() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Search sources get a no-result picture and message, all others a no-jobs message; the retry
     * button is hidden because an empty list is not an error.
     */
    private void showEmptyView() {
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(fromSource) && fromSource.equals("search")) {
            emptyImage.setImageResource(R.drawable.no_search_result);
            emptyText.setText(getString(R.string.have_no_search_result));
        } else {
            emptyImage.setImageResource(R.drawable.no_sign_img);
            emptyText.setText(getString(R.string.have_no_work));
        }
        retryButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the message text and shows the retry button over the no-connection picture.
     */
    private void showErrorView() {
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.no_connect_img);
        emptyText.setVisibility(View.GONE);
        retryButton.setText("加载失败，再试试");
        retryButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Requires a non-empty firstClasses, which changeWorkCategory checks first; the right list
     * starts with the first category's second-level entries.
     */
    private void initCategoryPopup() {
        currentFirstClasses = firstClasses;
        firstLevelName = firstClasses.get(0).getName();
        View view = LayoutInflater.from(this).inflate(R.layout.mulpopup_layout, null);
        leftListView = (ListView) view.findViewById(R.id.pop_listview_left);
        rightListView = (ListView) view.findViewById(R.id.pop_listview_right);
        view.findViewById(R.id.muldiss_ll).setOnClickListener(new HomeJianZhiMulDissClickListener(this));
        categoryPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        categoryPopup.setAnimationStyle(R.style.popup_filter_top);
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        categoryPopup.setHeight(DensityUtil.getScreenHeight(this));
        categoryPopup.setWidth(DensityUtil.getScreenWidth(this));
        // Closing the popup scrolls both lists back to the top and restores the category tab.
        categoryPopup.setOnDismissListener(() -> {
            leftListView.setSelection(0);
            rightListView.setSelection(0);
            resetTab(currentTab);
        });
        LeftListAdapter leftAdapter = new LeftListAdapter(this, currentFirstClasses);
        leftListView.setAdapter(leftAdapter);

        secondClasses = new ArrayList<WorkSecondClassEntity>();
        if (currentFirstClasses != null && currentFirstClasses.size() > 0 && currentFirstClasses.get(0).getSecondClassifications() != null) {
            secondClasses.addAll(currentFirstClasses.get(0).getSecondClassifications());
        }
        SelectableListAdapter rightAdapter = new SelectableListAdapter(this, secondClasses);
        rightListView.setAdapter(rightAdapter);
        // Left clicks receive the right adapter so they can refill it; right clicks receive the
        // left adapter so they can read which first-level entry is selected.
        leftListView.setOnItemClickListener(new HomeJianZhiFilterItemClickListener(this, rightAdapter));
        rightListView.setOnItemClickListener(new HomeJianZhiItemClickListener2(this, leftAdapter));
    }

    /**
     * A first-level entry without children is applied at once with secondary ID -1; otherwise,
     * when it is not already selected, it becomes selected and the right list is refilled with its
     * children.
     */
    final void onLeftCategoryClick(SelectableListAdapter rightAdapter, AdapterView<?> parent, View view, int position, long id) {
        List<WorkSecondClassEntity> list = currentFirstClasses.get(position).getSecondClassifications();
        firstLevelName = currentFirstClasses.get(position).getName();
        if (list == null || list.size() == 0) {
            hidePopup(categoryPopup);
            applyCategory(currentFirstClasses.get(position).getClassificationId(), -1, currentFirstClasses.get(position).getName(),
                    currentFirstClasses.get(position).getClassLevel());
        } else {
            LeftListAdapter adapter = (LeftListAdapter) parent.getAdapter();
            if (adapter.getSelectedPosition() != position) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                refreshSecondLevel(list, rightAdapter);
            }
        }
    }

    /**
     * The chosen second-level entry is looked up under the first-level entry selected in the left
     * adapter, so both lists must reflect currentFirstClasses.
     */
    final void onRightCategoryClick(LeftListAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        hidePopup(categoryPopup);
        int firstPos = adapter.getSelectedPosition();
        int firstClassId = currentFirstClasses.get(firstPos).getClassificationId();
        int secondClassId = currentFirstClasses.get(firstPos).getSecondClassifications().get(position).getClassificationId();
        String secondClassName = currentFirstClasses.get(firstPos).getSecondClassifications().get(position).getName();
        int currentClassLevel = currentFirstClasses.get(firstPos).getSecondClassifications().get(position).getClassLevel();
        // A "全部" entry is labelled with the last clicked first-level name instead.
        if (secondClassName.equals("全部")) secondClassName = firstLevelName;
        refreshLayout.setRefreshing(true);
        applyCategory(firstClassId, secondClassId, secondClassName, currentClassLevel);
    }

    private void refreshSecondLevel(List<WorkSecondClassEntity> list, SelectableListAdapter rightAdapter) {
        secondClasses.clear();
        secondClasses.addAll(list);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Level 2 filters by the second-level ID, any other level by the first-level ID; for example
     * (10, 25, label, 2) sends classId 25 and (10, -1, label, 1) sends 10. The level itself is
     * sent as classLevel when non-zero.
     */
    private void applyCategory(int primary, int secondary, String label, int level) {
        StatisticsUtil.simpleStatisticsAction(context, "C0030007");
        classLevel = level;
        categoryLabel = label;
        workTab.setText(categoryLabel);
        if (level == 2) {
            classId = secondary;
        } else {
            classId = primary;
        }
        pageNum = 1;
        loadedCount = 0;
        loadPartJobs();
    }

    public void muldiss(View view) {
        hidePopup(categoryPopup);
    }

    /**
     * Only reachable from the share menu item, which appears only after shareBean has been filled,
     * and it refuses an empty target URL.
     */
    public void toShare() {
        if (StringUtils.isEmpty(shareBean.getTargetUrl())) {
            showToast("参数错误");
        } else {
            ShareUtil.setShare(this, shareBean);
        }
    }

    /**
     * Lays the options out as boxes a quarter of the screen width less 24dp wide, wrapping to a
     * new row when the next box would not fit; it also preselects the area with ID 0 when no area
     * is selected and the "不限" clearing form when payIds is empty.
     */
    private View buildOptionViews(List<?> items) {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout subLayout = new LinearLayout(context);
        int actualWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 24);
        int acture = actualWidth / 4;
        LayoutParams childParams = new LayoutParams(acture, DensityUtil.dp2px(context, 25));
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(0, DensityUtil.dp2px(context, 15), 0, 0);
        int pos = 0;
        float margin = 0;
        // Example with a 1008px usable width and 252px boxes: items 1 to 4 bring margin to 1008
        // and fit, item 5 reaches 1260, so the first row is added and a new row starts with margin
        // 252.
        for (Object item : items) {
            LinearLayout parent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.intern_filter_box, null);
            TextView inner = (TextView) parent.findViewById(R.id.gray_button_text);

            if (item instanceof WorkAreaClassEntity) {
                if (((WorkAreaClassEntity) item).getAreaId() == 0 && selectedAreaIds.size() == 0) {
                    ((WorkAreaClassEntity) item).setSelected(true);
                    selectedAreaIds.put(((WorkAreaClassEntity) item).getAreaId(), String.valueOf(((WorkAreaClassEntity) item).getAreaId()));
                }
                if (((WorkAreaClassEntity) item).isSelected()) {
                    inner.setTextColor(context.getResources().getColor(R.color.white));
                    inner.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                } else {
                    inner.setTextColor(context.getResources().getColor(R.color.gray6));
                    inner.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                }
                inner.setText(((WorkAreaClassEntity) item).getAreaName());
                parent.setTag(item);
            }
            if (item instanceof KVBean) {
                if (((KVBean) item).getValue().equals("不限") && payIds.size() == 0) {
                    ((KVBean) item).setSelected(true);
                    payIds.add(((KVBean) item).getKey());
                }
                if (((KVBean) item).isSelected()) {
                    inner.setTextColor(context.getResources().getColor(R.color.white));
                    inner.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                } else {
                    inner.setTextColor(context.getResources().getColor(R.color.gray6));
                    inner.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                }
                inner.setText(((KVBean) item).getValue());
                parent.setTag(item);
            }
            margin = margin + acture;
            if (actualWidth >= margin) {
                subLayout.addView(parent, childParams);
            } else {
                // Every row except the first gets the 15dp top margin; the last row always gets it
                // from the check below.
                if (mainLayout.getChildCount() > 0) {
                    subLayout.setLayoutParams(mainParams);
                }
                mainLayout.addView(subLayout);
                subLayout = new LinearLayout(context);
                subLayout.addView(parent, childParams);
                margin = acture;
            }
            pos++;
            // The final row is only added here, after its last box, since rows are otherwise added
            // only when one overflows.
            if (items.size() == pos) {
                subLayout.setLayoutParams(mainParams);
                mainLayout.addView(subLayout);
            }
            inner.setOnClickListener(new HomeJianZhiTaggedClickListener(this, item, inner, items));
        }
        return mainLayout;
    }

    /**
     * Toggles one option box and keeps "不限" exclusive: choosing it clears the other choices, and
     * choosing another option while it is selected clears it, rebuilding the layout whenever
     * choices were removed.
     */
    final void toggleOption(Object item, TextView inner, List list, View view) {
        if (item instanceof WorkAreaClassEntity) {
            if (((WorkAreaClassEntity) item).isSelected()) {
                ((WorkAreaClassEntity) item).setSelected(false);
                selectedAreaIds.remove(((WorkAreaClassEntity) item).getAreaId());
                inner.setTextColor(context.getResources().getColor(R.color.gray6));
                inner.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
            } else {
                ((WorkAreaClassEntity) item).setSelected(true);
                selectedAreaIds.put(((WorkAreaClassEntity) item).getAreaId(), String.valueOf(((WorkAreaClassEntity) item).getAreaId()));
                inner.setTextColor(context.getResources().getColor(R.color.white));
                inner.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                // Selecting an option named "不限" while others are selected deselects every other
                // area and redraws the whole area list.
                if (((WorkAreaClassEntity) item).getAreaName().equals("不限") && selectedAreaIds.size() > 1) {
                    for (Object area : list) {
                        if (area instanceof WorkAreaClassEntity) {
                            if (!((WorkAreaClassEntity) area).getAreaName().equals("不限")) {
                                ((WorkAreaClassEntity) area).setSelected(false);
                                selectedAreaIds.remove(((WorkAreaClassEntity) area).getAreaId());
                            }
                        }
                    }
                    areaLayout.removeAllViews();
                    areaLayout.addView(buildOptionViews(list));
                }
                // When area ID 0 is selected alongside others, options named "不限" are deselected;
                // after the previous block this only leaves further choices when the two checks
                // disagree about which option is the unrestricted one.
                if (selectedAreaIds.containsKey(0) && selectedAreaIds.size() > 1) {
                    for (Object area : list) {
                        if (area instanceof WorkAreaClassEntity) {
                            if (((WorkAreaClassEntity) area).getAreaName().equals("不限")) {
                                ((WorkAreaClassEntity) area).setSelected(false);
                                selectedAreaIds.remove(((WorkAreaClassEntity) area).getAreaId());
                            }
                        }
                    }
                    areaLayout.removeAllViews();
                    areaLayout.addView(buildOptionViews(list));
                }
            }
            Log.i("Selected_Regions", selectedAreaIds.toString());
        }
        if (item instanceof KVBean) {
            if (((KVBean) item).isSelected()) {
                ((KVBean) item).setSelected(false);
                payIds.remove(((KVBean) item).getKey());
                inner.setTextColor(context.getResources().getColor(R.color.gray6));
                inner.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
            } else {
                ((KVBean) item).setSelected(true);
                payIds.add(((KVBean) item).getKey());
                inner.setTextColor(context.getResources().getColor(R.color.white));
                inner.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                // The clearing forms follow the same rule, with the name "不限" for the first check
                // and the key "99" for the second.
                if (((KVBean) item).getValue().equals("不限") && payIds.size() > 1) {
                    for (Object cf : list) {
                        if (cf instanceof KVBean) {
                            if (!((KVBean) cf).getValue().equals("不限")) {
                                ((KVBean) cf).setSelected(false);
                                payIds.remove(((KVBean) cf).getKey());
                            }
                        }
                    }
                    payLayout.removeAllViews();
                    payLayout.addView(buildOptionViews(list));
                }
                if (payIds.contains("99") && payIds.size() > 1) {
                    for (Object cf : list) {
                        if (cf instanceof KVBean) {
                            if (((KVBean) cf).getValue().equals("不限")) {
                                ((KVBean) cf).setSelected(false);
                                payIds.remove(((KVBean) cf).getKey());
                            }
                        }
                    }
                    payLayout.removeAllViews();
                    payLayout.addView(buildOptionViews(list));
                }
            }
            Log.i("Selected_Payments", payIds.toString());
        }
    }

    /**
     * Page 1 empties all four lists first; every entry then goes both into its full list and into
     * the matching pending list, and the report methods send and clear the pending entries.
     */
    private void classifyWorkList(List<WorkEntity> list) {
        if (pageNum == 1) {
            if (jumpList != null) jumpList.clear();
            if (pendingJumpList != null) pendingJumpList.clear();
            if (normalList != null) normalList.clear();
            if (pendingNormalList != null) pendingNormalList.clear();
        }
        for (WorkEntity entity : list) {
            if (entity.getObjectType() == 2) {
                if (jumpList == null) jumpList = new ArrayList<>();
                if (pendingJumpList == null) pendingJumpList = new ArrayList<>();
                jumpList.add(entity);
                pendingJumpList.add(entity);
            } else {
                if (normalList == null) normalList = new ArrayList<>();
                if (pendingNormalList == null) pendingNormalList = new ArrayList<>();
                normalList.add(entity);
                pendingNormalList.add(entity);
            }
        }
        // With a tag only plain jobs are reported (P006 events); without one, jump entries are
        // reported as P005 and plain jobs as P004.
        if (!TextUtils.isEmpty(tagId) && !"0".equals(tagId)) {
            reportListExposure(pendingNormalList, true);
        } else {
            reportResourceExposure(pendingJumpList);
            reportListExposure(pendingNormalList, false);
        }
    }

    /**
     * Positions continue across pages: after page 2 normalList has, for example, 38 entries with
     * 18 pending, giving positions 21 to 38; on page 1 they run from 1.
     */
    private void reportListExposure(List<WorkEntity> list, boolean isTag) {
        if (list != null) {
            String index;
            List<QTStatisticsBean> wrappers = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                QTStatisticsBean bean = new QTStatisticsBean();
                int position;
                if (pageNum == 1) {
                    position = i + 1;
                } else {
                    position = normalList.size() - list.size() + i + 1;
                }
                index = String.format(Locale.US, "%04d", position);
                if (isTag) {
                    bean.setEventId("P006" + index);
                } else {
                    bean.setEventId("P004" + index);
                }
                bean.setPartJobId(list.get(i).getPartJobId());
                wrappers.add(bean);
            }
            // The list passed in is pendingNormalList, so clearing it here marks these entries as
            // reported.
            pendingNormalList.clear();
            StatisticsUtil.simpleListStatisticsAction(context, wrappers);
        }
    }

    /**
     * The suffix is the entry's 1-based index in normalList, for example index 4 gives "C0040005";
     * an entry not found gives "0000".
     */
    private void reportItemClick(WorkEntity entity, boolean isTag) {
        String wrappers;
        int index = normalList.indexOf(entity);
        StringBuilder event = new StringBuilder();
        if (isTag) {
            event.append("C006");
        } else {
            event.append("C004");
        }
        wrappers = event.append(String.format(Locale.US, "%04d", index + 1)).toString();
        StatisticsUtil.simpleStatisticsPartJobIdAction(context, wrappers, entity.getPartJobId());
    }

    /**
     * Positions are counted against jumpList in the same way as the plain-job report, so on page 1
     * they simply run from 1.
     */
    private void reportResourceExposure(List<WorkEntity> list) {
        if (list != null) {
            List<QTStatisticsBean> wrappers = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                QTStatisticsBean bean = new QTStatisticsBean();
                bean.setEventId("P005" + String.format(Locale.US, "%04d", jumpList.size() - list.size() + i + 1));
                JumpEntity location = list.get(i).getResourceLocation();
                if (location != null) {
                    bean.setResourceId(location.resourceId);
                }
                wrappers.add(bean);
            }
            pendingJumpList.clear();
            StatisticsUtil.simpleListStatisticsAction(context, wrappers);
        }
    }

    /**
     * Only called after the caller has checked that the entry's resource location is not null.
     */
    private void reportJumpClick(WorkEntity entity) {
        String wrappers;
        int index = jumpList.indexOf(entity);
        wrappers = "C005" + String.format(Locale.US, "%04d", index + 1);
        StatisticsUtil.simpleStatisticsResourceIdAction(context, wrappers, entity.getResourceLocation().resourceId);
    }

    /**
     * Requests the filter header with no parameters; once stored, it enables the three popups and
     * is also saved locally.
     */
    private void loadInitData() {
        Map<String, String> param = new HashMap<>();
        DiscipleHttp.create(JobApiService.class).getPartJobInitList(param)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<WorkListHeaderEntity>(this) {
                    @Override
                    public void onNext(WorkListHeaderEntity entity) {
                        header = entity;
                        SPUtil.setCityChange(HomeJianZhiActivity.this.context, false);
                        if (header != null) {
                            FileUtils.SaveLocalWorkClass(HomeJianZhiActivity.this.context, entity);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void showToast(String content) {
        ToastUtils.showShortStr(content);
    }

    /**
     * The share item is only inflated once share data exists; invalidateOptionsMenu in
     * loadPartJobs triggers this again when it arrives.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (shareAvailable) getMenuInflater().inflate(R.menu.job_work_detail_container, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (shareAvailable) {
            if (menu.findItem(R.id.job_menue_share) != null) {
                menu.findItem(R.id.job_menue_share).setVisible(true);
            }
        }
        return true;
    }

    /**
     * Reports every item as handled, not only the share item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.job_menue_share) toShare();
        return true;
    }
}
