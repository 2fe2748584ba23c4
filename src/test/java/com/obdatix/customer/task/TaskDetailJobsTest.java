package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.customer.task.adapter.ScreenshotTaskStepAdapter;
import com.obdatix.customer.task.entity.TaskStepEntity;
import com.google.gson.Gson;
import com.obdatix.customer.task.adapter.QuestionOptionAdapter;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.holder.OptionViewHolder;
import com.obdatix.customer.task.ui.TaskDetailContainerActivity;
import com.umeng.socialize.PlatformConfig;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.StubServer;

/** Open a task by id, claim, submit (the success sheet offers a share when the answer allows it) and edit a screenshot task; a trial, a questionnaire and an article. */
public class TaskDetailJobsTest extends TaskServerTest {
    private static final String DETAIL = "taskCenter/taskUserApp/detail";

    private TaskDetailContainerActivity open(long taskBaseId) {
        Intent intent = new Intent(app, TaskDetailContainerActivity.class).putExtra("taskBaseId", taskBaseId);
        return Robolectric.buildActivity(TaskDetailContainerActivity.class, intent).setup().get();
    }

    @Test
    public void aQuestionnaireIsAnsweredAndSubmittedWithItsAnswers() throws Exception {
        answer(DETAIL, "{\"taskBaseId\":9,\"category\":2,\"name\":\"校园生活问卷\",\"taskDesc\":\"两分钟\",\"applyCnt\":30,"
                + "\"payType\":0,\"price\":\"1.5\",\"questions\":[{\"questionNum\":1,\"questionType\":1,"
                + "\"questionTitle\":\"你是学生吗\",\"options\":[{\"optionNum\":1,\"content\":\"是\"},{\"optionNum\":2,\"content\":\"否\"}]}]}");
        answer("taskCenter/taskApplyUserApp/add", "{\"taskApplyId\":55}");
        TaskDetailContainerActivity activity = open(9);

        assertEquals("9", request("/" + DETAIL).fields.get("taskBaseId"));
        await(() -> activity.findViewById(R.id.recycler_view) != null);
        assertEquals("校园生活问卷", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView options = activity.findViewById(R.id.recycler_view);
        assertEquals(3, options.getAdapter().getItemCount());
        // nothing is sent until every question is answered
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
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
    public void aRecycledAnswerFieldShowsAndKeepsTheAnswerOfItsOwnQuestion() {
        QuestionOptionAdapter adapter = new QuestionOptionAdapter(new Gson().fromJson("{\"questions\":["
                + "{\"questionNum\":1,\"questionType\":3,\"questionTitle\":\"你在哪里自习\"},"
                + "{\"questionNum\":2,\"questionType\":3,\"questionTitle\":\"你在哪里吃饭\"}]}", TaskDetailSecBean.class));
        OptionViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 3);
        EditText field = row.itemView.findViewById(R.id.edit);
        adapter.onBindViewHolder(row, 1);
        field.setText("图书馆");
        adapter.onBindViewHolder(row, 3);

        assertEquals("", field.getText().toString());
        field.setText("食堂");
        adapter.onBindViewHolder(row, 1);
        assertEquals("图书馆", field.getText().toString());
        assertEquals("食堂", adapter.getDataSet().get(3).getContent());
    }

    @Test
    public void aTaskOfAnUnknownKindShowsTheRetryPage() throws Exception {
        answer(DETAIL, "{\"taskBaseId\":9,\"category\":7}");
        TaskDetailContainerActivity activity = open(9);

        request("/" + DETAIL);
        await(() -> activity.findViewById(R.id.default_view).isShown());
    }

    @Test
    public void claimingAScreenshotTaskWithNoTicketToChooseAppliesForIt() throws Exception {
        screenshotTask();
        answer("taskCenter/taskApplyUserApp/add", "{\"taskApplyId\":77}");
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
        body("taskCenter/taskApplyUserApp/add", "{\"code\":4060,\"success\":false,\"msg\":\"名额已满\"}");
        TaskDetailContainerActivity activity = open(9);

        await(() -> activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn) != null);
        request("/" + DETAIL);
        TextView claim = activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn);
        claim.performClick();

        await(() -> !claim.isEnabled() && "名额已满".contentEquals(claim.getText()));
    }

    @Test
    public void screenshotProofIsSubmittedOnceEveryStepIsFilledIn() throws Exception {
        answer(DETAIL, "{\"taskBaseId\":9,\"taskApplyId\":77,\"category\":0,\"applyStatus\":30,\"name\":\"关注公众号\",\"price\":\"1\","
                + TEXT_STEP + "}");
        answer("taskCenter/taskApplyUserApp/addResult", "{\"price\":\"1\"}");
        answer("taskCenter/taskUserApp/recommend", "{\"results\":[]}");
        TaskDetailContainerActivity activity = open(9);
        EditText phone = typedStep(activity);

        activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("an empty step is not sent", server.lastRequest("/taskCenter/taskApplyUserApp/addResult"));
        phone.setText("13800000000");
        activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn).performClick();

        StubServer.Request sent = request("/taskCenter/taskApplyUserApp/addResult");
        assertEquals("77", sent.fields.get("taskApplyId"));
        assertTrue(sent.fields.get("condition"), sent.fields.get("condition").contains("13800000000"));
        assertFalse("the answer doesn't allow sharing", successSheetShare().isShown());
    }

    @Test
    public void aSubmissionThatMayBeSharedOffersTheShareOnTheSuccessSheet() throws Exception {
        PlatformConfig.setWeixin("wx-stand-in", "secret");
        answer(DETAIL, "{\"taskBaseId\":9,\"taskApplyId\":77,\"category\":0,\"applyStatus\":30,\"name\":\"关注公众号\",\"price\":\"1\","
                + TEXT_STEP + "}");
        answer("taskCenter/taskApplyUserApp/addResult", "{\"price\":\"1\",\"canShare\":true,\"upperLimit\":\"3\","
                + "\"shareTitle\":\"做任务赚零花\",\"shareUrl\":\"https://m.example.org/share/77\"}");
        answer("taskCenter/taskUserApp/recommend", "{\"results\":[]}");
        TaskDetailContainerActivity activity = open(9);
        typedStep(activity).setText("13800000000");
        activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn).performClick();

        TextView share = successSheetShare();
        assertTrue(share.isShown());
        assertEquals("分享加薪，最高可得3元", share.getText().toString());
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://m.example.org/share/77") && text.contains("做任务赚零花"));
    }

    /** The share button of the commit-success sheet, once the sheet shows. */
    private static TextView successSheetShare() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_share) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.bt_share);
    }

    @Test
    public void anEditedResultIsSavedAndHandedBack() throws Exception {
        answer(DETAIL, "{\"taskBaseId\":9,\"taskApplyId\":77,\"category\":0,\"applyStatus\":50,\"name\":\"关注公众号\",\"price\":\"1\","
                + TEXT_STEP + "}");
        Intent intent = new Intent(app, TaskDetailContainerActivity.class).putExtra("taskBaseId", 9L).putExtra("is_edit_task", true);
        TaskDetailContainerActivity activity = Robolectric.buildActivity(TaskDetailContainerActivity.class, intent).setup().get();
        typedStep(activity).setText("13900000000");
        activity.findViewById(R.id.m_task_screenshot_detail_edit_bottom_confirm_tv).performClick();

        assertTrue(request("/taskCenter/taskApplyUserApp/update/result").fields.get("content").contains("13900000000"));
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aTrialTaskNotYetPlayedNeedsWeChatToOpenTheMiniProgram() throws Exception {
        answer(DETAIL, "{\"taskBaseId\":9,\"category\":1,\"name\":\"试玩小程序\",\"price\":\"0.5\",\"appletName\":\"小游戏\"}");
        body("taskCenter/taskApplyUserApp/check/miniApp/task", "{\"code\":4001,\"success\":false,\"msg\":\"未试玩\"}");
        TaskDetailContainerActivity activity = open(9);

        assertEquals("9", request("/taskCenter/taskApplyUserApp/check/miniApp/task").fields.get("taskBaseId"));
        assertEquals("去试玩", ((TextView) activity.findViewById(R.id.btn)).getText().toString());
        activity.findViewById(R.id.btn).performClick();
        await(() -> "请先安装微信哦~".equals(latestToast()));
    }

    @Test
    public void anArticleTaskIsReceivedAndItsPageLoads() throws Exception {
        TaskDetailContainerActivity activity = openArticle();

        assertEquals("9", request("/taskCenter/taskApplyUserApp/add").fields.get("taskBaseId"));
        ViewGroup container = activity.findViewById(com.obdatix.common.R.id.ll_webview_container);
        await(() -> container.getChildCount() > 0
                && "https://example.org/article".equals(shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl()));
    }

    @Test
    public void anArticlePageGetsTheLocationOnlyOnceTheUserAllowsIt() throws Exception {
        TaskDetailContainerActivity activity = openArticle();
        ViewGroup container = activity.findViewById(com.obdatix.common.R.id.ll_webview_container);
        await(() -> container.getChildCount() > 0);
        List<Boolean> answers = new ArrayList<>();

        shadowOf((WebView) container.getChildAt(0)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://example.org", (origin, allow, retain) -> answers.add(allow));
        assertTrue("nothing is granted before the user answers", answers.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), answers);
    }

    /** Opens the article task 9, which the server hands out and whose page is example.org/article, and waits for its page container. */
    private TaskDetailContainerActivity openArticle() throws Exception {
        answer(DETAIL, "{\"taskBaseId\":9,\"category\":3,\"name\":\"读一篇文章\",\"price\":\"0.1\",\"playTime\":10,"
                + "\"externalUrl\":\"https://example.org/article\"}");
        answer("taskCenter/taskApplyUserApp/add", "{\"taskApplyId\":66}");
        TaskDetailContainerActivity activity = open(9);
        // the page's container comes with the detail fragment, once the detail has arrived
        await(() -> activity.findViewById(com.obdatix.common.R.id.ll_webview_container) != null);
        return activity;
    }

    private static final String TEXT_STEP = "\"taskStep\":[{\"type\":1,\"title\":\"填写手机号\",\"content\":[{\"title\":\"手机号\",\"value\":\"\"}]}]";

    /** Waits for the text step of TEXT_STEP and returns its field. */
    private static EditText typedStep(Activity activity) throws Exception {
        await(() -> {
            TodayIncomeTest.layout(activity.getWindow().getDecorView());
            return activity.findViewById(R.id.m_task_screenshot_detail_step_text_proof_value_et) != null;
        });
        return activity.findViewById(R.id.m_task_screenshot_detail_step_text_proof_value_et);
    }

    private void screenshotTask() throws Exception {
        answer(DETAIL, "{\"taskBaseId\":9,\"category\":0,\"applyStatus\":0,\"name\":\"关注公众号\",\"price\":\"1\",\"taskStep\":[]}");
        answer("ticketsCenter/app/user/ticket/currentTask/receive", "[]");
        answer("taskCenter/taskUserApp/taskTicketList", "[]");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTasksBarShowsOverThePageHeadAndItsShareButtonOpensTheShareSheet() throws Exception {
        PlatformConfig.setWeixin("wx-stand-in", "secret");
        screenshotTask();
        answer(DETAIL, "{\"taskBaseId\":9,\"category\":0,\"name\":\"关注公众号\",\"price\":\"1\",\"taskStep\":[],"
                + "\"shareUrl\":\"https://m.example.org/task/9\"}");
        TaskDetailContainerActivity activity = open(9);
        await(() -> withText(activity.getWindow().getDecorView(), "关注公众号") != null);
        ImageView share = activity.findViewById(R.id.m_task_screenshot_detail_share_iv);
        assertEquals("the button shows at the top of the page", 255, share.getImageAlpha());
        // at the top the bar is see-through: its white back icon and title stand on the page's dark head
        View page = activity.getWindow().getDecorView();
        TodayIncomeTest.layout(page);
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        View back = activity.findViewById(R.id.m_task_screenshot_detail_back_iv);
        TextView title = activity.findViewById(R.id.m_task_screenshot_detail_title_tv);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        int middle = at[1] + back.getHeight() / 2;
        float head = Color.luminance(shot.getPixel(at[0] + back.getWidth() + 2, middle));
        assertTrue(Color.luminance(shot.getPixel(at[0] + back.getWidth() / 2, middle)) - head > 0.5f);
        assertTrue(title.isShown() && title.length() > 0 && Color.luminance(title.getCurrentTextColor()) - head > 0.5f);
        share.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://m.example.org/task/9") && text.contains("关注公众号"));
        await(() -> "分享成功".equals(latestToast()));
    }

    @Test
    public void aCodeStepReusedForAStepWithoutACodeShowsNoCode() {
        ScreenshotTaskStepAdapter adapter = new ScreenshotTaskStepAdapter(app);
        adapter.setData(Arrays.asList(codeStep("A1B2"), codeStep(null)), 30);
        RecyclerView.ViewHolder row = adapter.onCreateContentViewHolder(new FrameLayout(app), TaskStepEntity.TYPE_INVITATION_CODE);
        adapter.onBindContentViewHolder(row, 0);
        adapter.onBindContentViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.m_task_screenshot_detail_step_code_content_tv)).getText().toString());
    }

    private static TaskStepEntity codeStep(String code) {
        TaskStepEntity step = new TaskStepEntity();
        step.type = TaskStepEntity.TYPE_INVITATION_CODE;
        step.code = code;
        return step;
    }
}
