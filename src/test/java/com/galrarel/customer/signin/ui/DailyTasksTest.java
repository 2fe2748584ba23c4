package com.galrarel.customer.signin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrarel.customer.signin.ServerTestBase;
import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.signin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The daily question, the daily questionnaire and the golden egg. */
public class DailyTasksTest extends ServerTestBase {
    private static final String GOLD = "{\"adSource\":1,\"money\":10,\"coinAdRewardMultiple\":2,"
            + "\"video\":{\"uid\":7,\"mediaExtra\":\"m\",\"transId\":\"t\",\"sign\":\"s\"},\"coinInfo\":{\"amount\":1,\"lessCoin\":80}}";

    @Before
    public void rewards() throws Exception {
        new SignInInitializer().performInit(app);
        data("taskThird/incentive/get/chance", GOLD);
        data("taskThird/incentive/award", "{\"money\":20,\"coinInfo\":{\"amount\":1,\"lessCoin\":60}}");
    }

    private static void pick(RecyclerView options, int position) {
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        options.layout(0, 0, 1000, 1000);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Answers, sees the result, doubles the coins with the video: the reward is asked for with the video's ids. */
    private void answerAndDouble(android.app.Activity activity, String submitPath) throws Exception {
        await(() -> ((RecyclerView) activity.findViewById(R.id.top_list_rv)).getAdapter().getItemCount() == 2);
        pick(activity.findViewById(R.id.top_list_rv), 1);
        activity.findViewById(R.id.top_commit_tv).performClick();
        await(() -> request("/taskThird/incentive/get/chance") != null
                && ((TextView) activity.findViewById(R.id.result_commit_tv)).getText().length() > 0);
        assertTrue(activity.findViewById(R.id.topic_result_layout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.result_commit_tv).performClick();
        await(() -> request("/taskThird/incentive/award") != null);
        assertEquals("t", request("/taskThird/incentive/award").fields.get("trans_id"));
        assertTrue(request(submitPath) != null);
    }

    @Test
    public void dailyQuestionIsAnsweredAndItsCoinsDoubled() throws Exception {
        data("activityCenter/answer/article/random/answer/detail", "{\"id\":5,\"title\":\"1+1?\",\"hasNext\":false,"
                + "\"optionList\":[{\"num\":1,\"content\":\"1\"},{\"num\":2,\"content\":\"2\"}]}");
        data("activityCenter/answer/article/submit", "{\"score\":10,\"correct\":true,\"applyId\":9}");
        DailyAnswerActivity activity = Robolectric.buildActivity(DailyAnswerActivity.class).setup().get();
        answerAndDouble(activity, "/activityCenter/answer/article/submit");
        assertEquals("2", request("/activityCenter/answer/article/submit").fields.get("numOrders"));
        assertEquals("9", request("/taskThird/incentive/get/chance").fields.get("businessId"));
    }

    @Test
    public void dailyQuestionnaireIsFilledInAndItsCoinsDoubled() throws Exception {
        data("taskCenter/taskUserApp/newest/task/get", "{\"end\":true,\"results\":[{\"name\":\"问卷\",\"score\":10,\"taskBaseId\":4,"
                + "\"questions\":[{\"questionType\":1,\"options\":[{\"optionNum\":1,\"content\":\"是\"},{\"optionNum\":2,\"content\":\"否\"}]}]}]}");
        data("taskCenter/taskApplyUserApp/add", "{\"taskApplyId\":8}");
        DailyQuestionnaireActivity activity = Robolectric.buildActivity(DailyQuestionnaireActivity.class).setup().get();
        answerAndDouble(activity, "/taskCenter/taskApplyUserApp/add");
        assertEquals("4", request("/taskCenter/taskApplyUserApp/add").fields.get("taskBaseId"));
        assertTrue(request("/taskCenter/taskApplyUserApp/add").fields.get("answerJson").contains("否"));
    }

    @Test
    public void aQuestionWithoutOptionsAsksForAChoice() throws Exception {
        data("activityCenter/answer/article/random/answer/detail", "{\"id\":5,\"title\":\"1+1?\",\"hasNext\":false}");
        DailyAnswerActivity activity = Robolectric.buildActivity(DailyAnswerActivity.class).setup().get();
        await(() -> ((TextView) activity.findViewById(R.id.topic_title_tv)).getText().length() > 0);
        activity.findViewById(R.id.top_commit_tv).performClick();
        assertEquals("请选择要提交的选项", latestToast());
    }

    @Test
    public void answersWithoutDataLeaveTheQuestionnaireUsable() throws Exception {
        data("taskCenter/taskUserApp/newest/task/get", "{\"end\":true,\"results\":[{\"name\":\"问卷\",\"score\":10,\"taskBaseId\":4,"
                + "\"questions\":[{\"questionType\":1,\"options\":[{\"optionNum\":1,\"content\":\"是\"},{\"optionNum\":2,\"content\":\"否\"}]}]}]}");
        data("taskCenter/taskApplyUserApp/add", "null");
        data("taskThird/incentive/get/chance", "null");
        DailyQuestionnaireActivity activity = Robolectric.buildActivity(DailyQuestionnaireActivity.class).setup().get();
        await(() -> ((RecyclerView) activity.findViewById(R.id.top_list_rv)).getAdapter().getItemCount() == 2);
        pick(activity.findViewById(R.id.top_list_rv), 1);
        // a submission answered without its id: the loading ends and the page stays
        activity.findViewById(R.id.top_commit_tv).performClick();
        await(() -> request("/taskCenter/taskApplyUserApp/add") != null && !ShadowDialog.getLatestDialog().isShowing());
        // the result shown without gold info: its button does nothing
        data("taskCenter/taskApplyUserApp/add", "{\"taskApplyId\":8}");
        activity.findViewById(R.id.top_commit_tv).performClick();
        await(() -> activity.findViewById(R.id.topic_result_layout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.result_commit_tv).performClick();
        assertEquals(null, request("/taskThird/incentive/award"));
    }

    @Test
    public void goldenEggShowsTheGameAndCloses() throws Exception {
        ActivityController<SmashEggActivity> controller = Robolectric.buildActivity(SmashEggActivity.class).setup();
        await(() -> controller.get().isFinishing());
    }
}
