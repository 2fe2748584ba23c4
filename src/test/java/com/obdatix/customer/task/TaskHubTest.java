package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.SdkConfig;
import com.obdatix.customer.task.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.integral.IntegralTaskHelper;
import com.obdatix.customer.task.ui.PreviewTaskListActivity;
import com.obdatix.customer.task.ui.TaskIncomeTodayActivity;
import com.obdatix.customer.task.ui.TaskNewNewHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** The task hub, the main screen's task tab (money, daily tasks, the way to today's income), its trial tab fed by the ad-task SDK and the upcoming tasks. */
public class TaskHubTest extends TaskServerTest {
    @Test
    public void theHubShowsTheStudentsMoneyAndTheDailyTasks() throws Exception {
        answer("taskCenter/taskUserApp/newest/v2/task/home", "{\"money\":12.5,\"todayMoney\":3.5,\"allMoney\":20.0,"
                + "\"broadcasts\":[\"小明完成任务赚了1元\"]}");
        answer("taskCenter/taskUserApp/newest/task/list", "{\"pageNum\":1,\"isEnd\":true,\"results\":"
                + "[{\"taskBaseId\":1,\"name\":\"关注公众号\",\"price\":\"1\",\"category\":0}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskNewNewHomeFragment hub = show(host);

        assertEquals("0", request("/taskCenter/taskUserApp/newest/v2/task/home").fields.get("payType"));
        TextView today = hub.getView().findViewById(R.id.m_task_home_header_today_income_tv);
        await(() -> "3.5".contentEquals(today.getText()));
        assertEquals("12.5", ((TextView) hub.getView().findViewById(R.id.m_task_home_header_overage_tv)).getText().toString());
        assertEquals("0", request("/taskCenter/taskUserApp/newest/task/list").fields.get("category"));
        RecyclerView daily = hub.getView().findViewById(R.id.rv_task_common);
        await(() -> daily.getAdapter() != null && daily.getAdapter().getItemCount() == 1);

        today.performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(TaskIncomeTodayActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterLoginTheTrialTabListsTheAdSdksAppTasks() throws Exception {
        answer("taskCenter/taskUserApp/newest/v2/task/home", "{\"money\":0}");
        answer("taskThird/yyt/cpa/userInfo", "{\"cuid\":\"cuid-7\"}");
        body("api/ads/init", "{\"code\":1,\"data\":{\"token\":\"tk1\"}}");
        body("api/ads/list", "{\"code\":1,\"data\":[{\"id\":\"7\",\"type\":\"1\",\"name\":\"Notes\","
                + "\"package_name\":\"com.example.notes\",\"duration\":60,\"description\":\"try it\",\"sign\":0,\"date\":\"2026-12-16\"}]}");
        body("api/sgtask/usertask", "{\"code\":1,\"data\":[]}");
        SdkConfig.serverUrl = server.url();
        try {
            TaskNewNewHomeFragment hub = show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
            request("/taskCenter/taskUserApp/newest/v2/task/home");
            app.sendBroadcast(new Intent("UPDATE_LOGIN_SUCCESS"));

            request("/taskThird/yyt/cpa/userInfo");
            request("/api/ads/init");
            RecyclerView trials = hub.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_task_common);
            await(() -> trials.getAdapter() != null && trials.getAdapter().getItemCount() == 1);
        } finally {
            SdkConfig.serverUrl = null;
        }
    }

    @Test
    public void newUserTicketsFoundForTheHubShowInItsTicketPopups() {
        TaskNewNewHomeFragment hub = show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        OrienteerInfoVO one = new OrienteerInfoVO();
        one.count = 1;
        one.ticketDetails = Arrays.asList(ticket("关注公众号"));
        hub.showTicketWindow(one);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("关注公众号", ((TextView) popup.getContentView().findViewById(R.id.exclusive_add_window_content_source)).getText().toString());

        OrienteerInfoVO two = new OrienteerInfoVO();
        two.count = 2;
        two.ticketDetails = Arrays.asList(ticket("关注公众号"), ticket("下载试玩"));
        hub.showTicketWindow(two);
        popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(2, ((LinearLayout) popup.getContentView().findViewById(R.id.exclusive_add_window_content_ll)).getChildCount());
    }

    private static TicketDetailBean ticket(String task) {
        TicketDetailBean ticket = new TicketDetailBean();
        ticket.increase = 50;
        ticket.taskDetail = task;
        return ticket;
    }

    @Test
    public void upcomingTasksAreListedByDateAndTomorrowsCannotBeClaimedToday() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        String today = day.format(date.getTime());
        date.add(Calendar.DATE, 1);
        body("api/ads/list", "{\"code\":1,\"data\":[{\"id\":\"8\",\"type\":\"1\",\"name\":\"Maps\",\"sign\":1,\"date\":\""
                + day.format(date.getTime()) + "\"},{\"id\":\"7\",\"type\":\"1\",\"name\":\"Notes\",\"price\":\"0.3\",\"sign\":1,\"date\":\"" + today + "\"}]}");
        IntegralTaskHelper.pendingTag = "cuid-7";
        SdkConfig.serverUrl = server.url();
        try {
            PreviewTaskListActivity preview = Robolectric.buildActivity(PreviewTaskListActivity.class).setup().get();
            request("/api/ads/list");
            RecyclerView list = preview.findViewById(R.id.rv_task_common);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            assertRowsShow(list, "Notes", "领0.3");
            list.getLayoutManager().findViewByPosition(1).performClick();

            await(() -> latestToast() != null && latestToast().startsWith("该任务") && latestToast().endsWith("才能领取哦"));
        } finally {
            SdkConfig.serverUrl = null;
            IntegralTaskHelper.pendingTag = "";
        }
    }

    @Test
    public void upcomingTasksWithAndWithoutADateAreAllListed() throws Exception {
        StringBuilder ads = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // every sixth task has no date
            ads.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"type\":\"1\",\"name\":\"App ").append(i)
                    .append(i % 6 == 0 ? "\"}" : String.format("\",\"date\":\"2026-01-%02d\"}", 1 + i * 2 % 28));
        }
        body("api/ads/list", "{\"code\":1,\"data\":[" + ads + "]}");
        IntegralTaskHelper.pendingTag = "cuid-7";
        SdkConfig.serverUrl = server.url();
        try {
            PreviewTaskListActivity preview = Robolectric.buildActivity(PreviewTaskListActivity.class).setup().get();
            RecyclerView list = preview.findViewById(R.id.rv_task_common);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 32);
        } finally {
            SdkConfig.serverUrl = null;
            IntegralTaskHelper.pendingTag = "";
        }
    }

    private static TaskNewNewHomeFragment show(FragmentActivity host) {
        TaskNewNewHomeFragment hub = new TaskNewNewHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        return hub;
    }
}
