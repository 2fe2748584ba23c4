package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.ui.SignTaskDetailNewActivity;
import com.obdatix.customer.task.ui.SignTaskDetailNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Follow one applied task: its status decides the bottom action. */
public class AppliedTaskTest extends TaskServerTest {
    private static final String APPLIED = "taskCenter/taskApplyUserApp/detail";

    private TextView open(String detail) throws Exception {
        answer(APPLIED, detail);
        answer("taskCenter/taskUserApp/recommend", "{\"results\":[{\"taskBaseId\":5,\"name\":\"下载试玩\",\"price\":\"2\"}]}");
        Intent intent = new Intent(app, SignTaskDetailNewActivity.class).putExtra("taskApplyId", 31L).putExtra("taskBaseId", 9L);
        SignTaskDetailNewActivity activity = Robolectric.buildActivity(SignTaskDetailNewActivity.class, intent).setup().get();
        assertEquals("31", request("/" + APPLIED).fields.get("taskApplyId"));
        return activity.findViewById(R.id.sign_task_audi_bt);
    }

    @Test
    public void aClaimedTaskOffersToSubmitIt() throws Exception {
        TextView action = open("{\"taskApplyId\":31,\"taskBaseId\":9,\"status\":30,\"condition\":[],\"name\":\"关注公众号\",\"price\":\"1\"}");
        await(() -> "提交任务".contentEquals(action.getText()) && action.isShown());
    }

    @Test
    public void aPassedTaskWithAShareVoucherOffersTheShare() throws Exception {
        TextView action = open("{\"taskApplyId\":31,\"taskBaseId\":9,\"status\":50,\"condition\":[],\"name\":\"关注公众号\",\"price\":\"1\","
                + "\"ticketShareVO\":{\"upperLimit\":3,\"shareTitle\":\"做任务赚零花\"}}");
        await(() -> action.getText().toString().startsWith("分享加薪") && action.isShown());
    }

    @Test
    public void aTicketOfferedForTheTaskIsListedAndTheChosenOneIsClaimedWith() throws Exception {
        TextView action = open("{\"taskApplyId\":31,\"taskBaseId\":9,\"status\":30,\"condition\":[],\"name\":\"关注公众号\",\"price\":\"1\"}");
        await(() -> "提交任务".contentEquals(action.getText()));
        TicketBean none = new TicketBean();
        none.ticketName = "不使用加薪券";
        TicketBean raise = new TicketBean();
        raise.ticketName = "1.5倍加薪券";
        raise.useStatus = true;
        raise.ticketDetailId = 77;
        FragmentActivity page = (FragmentActivity) action.getContext();
        ((SignTaskDetailNewFragment) page.getSupportFragmentManager().getFragments().get(0)).showTicketList(Arrays.asList(none, raise));

        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rv_ticket_select)).getAdapter().getItemCount());
        picker.findViewById(R.id.tv_ticket_select_sure).performClick();
        assertEquals("77", request("/taskCenter/taskApplyUserApp/add").fields.get("ticketDetailId"));
    }

    @Test
    public void aRejectedTaskWhoseAppealIsOverCanNoLongerBeResubmitted() throws Exception {
        TextView action = open("{\"taskApplyId\":31,\"taskBaseId\":9,\"status\":20,\"appealStatus\":1,\"name\":\"关注公众号\",\"price\":\"1\"}");
        await(() -> "申诉期已过".contentEquals(action.getText()));
        // the recommended tasks below it (asked for where the task is not still to do) name each task beside its reward
        ListView recommended = action.getRootView().findViewById(R.id.recommend_task_list);
        await(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 1);
        assertRowsShow(recommended, "下载试玩", "领2元");
    }
}
