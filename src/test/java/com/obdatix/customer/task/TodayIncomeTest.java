package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.task.adapter.CompleteTodayTaskAdapter;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.ui.TaskIncomeTodayActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Today's task income: the money of the day above the day's tasks. */
public class TodayIncomeTest extends TaskServerTest {
    private static final String TODAY = "taskCenter/taskApplyUserApp/newest/today/list";

    @Test
    public void showsTodaysMoneyWithTwoDecimalsAboveTodaysTasks() throws Exception {
        answer(TODAY, "{\"money\":\"12.5\",\"showText\":false,\"todayTask\":{\"isEnd\":true,\"results\":["
                + "{\"taskName\":\"关注公众号\",\"price\":\"1.5\",\"status\":50},{\"name\":\"下载试玩\",\"price\":\"11\"}]}}");
        TaskIncomeTodayActivity activity = Robolectric.buildActivity(TaskIncomeTodayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_complete_tasks);

        assertEquals("20", request("/" + TODAY).fields.get("pageSize"));
        await(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        TextView money = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_today_income);
        assertEquals("12.50", money.getText().toString());
        // The white title and back icon lie over the header's dark block until the list scrolls.
        assertTrue(((View) money.getParent()).getHeight() > DensityUtil.dp2px(activity, 48));
        assertRowsShow(list, "关注公众号", "1.5元", "待入账");
    }

    @Test
    public void theEndOfADayWithMorePagesAsksForTheNextPage() throws Exception {
        answer(TODAY, "{\"money\":\"1\",\"showText\":false,\"todayTask\":{\"isEnd\":false,\"results\":[{\"taskName\":\"关注公众号\",\"price\":\"1\"}]}}");
        TaskIncomeTodayActivity activity = Robolectric.buildActivity(TaskIncomeTodayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_complete_tasks);

        await(() -> list.getAdapter().getItemCount() >= 2);
        layout(list);
        // each answer says more pages follow, so later pages are asked for too
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/" + TODAY) && "2".equals(r.fields.get("pageNum"))));
    }

    @Test
    public void aReusedRowShowsOnlyItsNewTasksCountdownAndStatus() {
        CompleteTodayTaskAdapter adapter = new CompleteTodayTaskAdapter(Arrays.asList(inReview(90), inReview(2), new TaskBean()));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 2);
        TextView review = row.itemView.findViewById(R.id.tv_review_desc);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String whenItsCountdownEnded = review.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(whenItsCountdownEnded, review.getText().toString());

        adapter.onBindViewHolder(row, 3);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_task_status)).getText().toString());
        adapter.destroyCountDown();
    }

    @Test
    public void anEndingCountdownLeavesTheNextRowsCountdownRunning() {
        CompleteTodayTaskAdapter adapter = new CompleteTodayTaskAdapter(Arrays.asList(inReview(2), inReview(90)));
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(app), 2);
        RecyclerView.ViewHolder next = adapter.onCreateViewHolder(new FrameLayout(app), 2);
        TextView review = next.itemView.findViewById(R.id.tv_review_desc);
        adapter.onBindViewHolder(first, 1);
        adapter.onBindViewHolder(next, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String whenTheFirstEnded = review.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(whenTheFirstEnded, review.getText().toString());
        adapter.destroyCountDown();
    }

    private static TaskBean inReview(long seconds) {
        TaskBean task = new TaskBean();
        task.status = 50;
        task.auditCountdown = seconds;
        return task;
    }

    @Test
    public void aDayWhoseTaskListIsMissingShowsTheEmptyNote() throws Exception {
        answer(TODAY, "{\"money\":\"0\",\"showText\":false,\"todayTask\":{\"isEnd\":true}}");
        TaskIncomeTodayActivity activity = Robolectric.buildActivity(TaskIncomeTodayActivity.class).setup().get();

        request("/" + TODAY);
        await(() -> activity.findViewById(R.id.lay_null_data).isShown());
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
