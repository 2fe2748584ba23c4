package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.task.ui.TaskIncomeTodayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J18 today's task income: the money of the day above the day's tasks. */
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

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
