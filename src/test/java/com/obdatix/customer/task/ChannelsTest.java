package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.obdatix.customer.task.ui.DemoTaskMainActivity;
import com.obdatix.customer.task.ui.EasyTaskMainActivity;
import com.obdatix.customer.task.ui.FastRewardTaskMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/** J3 the trial channel, J4 easy tasks and J5 the fast-reward page. */
public class ChannelsTest extends TaskServerTest {
    private static final String LIST = "taskCenter/taskUserApp/newest/task/list";
    private static final String ONE_TASK = "{\"pageNum\":1,\"isEnd\":true,\"results\":[{\"taskBaseId\":3,\"id\":0,"
            + "\"name\":\"试玩小程序\",\"price\":\"0.5\",\"category\":1}]}";

    @Test
    public void theTrialChannelListsTrialTasks() throws Exception {
        data(LIST, ONE_TASK);
        DemoTaskMainActivity activity = Robolectric.buildActivity(DemoTaskMainActivity.class).setup().get();

        assertEquals("1", request("/" + LIST).fields.get("category"));
        RecyclerView list = activity.findViewById(R.id.rv_task_common);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void easyTasksAreTheTasksOfTheEasyTag() throws Exception {
        data(LIST, ONE_TASK);
        EasyTaskMainActivity activity = Robolectric.buildActivity(EasyTaskMainActivity.class).setup().get();

        StubServer.Request sent = request("/" + LIST);
        assertEquals("445", sent.fields.get("tagId"));
        RecyclerView list = activity.findViewById(R.id.m_task_mix_task_content_rv);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theFastRewardPageShowsOneModulePerNonEmptyChannel() throws Exception {
        data("taskCenter/taskUserApp/newest/v2/task/home", "{\"order\":[3,2],\"read\":{\"tasks\":[]},\"play\":{\"tasks\":"
                + "[{\"taskBaseId\":3,\"name\":\"试玩小程序\",\"price\":\"0.5\",\"category\":1}]}}");
        FastRewardTaskMainActivity activity = Robolectric.buildActivity(FastRewardTaskMainActivity.class).setup().resume().get();

        assertEquals("0", request("/taskCenter/taskUserApp/newest/v2/task/home").fields.get("payType"));
        android.widget.LinearLayout modules = activity.findViewById(R.id.m_task_fast_reward_task_module_container_ll);
        await(() -> modules.getChildCount() == 2);
    }
}
