package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.adapter.SignTaskAdapter;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.ui.SignTaskArchiveActivity;
import com.obdatix.customer.task.ui.SignTaskFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My tasks: to submit, in review, ended. */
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

    @Test
    public void theDeadlineColoursTheRemainingTime() throws Exception {
        SignTaskAdapter adapter = adapterOf(toSubmit(1, 90));
        TextView deadline = adapter.getView(0, null, null).findViewById(R.id.task_deadline);
        Spanned text = (Spanned) deadline.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("00:01:30", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        adapter.cancelAllCountDownTimer();
    }

    @Test
    public void aRowReusedForAnotherTaskIsLeftAloneWhenTheFormerTasksCountdownEnds() throws Exception {
        SignTaskAdapter adapter = adapterOf(toSubmit(1, 1), toSubmit(2, 0), toSubmit(3, 1));
        View reused = adapter.getView(1, adapter.getView(0, null, null), null);
        View ending = adapter.getView(2, null, null);
        await(() -> "已失效".equals(status(ending)));
        assertEquals("待完成", status(reused));
        adapter.cancelAllCountDownTimer();
    }

    /** An adapter that marks a task expired in place when its countdown ends, on the archive's first page. */
    private SignTaskAdapter adapterOf(TaskBean... tasks) throws Exception {
        answer(MINE, "{\"isEnd\":true,\"results\":[]}");
        Fragment archive = open().getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> !archive.getChildFragmentManager().getFragments().isEmpty());
        SignTaskFragment page = (SignTaskFragment) archive.getChildFragmentManager().getFragments().get(0);
        return new SignTaskAdapter(page, new ArrayList<>(Arrays.asList(tasks)), true);
    }

    private static TaskBean toSubmit(long taskApplyId, long seconds) {
        TaskBean task = new TaskBean();
        task.taskApplyId = taskApplyId;
        task.status = 30;
        task.submitCountdown = seconds;
        return task;
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.task_status)).getText().toString();
    }
}
