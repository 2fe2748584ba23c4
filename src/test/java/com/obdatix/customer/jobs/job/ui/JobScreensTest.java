package com.obdatix.customer.jobs.job.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdatix.common.entity.RegionProvinceBean;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.customer.jobs.JobsTest;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.mobile.qtsui.recycler.BaseRecyclerAdapter;

import org.junit.Test;
import org.lynxz.zzplayerlibrary.widget.VideoPlayer;
import org.robolectric.Robolectric;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each screen from its route's extras, against the server stand-in. */
public class JobScreensTest extends JobsTest {
    private static final String JOBS = "{\"totalCount\":2,\"results\":[{\"partJobId\":1,\"title\":\"促销员\"},{\"partJobId\":2,\"title\":\"家教\"}]}";

    private static android.view.View firstPage(android.support.v4.app.FragmentActivity activity, int id) {
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        return page.getView() == null ? null : page.getView().findViewById(id);
    }

    /** The picked identity, sex and birthday are saved for a logged-in user. */
    @Test
    public void jobPreferencesAreSaved() throws Exception {
        DBUtil.setToken(app, "t1");
        CustomJobActivity activity = Robolectric.buildActivity(CustomJobActivity.class).setup().get();
        activity.findViewById(R.id.mum).performClick();
        ((android.widget.RadioGroup) activity.findViewById(R.id.radio_sex)).check(R.id.rb_female);
        activity.findViewById(R.id.birthday_et).performClick();
        android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((android.view.ViewGroup) ((android.view.ViewGroup) pop.getContentView()).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(activity.findViewById(R.id.join_job).isEnabled());
        activity.findViewById(R.id.join_job).performClick();
        await(() -> last("accountCenter/userResume/resume/mjb/save") != null);
        java.util.Map<String, String> sent = last("accountCenter/userResume/resume/mjb/save").fields;
        assertEquals("3", sent.get("profession"));
        assertEquals("FEMALE", sent.get("sex"));
        assertEquals(((TextView) activity.findViewById(R.id.birthday_et)).getText().toString(), sent.get("birthday"));
    }

    /** A tag's jobs are asked for by the tag, and the tag names the screen. */
    @Test
    public void tagScreenListsTheTagsJobs() throws Exception {
        answer("tagCenter/coreTag/getById", "{\"name\":\"周末兼职\"}");
        answer("jobCenter/userApp/partJob/list", JOBS);
        WorkTagActivity activity = Robolectric.buildActivity(WorkTagActivity.class,
                new Intent(app, WorkTagActivity.class).putExtra("tagId", "12")).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_list);
        await(() -> list.getAdapter() != null);
        assertEquals("周末兼职", ((TextView) activity.findViewById(com.obdatix.common.R.id.toolbarTitle)).getText().toString());
        assertEquals("12", last("jobCenter/userApp/partJob/list").fields.get("tagId"));
        // the rows bind: the first through the head layout, the next through the body layout
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("家教", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.jianzhi_title)).getText().toString());
    }

    /** One tab per sub-category, the asked-for one selected. */
    @Test
    public void categoryScreenShowsATabPerSubCategory() throws Exception {
        answer("jobCenter/userApp/partJob/listClassByParentId",
                "[{\"classificationId\":11,\"name\":\"传单\"},{\"classificationId\":12,\"name\":\"家教\"}]");
        SubClassPartJobArchiveActivity activity = Robolectric.buildActivity(SubClassPartJobArchiveActivity.class,
                new Intent(app, SubClassPartJobArchiveActivity.class).putExtra("classificationId", 10)
                        .putExtra("secondClassId", 12).putExtra("classificationName", "校园")).setup().get();
        TabLayout tabs = activity.findViewById(R.id.pager_tabs);
        await(() -> tabs.getTabCount() == 2);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("10", last("jobCenter/userApp/partJob/listClassByParentId").fields.get("classificationId"));
    }

    /** Without a category the screen closes with a toast. */
    @Test
    public void categoryScreenWithoutACategoryCloses() {
        SubClassPartJobArchiveActivity activity = Robolectric.buildActivity(SubClassPartJobArchiveActivity.class,
                new Intent(app, SubClassPartJobArchiveActivity.class).putExtra("classificationName", "校园")).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.extras_error), latestToast());
    }

    /** The online-jobs screen picked by its path lists its jobs. */
    @Test
    public void onlineJobsScreenListsItsJobs() throws Exception {
        answer("jobCenter/userApp/partJob/list", JOBS);
        SimplifyOnlineJobActivity activity = Robolectric.buildActivity(SimplifyOnlineJobActivity.class,
                new Intent(app, SimplifyOnlineJobActivity.class).putExtra("path", "4")).setup().get();
        assertEquals("手机赚钱", ((TextView) activity.findViewById(R.id.title_name_txt)).getText().toString());
        await(() -> {
            ListView list = (ListView) firstPage(activity, R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 2;
        });
    }

    /** The internship tab lists the internships, newest sort sent. */
    @Test
    public void internshipsAreListed() throws Exception {
        answer("practiceCenter/user/practice/base/info", "{\"practiceSortRules\":[],\"practiceCycles\":[],\"practiceWorkDays\":[],\"industryPosition\":[]}");
        answer("practiceCenter/user/practice/listAll/filter", "{\"practiceVOs\":[{\"practiceId\":1,\"title\":\"运营实习\",\"industry\":{\"chinese\":\"互联网\"}},"
                        + "{\"practiceId\":2,\"title\":\"设计实习\",\"industry\":{\"chinese\":\"设计\"}}]}");
        android.support.v4.app.FragmentActivity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        HomePageInternFragment fragment = HomePageInternFragment.newInstance(false, "", -1, -1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.main_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertEquals("0", last("practiceCenter/user/practice/listAll/filter").fields.get("pageNum"));
        await(() -> com.obdatix.common.util.MiscUtils.regionProvinces != null && !com.obdatix.common.util.MiscUtils.regionProvinces.isEmpty());
    }

    /** A region without towns, picked in the internship filter, clears the town the list was asked for by. */
    @Test
    public void aRegionWithoutTownsClearsTheTown() throws Exception {
        answer("practiceCenter/user/practice/listAll/filter", "{\"practiceVOs\":[]}");
        DBUtil.setFilterCityId(app, 3);
        RegionProvinceBean whole = new RegionProvinceBean();
        whole.provinceName = "全国";
        MiscUtils.regionProvinces = Collections.singletonList(whole);
        try {
            android.support.v4.app.FragmentActivity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
            HomePageInternFragment fragment = HomePageInternFragment.newInstance(false, "", -1, -1);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            await(() -> last("practiceCenter/user/practice/listAll/filter") != null);
            assertEquals("3", last("practiceCenter/user/practice/listAll/filter").fields.get("specifiedTownId"));
            fragment.getView().findViewById(R.id.ll_city).performClick();
            ListView provinces = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_listview_left);
            provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
            await(() -> "0".equals(last("practiceCenter/user/practice/listAll/filter").fields.get("specifiedTownId")));
            assertEquals("全国", ((TextView) fragment.getView().findViewById(R.id.tv_filter_city)).getText().toString());
        } finally {
            MiscUtils.regionProvinces = null;
        }
    }

    /** A logged-in user signs up from the job's detail; the sign-up is validated, sent, and the result page opens. */
    @Test
    public void aLoggedInUserSignsUpFromTheDetail() throws Exception {
        DBUtil.setToken(app, "t1");
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"发传单\",\"partJobApplyStatus\":\"0\","
                + "\"template\":{\"templateId\":0},\"classification\":{\"classificationId\":10197},\"company\":{\"name\":\"好公司\"}}");
        answer("jobApplyCenter/applyUserApp/jobApply", "{\"partJobList\":[{\"partJobId\":7,\"partJobApplyId\":11}]}");
        WorkDetailContainerNewActivity activity = Robolectric.buildActivity(WorkDetailContainerNewActivity.class,
                new Intent(app, WorkDetailContainerNewActivity.class).putExtra("partJobId", 7L)).setup().get();
        await(() -> activity.findViewById(R.id.to_sign) != null);
        activity.findViewById(R.id.to_sign).performClick();
        await(() -> last("jobApplyCenter/applyUserApp/jobApply") != null);
        assertEquals("7", last("jobApplyCenter/applyUserApp/jobApplyValidate").fields.get("partJobId"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("mainPartJobId", 0));
    }

    /** The star on a job's detail collects the job. */
    @Test
    public void theStarCollectsTheJob() throws Exception {
        DBUtil.setToken(app, "t1");
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"发传单\",\"partJobApplyStatus\":\"0\","
                + "\"template\":{\"templateId\":0},\"company\":{\"name\":\"好公司\"}}");
        WorkDetailContainerNewActivity activity = Robolectric.buildActivity(WorkDetailContainerNewActivity.class,
                new Intent(app, WorkDetailContainerNewActivity.class).putExtra("partJobId", 7L)).setup().get();
        await(() -> activity.findViewById(R.id.work_detail_collect_rl) != null);
        activity.findViewById(R.id.work_detail_collect_rl).performClick();
        await(() -> last("evaluateCenter/partJobFavorite/add") != null);
        assertEquals("7", last("evaluateCenter/partJobFavorite/add").fields.get("businessId"));
    }

    /** Before sign-up opens, the booking bar sets an alarm three minutes ahead and tells the server. */
    @Test
    public void bookingSetsTheReminder() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":8,\"title\":\"抢票员\",\"partJobApplyStatus\":\"5\",\"buyingPatterns\":true,"
                + "\"applyCountdown\":3600,\"applyBeginTime\":\"2026-12-17 10:00\",\"template\":{\"templateId\":0},\"company\":{\"name\":\"好公司\"}}");
        WorkDetailContainerNewActivity activity = Robolectric.buildActivity(WorkDetailContainerNewActivity.class,
                new Intent(app, WorkDetailContainerNewActivity.class).putExtra("partJobId", 8L)).setup().get();
        await(() -> activity.findViewById(R.id.lay_workdetail_booking) != null);
        activity.findViewById(R.id.lay_workdetail_booking).performClick();
        assertEquals("设置提醒成功，团团将在开抢前3分钟提醒你", latestToast());
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
        await(() -> last("jobCenter/userApp/jobFlash/focus") != null);
    }

    /** The result page shows the server's tips and the queue, and asks for what to show next. */
    @Test
    public void signSuccessShowsTheQueue() throws Exception {
        ApplyResponseEntity response = new ApplyResponseEntity();
        response.setTips("报名成功啦");
        response.setQueueCount(3);
        ApplyResponseEntity.PartJobList job = new ApplyResponseEntity.PartJobList();
        job.setPartJobId(5);
        job.setPartJobApplyId(11);
        response.setPartJobList(Collections.singletonList(job));
        answer("jobCenter/userApp/partJob/accept", "[]");
        SignSuccessActivity activity = Robolectric.buildActivity(SignSuccessActivity.class,
                new Intent(app, SignSuccessActivity.class).putExtra("applyResponse", response).putExtra("mainPartJobId", 5)).setup().get();
        assertEquals("报名成功啦", ((TextView) activity.findViewById(R.id.sign_success_title)).getText().toString());
        assertEquals(app.getString(R.string.queue_tips, 3), ((TextView) activity.findViewById(R.id.sign_success_content)).getText().toString());
        await(() -> last("jobCenter/userApp/partJob/batchApplyJobList") != null);
        assertEquals("5", last("jobCenter/userApp/partJob/batchApplyJobList").fields.get("partJobId"));
    }

    /** After signing up to one job whose contact is a WeChat id, the contact button copies the id. */
    @Test
    public void contactButtonCopiesTheEmployersWeChat() {
        ApplyResponseEntity response = new ApplyResponseEntity();
        ApplyResponseEntity.PartJobList job = new ApplyResponseEntity.PartJobList();
        job.setPartJobId(5);
        job.setContactWay(2);
        job.setContactNo("hr_wx");
        response.setPartJobList(Collections.singletonList(job));
        SignSuccessActivity activity = Robolectric.buildActivity(SignSuccessActivity.class,
                new Intent(app, SignSuccessActivity.class).putExtra("applyResponse", response)).setup().get();
        assertEquals("复制微信号：hr_wx", ((TextView) activity.findViewById(R.id.tv_contact)).getText().toString());
        activity.findViewById(R.id.btn_contact).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hr_wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The collection lists the collected jobs. */
    @Test
    public void collectionListsTheCollectedJobs() throws Exception {
        answer("evaluateCenter/partJobFavorite/partJob/list", "{\"totalCount\":2,\"partJobFavorites\":["
                + "{\"partJobFavoriteId\":\"3\",\"partJob\":{\"partJobId\":5,\"title\":\"发传单\"}},"
                + "{\"partJobFavoriteId\":\"4\",\"partJob\":{\"partJobId\":6,\"title\":\"家教\"}}]}");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        await(() -> {
            RecyclerView list = (RecyclerView) firstPage(activity, R.id.base_list);
            return list != null && ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount() == 2;
        });
    }

    /** A logged-in user's applications are listed, all of them in the first tab. */
    @Test
    public void myApplicationsAreListed() throws Exception {
        DBUtil.setToken(app, "t1");
        answer("jobApplyCenter/applyUserApp/userApplyJobList", "{\"results\":[{\"partJobApplyId\":11,\"title\":\"发传单\",\"status\":10},"
                + "{\"partJobApplyId\":12,\"title\":\"家教\",\"status\":20}],\"hasNext\":false}");
        SignArchiveActivity activity = Robolectric.buildActivity(SignArchiveActivity.class).setup().get();
        await(() -> {
            ListView list = (ListView) firstPage(activity, R.id.base_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 2;
        });
    }

    /** A logged-out user is asked to log in, and nothing is asked of the server. */
    @Test
    public void myApplicationsAskALoggedOutUserToLogIn() {
        DBUtil.setToken(app, "");
        SignArchiveActivity activity = Robolectric.buildActivity(SignArchiveActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("立即登录", ((TextView) firstPage(activity, R.id.empty_btn)).getText().toString());
        assertNull(last("jobApplyCenter/applyUserApp/userApplyJobList"));
    }

    /** A company's jobs are listed, and their count goes into the tab's title. */
    @Test
    public void companyJobsAreCountedInTheTab() throws Exception {
        answer("accountCenter/company/content/partJob/list", JOBS);
        CompanyJobAndInternActivity activity = Robolectric.buildActivity(CompanyJobAndInternActivity.class,
                new Intent(app, CompanyJobAndInternActivity.class).putExtra("companyId", 3L).putExtra("jobType", 2)).setup().get();
        TextView jobTitle = activity.findViewById(R.id.collection_job_title);
        await(() -> "兼职(2)".contentEquals(jobTitle.getText()));
        assertEquals("3", last("accountCenter/company/content/partJob/list").fields.get("companyId"));
    }

    /** The brand video plays the given file under its title. */
    @Test
    public void brandVideoPlays() {
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(app, PlayVideoActivity.class).putExtra("video_path", "/sdcard/brand.mp4")).setup().get();
        VideoPlayer player = activity.findViewById(R.id.video_view);
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals("/sdcard/brand.mp4", shadowOf(video).getVideoPath());
        assertTrue(((TextView) player.getChildAt(1)).getText().toString().endsWith("品牌视频"));
    }

    /** A job that gives only its button status, and no apply status, still signs up. */
    @Test
    public void aJobWithoutAnApplyStatusSignsUp() throws Exception {
        DBUtil.setToken(app, "t1");
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"发传单\",\"buttonStatus\":\"0\","
                + "\"template\":{\"templateId\":0},\"classification\":{\"classificationId\":10197},\"company\":{\"name\":\"好公司\"}}");
        WorkDetailContainerNewActivity activity = Robolectric.buildActivity(WorkDetailContainerNewActivity.class,
                new Intent(app, WorkDetailContainerNewActivity.class).putExtra("partJobId", 7L)).setup().get();
        await(() -> activity.findViewById(R.id.to_sign) != null);
        activity.findViewById(R.id.to_sign).performClick();
        await(() -> last("jobApplyCenter/applyUserApp/jobApplyValidate") != null);
        assertEquals("7", last("jobApplyCenter/applyUserApp/jobApplyValidate").fields.get("partJobId"));
    }

    /** A detail loaded again after the page's state was saved shows the job's new data. */
    @Test
    public void aDetailLoadedAgainAfterItsStateWasSavedShowsTheNewData() throws Exception {
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"发传单\",\"partJobApplyStatus\":\"0\","
                + "\"template\":{\"templateId\":0},\"company\":{\"name\":\"好公司\"}}");
        org.robolectric.android.controller.ActivityController<WorkDetailContainerNewActivity> controller = Robolectric.buildActivity(
                WorkDetailContainerNewActivity.class, new Intent(app, WorkDetailContainerNewActivity.class).putExtra("partJobId", 7L)).setup();
        WorkDetailContainerNewActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.work_name) != null && "发传单".contentEquals(((TextView) activity.findViewById(R.id.work_name)).getText()));
        controller.pause().stop().saveInstanceState(new android.os.Bundle());
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"周末发传单\",\"partJobApplyStatus\":\"0\","
                + "\"template\":{\"templateId\":0},\"company\":{\"name\":\"好公司\"}}");
        activity.refresh();
        await(() -> "周末发传单".contentEquals(((TextView) activity.findViewById(R.id.work_name)).getText()));
    }

    /** A collection that was empty shows the job collected since, on its next load. */
    @Test
    public void anEmptyCollectionShowsTheJobCollectedSince() throws Exception {
        answer("evaluateCenter/partJobFavorite/partJob/list", "{\"totalCount\":0,\"partJobFavorites\":[]}");
        org.robolectric.android.controller.ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        await(() -> firstPage(controller.get(), R.id.base_list) != null
                && ((RecyclerView) firstPage(controller.get(), R.id.base_list)).getAdapter().getItemCount() == 1);
        answer("evaluateCenter/partJobFavorite/partJob/list", "{\"totalCount\":1,\"partJobFavorites\":["
                + "{\"partJobFavoriteId\":\"3\",\"partJob\":{\"partJobId\":5,\"title\":\"发传单\"}}]}");
        controller.pause().resume();
        await(() -> {
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) ((RecyclerView) firstPage(controller.get(), R.id.base_list)).getAdapter();
            return adapter.getAdapterItemCount() == 1 && adapter.getItemViewType(0) >= 0;
        });
    }

    /** A favourites page that failed on a bad network is the page that the retry asks for, and its answer shows the list again. */
    @Test
    public void aFavouritesPageRetriedAfterABadNetworkShowsTheList() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"partJobFavoriteId\":\"").append(i).append("\",\"partJob\":{\"partJobId\":").append(i).append("}}");
        }
        answer("evaluateCenter/partJobFavorite/partJob/list", "{\"totalCount\":45,\"partJobFavorites\":[" + rows + "]}");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) firstPage(activity, R.id.base_list);
        await(() -> list.getAdapter().getItemCount() == 21);
        // requests run in turn on the test thread, so every load-more that a layout starts ends before the next step
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl("http://127.0.0.1:9/"));
            list.scrollToPosition(20);
            for (int i = 0; i < 2; i++) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()));
            list.getChildAt(0).findViewById(R.id.add_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals("2", last("evaluateCenter/partJobFavorite/partJob/list").fields.get("pageNum"));
        assertEquals(41, list.getAdapter().getItemCount());
    }
}
