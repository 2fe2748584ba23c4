package com.obdatix.customer.jobs.job.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdatix.customer.jobs.JobsTest;
import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter3;
import com.obdatix.customer.jobs.job.adapter.PerfectJobAdapter;
import com.obdatix.customer.jobs.job.adapter.WorkListAdapter2;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.popupwindow.PerfectJosSignPop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's blocks, popups and way into search, and the search's job and internship results; what two screens hand on. */
public class HomeTabAndSearchTest extends JobsTest {

    private AtHomeJobFragment openHomeTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtHomeJobFragment fragment = new AtHomeJobFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The banner, the new-user cards and the perfect-job cards come from the server; a perfect card asks for its sign-up sheet. */
    @Test
    public void homeTabShowsTheBannerAndTheCards() throws Exception {
        app.getSharedPreferences("qts_switch", 0).edit().putString("SWITCH_54", "1").commit();
        answer("resourceCenter/userApp/resource/home/mjb/page", "{\"guides\":[{\"title\":\"暑期\"},{\"title\":\"新人\"}],"
                + "\"channel\":[{\"title\":\"新人红包\"},{\"title\":\"新手任务\"}]}");
        answer("resourceCenter/userApp/resource/business/radar/guide", "[{\"businessId\":31},{\"businessId\":32}]");
        answer("jobCenter/userApp/partJob/list", "{\"results\":[{\"partJobId\":1,\"title\":\"促销员\"}]}");
        RecyclerView list = openHomeTab().getView().findViewById(R.id.recycler_view);
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return withText(list, "新手任务") != null;
        });
        // two banners, with a copy at each end for the loop
        assertEquals(4, ((ViewPager) list.findViewById(R.id.top_res)).getAdapter().getCount());
        List<View> perfectCards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof PerfectJobAdapter.PerfectViewHolder) {
                perfectCards.add(list.getChildAt(i));
            }
        }
        assertEquals(2, perfectCards.size());
        perfectCards.get(1).performClick();
        await(() -> last("activityCenter/job/aggregation/detail") != null);
        assertEquals("32", last("activityCenter/job/aggregation/detail").fields.get("id"));
    }

    /** As the tab loads, the recommendation and the activity popups show and the server's command is copied. */
    @Test
    public void homeTabShowsItsPopupsAndCopiesTheCommand() throws Exception {
        app.getSharedPreferences("qts_switch", 0).edit().putString("SWITCH_9", "1").commit();
        answer("jobCenter/userApp/partJob/getMajiaRecommend", "{\"applyNumber\":12,\"profession\":1,\"list\":[{\"partJobId\":5,\"title\":\"奶茶店员\"}]}");
        answer("resourceCenter/userApp/resource/business/popup", "{\"title\":\"新人见面礼\"}");
        answer("openCenter/tao/popularize/getByPlatform", "\"口令123\"");
        openHomeTab();
        await(() -> shadowOf(app).getLatestPopupWindow() != null && ShadowDialog.getLatestDialog() != null);
        PopupWindow recommendation = shadowOf(app).getLatestPopupWindow();
        assertEquals(true, recommendation.isShowing());
        assertEquals("已有12位学生提现", ((TextView) recommendation.getContentView().findViewById(R.id.content)).getText().toString());
        Dialog activityPop = ShadowDialog.getLatestDialog();
        assertEquals(true, activityPop.isShowing());
        assertEquals("新人见面礼", ((TextView) activityPop.findViewById(R.id.tv_title)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        await(() -> clipboard.getPrimaryClip() != null);
        assertEquals("口令123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The tab's search entry opens the search. */
    @Test
    public void searchEntryOpensTheSearch() throws Exception {
        AtHomeJobFragment fragment = openHomeTab();
        fragment.getView().findViewById(R.id.tv_search).performClick();
        await(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        assertEquals(SearchActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A hot word searches jobs and internships alike; the internship tab lists them, and one opens its detail, which shows it. */
    @Test
    public void aHotWordSearchesJobsAndInternships() throws Exception {
        answer("jobCenter/userApp/partJob/hint/hot", "[{\"name\":\"运营\"}]");
        answer("jobCenter/userApp/partJob/list", "{\"totalCount\":2,\"results\":[{\"partJobId\":5,\"title\":\"活动运营\"},{\"partJobId\":6,\"title\":\"运营助理\"}]}");
        answer("practiceCenter/user/practice/listAll/filter", "{\"totalCount\":2,\"practiceVOs\":[{\"practiceId\":1,\"title\":\"运营实习\"},"
                + "{\"practiceId\":2,\"title\":\"新媒体运营\"}]}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        com.zhy.view.flowlayout.TagFlowLayout hot = activity.findViewById(R.id.tfl_hot);
        await(() -> hot.getChildCount() == 1);
        hot.getChildAt(0).performClick();
        await(() -> last("jobCenter/userApp/partJob/list") != null && last("practiceCenter/user/practice/listAll/filter") != null);
        assertEquals("运营", last("jobCenter/userApp/partJob/list").fields.get("query"));
        assertEquals("运营", last("practiceCenter/user/practice/listAll/filter").fields.get("query"));
        Fragment jobs = null, interns = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            jobs = fragment instanceof HomePageJianZhiFragment ? fragment : jobs;
            interns = fragment instanceof HomePageInternFragment ? fragment : interns;
        }
        ListView jobList = jobs.getView().findViewById(R.id.main_list);
        await(() -> jobList.getAdapter() != null && jobList.getAdapter().getCount() == 2);
        activity.findViewById(R.id.tv_tab_intern).performClick();
        ListView list = interns.getView().findViewById(R.id.main_list);
        Fragment shown = interns;
        await(() -> shown.isVisible() && list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InternDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("practiceId", 0));
        answer("practiceCenter/user/practice/view", "{\"practiceId\":2,\"title\":\"新媒体运营\",\"salary\":\"150元/天\",\"companyName\":\"星河传媒\","
                + "\"townName\":\"西湖区\",\"addressDetail\":\"文三路90号\",\"workContent\":\"撰写公众号文章\"}");
        InternDetailActivity intern = Robolectric.buildActivity(InternDetailActivity.class, detail).setup().get();
        TextView content = intern.findViewById(R.id.tv_intern_content);
        await(() -> content.length() > 0);
        assertEquals("2", last("practiceCenter/user/practice/view").fields.get("practiceId"));
        assertEquals("新媒体运营", ((TextView) intern.findViewById(R.id.tv_intern_title)).getText().toString());
        assertEquals("150元/天", ((TextView) intern.findViewById(R.id.tv_intern_salary)).getText().toString());
        assertEquals("星河传媒", ((TextView) intern.findViewById(R.id.tv_intern_company)).getText().toString());
        assertEquals("西湖区 文三路90号", ((TextView) intern.findViewById(R.id.tv_intern_address)).getText().toString());
        assertEquals("撰写公众号文章", content.getText().toString());
    }

    /** A complaint opened from the guide reaches the server with the job's id. */
    @Test
    public void complaintIsSentWithTheJobsId() throws Exception {
        answer("complaintCenter/partJobComplaint/type", "[{\"label\":\"商家态度\",\"value\":\"COMMON\",\"children\":[{\"label\":\"辱骂\",\"value\":\"ABUSE\"}]}]");
        ComplainGuideActivity guide = Robolectric.buildActivity(ComplainGuideActivity.class,
                new Intent(app, ComplainGuideActivity.class).putExtra("partJobId", 7L)).setup().get();
        RecyclerView types = guide.findViewById(R.id.rv_complaint_type);
        await(() -> types.getAdapter().getItemCount() == 1);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        types.getChildAt(0).performClick();
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        await(() -> complain.findViewById(R.id.flowTag) != null);
        ((ViewGroup) complain.findViewById(R.id.flowTag)).getChildAt(0).performClick();
        ((EditText) complain.findViewById(R.id.reason_de)).setText("商家说话很不客气，态度很差");
        complain.findViewById(R.id.btnsave).performClick();
        await(() -> last("misc/partJobComplaint/add") != null);
        assertEquals("7", last("misc/partJobComplaint/add").fields.get("partJobApplyId"));
    }

    /** After a quick sign-up, the success page shows the employer's contact and the server's tips. */
    @Test
    public void quickSignUpHandsTheContactToTheSuccessPage() throws Exception {
        answer("jobApplyCenter/applyUserApp/fastApply530", "{\"loginAccount\":{\"userId\":3},\"apply\":{\"contactWay\":2,\"contactNo\":\"hr_wx\","
                + "\"tips\":\"报名成功，请加商家微信\",\"partJobApplyId\":11,\"hasRemuse\":true}}");
        WorkDetailEntity detail = new WorkDetailEntity();
        detail.setPartJobId(7L);
        detail.setPartJobLogo("logo");
        detail.setPartJobApplyStatus("0");
        QuickSignActivity activity = Robolectric.buildActivity(QuickSignActivity.class,
                new Intent(app, QuickSignActivity.class).putExtra("detail", detail)).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.valicode)).setText("123456");
        ((EditText) activity.findViewById(R.id.name)).setText("张三");
        ((RadioButton) activity.findViewById(R.id.rb_boy)).setChecked(true);
        ((TextView) activity.findViewById(R.id.tv_quick_sign_edu)).setText(R.string.college);
        activity.findViewById(R.id.tv_save).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        SignSuccessActivity success = Robolectric.buildActivity(SignSuccessActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("报名成功，请加商家微信", ((TextView) success.findViewById(R.id.sign_success_title)).getText().toString());
        assertEquals("复制微信号：hr_wx", ((TextView) success.findViewById(R.id.tv_contact)).getText().toString());
        assertEquals(View.VISIBLE, success.findViewById(R.id.contact_layout).getVisibility());
    }

    /** A further page of the home tab's jobs is announced as just the rows it adds, after the ones shown. */
    @Test
    public void homeTabAnnouncesAFurtherPageAsTheRowsItAdds() {
        JobListAdapter3 adapter = new JobListAdapter3(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        adapter.updateDataSet(Arrays.asList(new WorkEntity(), new WorkEntity()));
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addDataSet(Arrays.asList(new WorkEntity()));
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, inserted[0]);
        assertEquals(1, inserted[1]);
    }

    /** A job row that the search list reuses shows only its own job, not the earlier job's reason or online terms. */
    @Test
    public void aReusedSearchResultRowShowsOnlyItsOwnJob() {
        WorkEntity online = new WorkEntity();
        online.jobLineType = 1;
        online.setRecommendReason("离你最近");
        online.setClearingForm(new KVBean("1", "日结"));
        WorkEntity plain = new WorkEntity();
        plain.setTitle("发传单");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = new ListView(activity);
        WorkListAdapter2 adapter = new WorkListAdapter2(activity, new ArrayList<>(Arrays.asList(online, plain)));
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("发传单", ((TextView) row.findViewById(R.id.jianzhi_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.recommend_reason_ll).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tvClearing).getVisibility());
    }

    /** The perfect-job sheet of a job that no one has signed up for yet, so without avatars, opens. */
    @Test
    public void aPerfectJobSheetWithoutAvatarsOpens() {
        PerfectJobDetailResp detail = new PerfectJobDetailResp();
        detail.images = new ArrayList<>();
        detail.headImgs = new ArrayList<>();
        detail.btnContext = "立即报名";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PerfectJosSignPop sheet = new PerfectJosSignPop();
        sheet.setupPerfectJobDetail(detail);
        sheet.show(activity.getSupportFragmentManager(), "perfect_job");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("本周0人报名", ((TextView) sheet.getView().findViewById(R.id.count_tv)).getText().toString());
    }
}
