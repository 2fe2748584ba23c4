package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.customer.task.ui.SignTaskDetailNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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
    public void aRejectedTaskWhoseAppealIsOverCanNoLongerBeResubmitted() throws Exception {
        TextView action = open("{\"taskApplyId\":31,\"taskBaseId\":9,\"status\":20,\"appealStatus\":1,\"name\":\"关注公众号\",\"price\":\"1\"}");
        await(() -> "申诉期已过".contentEquals(action.getText()));
        // the recommended tasks below it (asked for where the task is not still to do) name each task beside its reward
        ListView recommended = action.getRootView().findViewById(R.id.recommend_task_list);
        await(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 1);
        assertRowsShow(recommended, "下载试玩", "领2元");
    }
}
