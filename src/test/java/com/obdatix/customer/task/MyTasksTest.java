package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.ui.SignTaskArchiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J12 my tasks: to submit, in review, ended. */
public class MyTasksTest extends TaskServerTest {
    private static final String MINE = "taskCenter/taskApplyUserApp/newest/list";

    private SignTaskArchiveActivity open() {
        Intent intent = new Intent(app, SignTaskArchiveActivity.class).putExtra("selectedIndex", 0);
        return Robolectric.buildActivity(SignTaskArchiveActivity.class, intent).setup().get();
    }

    @Test
    public void toSubmitListsTheStudentsTasksWithoutThePaidOnes() throws Exception {
        answer(MINE, "{\"isEnd\":true,\"results\":[{\"taskName\":\"关注公众号\",\"price\":\"1\",\"status\":30,\"payType\":0},"
                + "{\"name\":\"付费任务\",\"price\":\"9\",\"status\":30,\"payType\":1},"
                + "{\"name\":\"下载试玩\",\"price\":\"2\",\"status\":30,\"payType\":0}]}");
        SignTaskArchiveActivity activity = open();

        await(() -> server.lastRequest("/" + MINE) != null);
        ListView list = activity.findViewById(R.id.base_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("10", server.lastRequest("/" + MINE).fields.get("pageSize"));
        assertRowsShow(list, "关注公众号", "1元");
    }

    @Test
    public void aLoggedOutStudentIsAskedToLogIn() throws Exception {
        DBUtil.setToken(app, "");
        SignTaskArchiveActivity activity = open();

        await(() -> activity.findViewById(R.id.default_view).isShown());
        assertNull(server.lastRequest("/" + MINE));
    }
}
