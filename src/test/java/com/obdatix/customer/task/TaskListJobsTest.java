package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.customer.task.ui.NormalTaskMainActivity;
import com.obdatix.customer.task.ui.TaskHomeFragment;
import com.obdatix.customer.task.ui.TaskPrivateListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubs.server.StubServer;

/** J2 screenshot tasks by category and J6 exclusive raise tasks. */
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
}
