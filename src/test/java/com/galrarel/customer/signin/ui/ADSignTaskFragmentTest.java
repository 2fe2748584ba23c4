package com.galrarel.customer.signin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrarel.customer.signin.ServerTestBase;
import com.galrarel.customer.signin.SignInInitializer;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.galrarel.signin.R;
import com.google.gson.Gson;
import com.obdatix.qtsconfigurationcenter.ConfigManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in page as ADSignInActivity hosts it, against the server stand-in. */
public class ADSignTaskFragmentTest extends ServerTestBase {
    private static final String UNSIGNED = "{\"signListToday\":[{\"title\":\"今天\",\"signAmount\":0.3,\"type\":0,\"signStatus\":0}],"
            + "\"signNext\":{\"signAmount\":0.5},\"task\":{\"finishCount\":0,\"count\":3},\"signCompleteNumToday\":0}";
    private static final String SIGNED = "{\"signListToday\":[{\"title\":\"今天\",\"signAmount\":0.3,\"type\":0,\"signStatus\":1}],"
            + "\"signNext\":{\"signAmount\":0.5,\"bagAmount\":0.2},\"task\":{\"finishCount\":%d,\"count\":3},\"signCompleteNumToday\":1}";
    private static final String TASKS = "{\"taskList\":[{\"type\":1,\"title\":\"新人任务\",\"coinAmount\":20},"
            + "{\"type\":6,\"title\":\"下载\",\"coinAmount\":50},{\"type\":9,\"title\":\"合作\",\"coinAmount\":50}]}";

    private ADSignInActivity activity;

    @Before
    public void initSignIn() {
        new SignInInitializer().performInit(app);
    }

    private void open(String redBag) throws Exception {
        data("plate/general/module/list", "[" + module(1066, redBag) + "," + module(1065, TASKS) + ","
                + module(1067, "[{\"title\":\"砸金蛋\",\"jumpKey\":\"USER_GOLD_EGG_PAGE\"}]") + "]");
        data("taskThird/sign/detail/v2", redBag);
        activity = Robolectric.buildActivity(ADSignInActivity.class).setup().get();
        await(() -> button().getText().length() > 0 && tasks().getAdapter().getItemCount() > 0);
    }

    private static String module(int group, String data) {
        return "{\"groupId\":" + group + ",\"dataJson\":"
                + new Gson().toJson("{\"code\":4000,\"success\":true,\"data\":" + data + "}") + "}";
    }

    private TextView button() {
        return activity.findViewById(R.id.bt_tv);
    }

    private RecyclerView tasks() {
        return activity.findViewById(R.id.rv_task);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private View holder(int position) {
        tasks().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        tasks().layout(0, 0, 1000, 4000);
        return tasks().findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickTask(int position) {
        holder(position).performClick();
    }

    @Test
    public void pageShowsTodaysRedPacketTasksAndGrid() throws Exception {
        open(UNSIGNED);
        assertEquals("领取今日红包", button().getText().toString());
        // today, tomorrow, the day after and five dated places
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.reward_recycler)).getAdapter().getItemCount());
        assertEquals(4, tasks().getAdapter().getItemCount());
        assertNotNull(request("/plate/general/module/list"));
    }

    @Test
    public void modulesWithNullFieldsAreSkippedAndAHalfCentAmountRoundsUp() throws Exception {
        String today = "{\"signListToday\":[{\"title\":\"今天\",\"signAmount\":1.005,\"type\":0,\"signStatus\":0}],"
                + "\"task\":{\"finishCount\":0,\"count\":3}}";
        data("plate/general/module/list", "[{\"groupId\":null,\"dataJson\":null},{\"groupId\":1067,\"dataJson\":null},"
                + module(1066, today) + "," + module(1065, TASKS) + "]");
        data("taskThird/sign/detail/v2", today);
        activity = Robolectric.buildActivity(ADSignInActivity.class).setup().get();
        await(() -> tasks().getAdapter().getItemCount() > 0);
        RecyclerView days = activity.findViewById(R.id.reward_recycler);
        days.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1000, 1000);
        assertEquals("1.01元", ((TextView) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.redbag_status)).getText().toString());
    }

    @Test
    public void signingInWatchesTheVideoAndShowsTheRedPacket() throws Exception {
        data("taskThird/sign/add", "12");
        open(UNSIGNED);
        button().performClick();
        await(() -> request("/taskThird/sign/callback/fullScreenAward") != null && popup() != null && popup().isShowing());
        assertEquals("1", request("/taskThird/sign/add").fields.get("adType"));
    }

    @Test
    public void openingTheLuckyBagShowsItsReward() throws Exception {
        data("taskThird/sign/get/bag", "{\"billId\":\"b1\",\"adSource\":1}");
        data("taskThird/sign/open/bag", "{\"rewardDesc\":\"0.1\"}");
        open(String.format(SIGNED, 1));
        assertEquals("拆福袋，提升明日奖励(1/3)", button().getText().toString());
        button().performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("b1", request("/taskThird/sign/open/bag").fields.get("billId"));
        // the bag's money, tomorrow's reward before it (0.5 + 0.2) and the bags left, from the answers
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("拆得0.1元现金\n已计入明日签到奖励红包", ((TextView) reward.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("原奖励：0.7元", ((TextView) reward.findViewById(R.id.tv_original_reward)).getText().toString());
        assertEquals("继续拆福袋(2/3)", ((TextView) reward.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void anEmptiedLuckyBagOnlyTellsSo() throws Exception {
        open(String.format(SIGNED, 3));
        assertEquals("福袋已拆完，明日领红包(3/3)", button().getText().toString());
        button().performClick();
        await(() -> true);
        assertEquals(null, request("/taskThird/sign/get/bag"));
    }

    @Test
    public void aCoinTaskDoublesItsCoinsWithAVideo() throws Exception {
        data("activityCenter/coin/activity/task/finish", "{\"applyId\":3,\"coinAmount\":20}");
        data("taskThird/incentive/get/chance", "{\"adSource\":1,\"money\":40,\"coinAdRewardMultiple\":2,"
                + "\"video\":{\"uid\":7,\"mediaExtra\":\"m\",\"transId\":\"t\",\"sign\":\"s\"},\"coinInfo\":{\"amount\":1,\"lessCoin\":80}}");
        data("taskThird/incentive/award", "{\"money\":40,\"coinInfo\":{\"amount\":1,\"lessCoin\":40}}");
        open(UNSIGNED);
        clickTask(0);
        await(() -> popup() != null && popup().isShowing());
        assertEquals("3", request("/taskThird/incentive/get/chance").fields.get("businessId"));
        assertEquals("看视频再领40金币", ((TextView) popup().getContentView().findViewById(R.id.tv_watch_ad)).getText().toString());
        popup().getContentView().findViewById(R.id.tv_watch_ad).performClick();
        await(() -> request("/taskThird/incentive/award") != null && popup().getContentView().findViewById(R.id.tv_commit) != null);
        assertEquals("t", request("/taskThird/incentive/award").fields.get("trans_id"));
    }

    /** Once the last coin task is done, the reloaded empty list tells the page to drop the task rows. */
    @Test
    public void anEmptiedTaskListTellsTheListToRedraw() throws Exception {
        open(UNSIGNED);
        boolean[] changed = new boolean[1];
        tasks().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        data("plate/general/module/list", "[" + module(1065, "{\"taskList\":[]}") + "]");
        activity.signTaskFragment.onTaskFinish(null, 10);
        await(() -> tasks().getAdapter().getItemCount() == 1);
        assertTrue(changed[0]);
    }

    @Test
    public void aPartnerTaskShowsItsAppAndOpensItOrItsDownloadPage() throws Exception {
        // the configuration "relieved_signin" from the configuration server (the stand-in), as its first request gets it
        new ConfigManager.ConfigBuilder().setContext(app).setBaseUrl(server.url()).build();
        data("config/get", new Gson().toJson("{\"packageNameZQT\":\"com.example.zqt\",\"downLoadUrlZQT\":\"https://127.0.0.1/zqt.apk\","
                + "\"packageNameQTS\":\"com.example.qts\",\"downLoadUrlQTS\":\"https://127.0.0.1/qts.apk\"}"));
        // the QTS app is installed, the ZQT one is not
        ResolveInfo qts = new ResolveInfo();
        qts.activityInfo = new ActivityInfo();
        qts.activityInfo.packageName = "com.example.qts";
        qts.activityInfo.name = "com.example.qts.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.qts"), qts);
        open(UNSIGNED);
        await(() -> !ConfigManager.Companion.getValue("packageNameZQT", "", "relieved_signin", "com.obdatix.mobile.android").isEmpty());
        assertEquals("relieved_signin-1.0", request("/config/get").fields.get("dataId"));

        assertEquals(R.drawable.icon_leading_zqt, leadingPicture(1));
        popup().getContentView().findViewById(R.id.commit_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://127.0.0.1/zqt.apk", next.getDataString());

        assertEquals(R.drawable.ic_leading_qts, leadingPicture(2));
        popup().getContentView().findViewById(R.id.commit_btn).performClick();
        assertEquals("com.example.qts.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks a partner row and gives the resource of the picture that its popup shows. */
    private int leadingPicture(int position) throws Exception {
        clickTask(position);
        await(() -> popup() != null && popup().isShowing());
        return shadowOf(((ImageView) popup().getContentView().findViewById(R.id.tips_im)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aGridEntryJumpsToItsTarget() throws Exception {
        JumpUrlEntity target = new JumpUrlEntity();
        target.jumpKey = "USER_GOLD_EGG_PAGE";
        target.targetUrl = SmashEggActivity.class.getName();
        JumpUtil.updateMap(app, Collections.singletonList(target));
        open(UNSIGNED);
        RecyclerView grid = (RecyclerView) ((ViewGroup) holder(3)).findViewById(R.id.rv_grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SmashEggActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
