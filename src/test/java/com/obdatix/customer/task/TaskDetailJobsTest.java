package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obdatix.customer.task.ui.TaskDetailContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/** J7 open a task by id and J14 answer a questionnaire task. */
public class TaskDetailJobsTest extends TaskServerTest {
    private static final String DETAIL = "taskCenter/taskUserApp/detail";

    private TaskDetailContainerActivity open(long taskBaseId) {
        Intent intent = new Intent(app, TaskDetailContainerActivity.class).putExtra("taskBaseId", taskBaseId);
        return Robolectric.buildActivity(TaskDetailContainerActivity.class, intent).setup().get();
    }

    @Test
    public void aQuestionnaireIsAnsweredAndSubmittedWithItsAnswers() throws Exception {
        data(DETAIL, "{\"taskBaseId\":9,\"category\":2,\"name\":\"校园生活问卷\",\"taskDesc\":\"两分钟\",\"applyCnt\":30,"
                + "\"payType\":0,\"price\":\"1.5\",\"questions\":[{\"questionNum\":1,\"questionType\":1,"
                + "\"questionTitle\":\"你是学生吗\",\"options\":[{\"optionNum\":1,\"content\":\"是\"},{\"optionNum\":2,\"content\":\"否\"}]}]}");
        data("taskCenter/taskApplyUserApp/add", "{\"taskApplyId\":55}");
        TaskDetailContainerActivity activity = open(9);

        assertEquals("9", request("/" + DETAIL).fields.get("taskBaseId"));
        await(() -> activity.findViewById(R.id.recycler_view) != null);
        assertEquals("校园生活问卷", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView options = activity.findViewById(R.id.recycler_view);
        assertEquals(3, options.getAdapter().getItemCount());
        TodayIncomeTest.layout(options);
        options.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
        activity.findViewById(R.id.submit).performClick();

        StubServer.Request sent = request("/taskCenter/taskApplyUserApp/add");
        assertEquals("9", sent.fields.get("taskBaseId"));
        assertTrue(sent.fields.get("answerJson"), sent.fields.get("answerJson").contains("\"numOrders\":\"1\""));
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(55L, shadowOf(activity).getResultIntent().getLongExtra("taskApplyId", 0));
    }

    @Test
    public void aTaskOfAnUnknownKindShowsTheRetryPage() throws Exception {
        data(DETAIL, "{\"taskBaseId\":9,\"category\":7}");
        TaskDetailContainerActivity activity = open(9);

        request("/" + DETAIL);
        await(() -> activity.findViewById(R.id.default_view).isShown());
    }

    @Test
    public void claimingAScreenshotTaskWithNoTicketToChooseAppliesForIt() throws Exception {
        screenshotTask();
        data("taskCenter/taskApplyUserApp/add", "{\"taskApplyId\":77}");
        TaskDetailContainerActivity activity = open(9);

        await(() -> activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn) != null);
        request("/" + DETAIL);
        activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn).performClick();

        StubServer.Request apply = request("/taskCenter/taskApplyUserApp/add");
        assertEquals("9", apply.fields.get("taskBaseId"));
        assertEquals(null, apply.fields.get("ticketDetailId"));
    }

    @Test
    public void aTaskWithNoPlacesLeftDisablesTheClaimButtonWithTheServersReason() throws Exception {
        screenshotTask();
        answer("taskCenter/taskApplyUserApp/add", "{\"code\":4060,\"success\":false,\"msg\":\"名额已满\"}");
        TaskDetailContainerActivity activity = open(9);

        await(() -> activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn) != null);
        request("/" + DETAIL);
        TextView claim = activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn);
        claim.performClick();

        await(() -> !claim.isEnabled() && "名额已满".contentEquals(claim.getText()));
    }

    private void screenshotTask() throws Exception {
        data(DETAIL, "{\"taskBaseId\":9,\"category\":0,\"applyStatus\":0,\"name\":\"关注公众号\",\"price\":\"1\",\"taskStep\":[]}");
        data("ticketsCenter/app/user/ticket/currentTask/receive", "[]");
        data("taskCenter/taskUserApp/taskTicketList", "[]");
    }
}
