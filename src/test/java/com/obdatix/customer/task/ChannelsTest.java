package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.entity.TaskIncentiveResp;
import com.obdatix.customer.task.ui.DemoTaskMainActivity;
import com.obdatix.customer.task.ui.EasyTaskMainActivity;
import com.obdatix.customer.task.ui.FastRewardTaskMainActivity;
import com.obdatix.customer.task.ui.SpeedTaskMainActivity;
import com.obdatix.customer.task.util.TTAdSDKManager;
import com.obdatix.customer.task.util.TaskDoubleRewardManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import stubs.server.StubServer;

/** The trial and questionnaire channels, easy tasks, the fast-reward page and the double-reward guide after a task. */
public class ChannelsTest extends TaskServerTest {
    private static final String LIST = "taskCenter/taskUserApp/newest/task/list";
    private static final String ONE_TASK = "{\"pageNum\":1,\"isEnd\":true,\"results\":[{\"taskBaseId\":3,\"id\":0,"
            + "\"name\":\"试玩小程序\",\"price\":\"0.5\",\"category\":1}]}";

    @Test
    public void theTrialChannelListsTrialTasks() throws Exception {
        answer(LIST, ONE_TASK);
        DemoTaskMainActivity activity = Robolectric.buildActivity(DemoTaskMainActivity.class).setup().get();

        assertEquals("1", request("/" + LIST).fields.get("category"));
        RecyclerView list = activity.findViewById(R.id.rv_task_common);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aQuestionnaireAnsweredFromTheSpeedChannelAsksForItsDoubleRewardGuide() throws Exception {
        answer(LIST, "{\"pageNum\":1,\"isEnd\":true,\"results\":[{\"taskBaseId\":4,\"name\":\"问卷\",\"price\":\"1\",\"category\":2}]}");
        answer("taskThird/incentive/get/chance", "{}");
        SpeedTaskMainActivity activity = Robolectric.buildActivity(SpeedTaskMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_task_common);
        await(() -> list.getAdapter().getItemCount() == 1);
        TodayIncomeTest.layout(list);
        list.getLayoutManager().findViewByPosition(0).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(4L, detail.getLongExtra("taskBaseId", 0));
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("key_task_pay_type", 0)
                .putExtra("key_task_pay_count", "1").putExtra("taskApplyId", 55L));
        StubServer.Request chance = request("/taskThird/incentive/get/chance");
        assertEquals("55", chance.fields.get("businessId"));
        assertEquals("1", chance.fields.get("businessType"));
    }

    @Test
    public void easyTasksAreTheTasksOfTheEasyTag() throws Exception {
        answer(LIST, ONE_TASK);
        EasyTaskMainActivity activity = Robolectric.buildActivity(EasyTaskMainActivity.class).setup().get();

        StubServer.Request sent = request("/" + LIST);
        assertEquals("445", sent.fields.get("tagId"));
        RecyclerView list = activity.findViewById(R.id.m_task_mix_task_content_rv);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aRowReboundAfterItsSubmitCountdownShowsOnlyTheNewTasksText() throws Exception {
        answer(LIST, "{\"pageNum\":1,\"isEnd\":true,\"results\":[{\"taskBaseId\":5,\"name\":\"待提交\",\"applyStatus\":30,"
                + "\"remainSubmitTime\":90,\"category\":0}]}");
        EasyTaskMainActivity activity = Robolectric.buildActivity(EasyTaskMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.m_task_mix_task_content_rv);
        await(() -> list.getAdapter().getItemCount() == 1);
        await(() -> remainText(list).startsWith("请在"));

        answer(LIST, "{\"pageNum\":1,\"isEnd\":true,\"results\":[{\"taskBaseId\":6,\"name\":\"新任务\",\"price\":\"1\","
                + "\"quantity\":10,\"applyCnt\":3,\"category\":0}]}");
        app.sendBroadcast(new Intent("UPDATE_SIGN_TASK_FRAGMENT"));
        await(() -> remainText(list).startsWith("剩余"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("剩余：7份", remainText(list));
    }

    private static String remainText(RecyclerView list) {
        TodayIncomeTest.layout(list);
        return ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.task_remain_tv)).getText().toString();
    }

    @Test
    public void theFastRewardPageShowsOneModulePerNonEmptyChannel() throws Exception {
        answer("taskCenter/taskUserApp/newest/v2/task/home", "{\"order\":[3,2],\"read\":{\"tasks\":[]},\"play\":{\"tasks\":"
                + "[{\"taskBaseId\":3,\"name\":\"试玩小程序\",\"salaryDesc\":\"领0.5元\",\"category\":1},"
                + "{\"taskBaseId\":4,\"name\":\"玩过的小程序\",\"finish\":true,\"category\":1}]}}");
        FastRewardTaskMainActivity activity = Robolectric.buildActivity(FastRewardTaskMainActivity.class).setup().resume().get();

        assertEquals("0", request("/taskCenter/taskUserApp/newest/v2/task/home").fields.get("payType"));
        android.widget.LinearLayout modules = activity.findViewById(R.id.m_task_fast_reward_task_module_container_ll);
        await(() -> modules.getChildCount() == 2);
        assertRowsShow(modules, "试玩小程序", "领0.5元", "今日已领");
        // A finished task's label is white text on a grey dark enough to read it (contrast 3:1 or more).
        TextView claimed = (TextView) withText(modules, "今日已领");
        float grey = Color.luminance(((GradientDrawable) claimed.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.WHITE, claimed.getCurrentTextColor());
        assertTrue(1.05f / (grey + 0.05f) >= 3f);
    }

    @Test
    public void aFastRewardAnswerWithoutDataShowsTheEmptyPage() throws Exception {
        answer("taskCenter/taskUserApp/newest/v2/task/home", "null");
        FastRewardTaskMainActivity activity = Robolectric.buildActivity(FastRewardTaskMainActivity.class).setup().resume().get();

        request("/taskCenter/taskUserApp/newest/v2/task/home");
        await(() -> activity.findViewById(R.id.lay_null_data).isShown());
    }

    @Test
    public void aRewardAskedForTwiceBeforeItsAnswerShowsItsPopupWithoutACrash() throws Exception {
        answer("taskThird/incentive/get/popup", "{\"popup\":true,\"type\":1,\"money\":0.5}");
        TaskDoubleRewardManager rewards = rewards(Robolectric.buildActivity(Activity.class).setup().get());
        TaskIncentiveResp jump = new TaskIncentiveResp();
        jump.setType(1);
        jump.setBusinessId(8);
        rewards.showInteractiveTask(jump);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // the popup's two-second auto close waits on a clock that does not move, however slow the machine
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        try {
            // the page resumes twice; both answers then reach the main thread
            rewards.queryInteractiveDoublePopup();
            rewards.queryInteractiveDoublePopup();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aGuideAnsweredAfterItsPageIsDestroyedShowsNoPopup() throws Exception {
        answer("taskThird/incentive/get/chance", "{}");
        TaskDoubleRewardManager rewards = rewards(Robolectric.buildActivity(Activity.class).setup().get());
        rewards.setTaskData(0, "1", 55L, 6);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            rewards.queryDoubleGuidePopup();
        } finally {
            RxJavaPlugins.reset();
        }
        rewards.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void aRewardVideoStillLoadingWhenItsPageIsDestroyedCallsNoOneBack() {
        String codeId = TTAdSDKManager.codeId;
        TTAdSDKManager.codeId = "901";
        try {
            TTAdSDKManager ads = new TTAdSDKManager(app);
            List<TTRewardVideoAd> loaded = new ArrayList<>();
            ads.loadAd(1, new TaskIncentiveResp.VideoBean(), loaded::add);
            ads.destroyAd();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(loaded.isEmpty());
        } finally {
            TTAdSDKManager.codeId = codeId;
        }
    }

    private static TaskDoubleRewardManager rewards(Activity page) {
        return new TaskDoubleRewardManager(page, page.findViewById(android.R.id.content), new TrackPositionIdEntity(1156L, 1001L));
    }
}
