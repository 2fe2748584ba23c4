package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.holder.CountdownTaskViewHolder;
import com.obdatix.customer.task.ui.NormalTaskMainActivity;
import com.obdatix.customer.task.ui.TaskHomeFragment;
import com.obdatix.customer.task.ui.TaskPrivateListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubs.server.StubServer;

/** Screenshot tasks by category and exclusive raise tasks. */
public class TaskListJobsTest extends TaskServerTest {
    private static final String TWO_TASKS = "[{\"taskBaseId\":1,\"name\":\"关注公众号\",\"price\":\"1\",\"salaryDesc\":\"1元\",\"category\":0},"
            + "{\"taskBaseId\":2,\"name\":\"注册领券\",\"price\":\"2\",\"category\":0}]";

    @Test
    public void theTaskCentreListsEachServerTabsTasks() throws Exception {
        answer("taskCenter/foreClassify/getTab", "[{\"foreClassifyId\":6,\"name\":\"推荐\"}]");
        answer("taskCenter/taskUserApp/newest/task/list", "{\"pageNum\":1,\"isEnd\":true,\"results\":" + TWO_TASKS + "}");
        NormalTaskMainActivity activity = Robolectric.buildActivity(NormalTaskMainActivity.class).setup().get();

        StubServer.Request sent = request("/taskCenter/taskUserApp/newest/task/list");
        assertEquals("6", sent.fields.get("foreClassifyId"));
        assertEquals("1", sent.fields.get("pageNum"));
        await(() -> activity.findViewById(R.id.rv_task_common) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_task_common)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEmptyTabGetsAPageAndNewTabsGetTheirOwnLists() throws Exception {
        answer("taskCenter/foreClassify/getTab", "[{\"foreClassifyId\":6,\"name\":\"推荐\"},null]");
        answer("taskCenter/taskUserApp/newest/task/list", "{\"pageNum\":1,\"isEnd\":true,\"results\":" + TWO_TASKS + "}");
        NormalTaskMainActivity activity = Robolectric.buildActivity(NormalTaskMainActivity.class).setup().get();
        request("/taskCenter/taskUserApp/newest/task/list");
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());

        TaskHomeFragment home = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskHomeFragment) home = (TaskHomeFragment) fragment;
        }
        home.initMenu(Arrays.asList(new Gson().fromJson("[{\"foreClassifyId\":9,\"name\":\"高价\"}]", TabResp[].class)));
        await(() -> "9".equals(server.lastRequest("/taskCenter/taskUserApp/newest/task/list").fields.get("foreClassifyId")));
        assertEquals("高价", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void exclusiveRaiseTasksAreOneUnpagedList() throws Exception {
        answer("taskCenter/taskUserApp/newest/exclusive/task/list", TWO_TASKS);
        TaskPrivateListActivity activity = Robolectric.buildActivity(TaskPrivateListActivity.class).setup().get();

        request("/taskCenter/taskUserApp/newest/exclusive/task/list");
        RecyclerView list = activity.findViewById(R.id.rv_task_common);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertRowsShow(list, "关注公众号", "1元");
    }

    @Test
    public void aRecycledCountdownRowShowsTheRemainingPlacesOfAWaitingTaskWhoseTimeIsUp() {
        LongSparseArray<Long> times = new LongSparseArray<>();
        times.put(1, 90L);
        SparseArray<CountdownTaskViewHolder.CountdownCallback> countdowns = new SparseArray<>();
        View row = LayoutInflater.from(app).inflate(R.layout.task_item_task_new, new FrameLayout(app), false);
        CountdownTaskViewHolder holder = new CountdownTaskViewHolder(row, times, countdowns);
        Gson gson = new Gson();
        holder.bindData(gson.fromJson("{\"taskBaseId\":1,\"applyStatus\":30,\"name\":\"关注公众号\",\"price\":\"1\"}", TaskBean.class), 0);
        holder.bindData(gson.fromJson("{\"taskBaseId\":2,\"applyStatus\":30,\"name\":\"注册领券\",\"price\":\"2\",\"quantity\":5}", TaskBean.class), 1);

        assertEquals(View.VISIBLE, row.findViewById(R.id.task_remain_tv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.m_task_item_remain_submit_time_tv).getVisibility());
        assertEquals("the first task's countdown no longer writes into the row", 0, countdowns.size());
    }
}
