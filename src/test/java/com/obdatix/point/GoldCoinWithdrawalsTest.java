package com.obdatix.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrarel.customer.signin.ServerTestBase;
import com.obdatix.common.component.dialog.ConfirmDialog;
import com.obdatix.common.util.SPUtil;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Withdrawing gold coins and their history. */
public class GoldCoinWithdrawalsTest extends ServerTestBase {
    private static final String INDEX = "{\"amount\":5.2,\"memberCoin\":5200,"
            + "\"drawOptionList\":[{\"money\":1,\"drawType\":11,\"newUser\":true}],\"drawFixList\":[{\"money\":10,\"drawType\":12}]}";

    private GoldCoinWithdrawalsActivity open() throws Exception {
        data("drinkCenter/mjb/withdraw/index", INDEX);
        GoldCoinWithdrawalsActivity activity = Robolectric.buildActivity(GoldCoinWithdrawalsActivity.class).setup().get();
        await(() -> ((RecyclerView) activity.findViewById(R.id.rvNormalItem)).getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void withdrawingToWechatAuthorisesThenShowsSuccess() throws Exception {
        // the success screen opens without a calling page, on the application ARouter holds: this test's
        startRoutes();
        PlatformConfig.setWeixin("wx_app_id", "secret");
        data("drinkCenter/mjb/withdraw/draw", "{}");
        GoldCoinWithdrawalsActivity activity = open();
        assertEquals("可提取 5.2元", ((TextView) activity.findViewById(R.id.tvTotalMoney)).getText().toString());
        activity.findViewById(R.id.llWechatPay).performClick();
        activity.findViewById(R.id.tvWithdrawals).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_btn3).performClick();
        await(() -> request("/drinkCenter/mjb/withdraw/draw") != null);
        assertEquals("1", request("/drinkCenter/mjb/withdraw/draw").fields.get("payChannel"));
        assertEquals("11", request("/drinkCenter/mjb/withdraw/draw").fields.get("drawType"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(WithdrawalsSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWithdrawalStillUnderwayCanNotBeSentAgain() throws Exception {
        data("drinkCenter/mjb/withdraw/draw", "null");
        GoldCoinWithdrawalsActivity activity = open();
        SPUtil.setWechatAuthOpenId(app, "openid");
        activity.findViewById(R.id.llWechatPay).performClick();
        TextView withdraw = activity.findViewById(R.id.tvWithdrawals);
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            withdraw.performClick();
            // the answer takes longer than the button's one-second reset
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            withdraw.performClick();
            io.triggerActions();
        } finally {
            RxJavaPlugins.reset();
        }
        await(withdraw::isClickable);
        assertEquals("立即提现", withdraw.getText().toString());
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/drinkCenter/mjb/withdraw/draw")).count());
    }

    @Test
    public void anAmountAboveTheBalanceDisablesWithdrawing() throws Exception {
        GoldCoinWithdrawalsActivity activity = open();
        RecyclerView fixed = activity.findViewById(R.id.rvNormalItem);
        fixed.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        fixed.layout(0, 0, 1000, 400);
        fixed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSelectItem).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNotEnough).getVisibility());
        assertFalse(activity.findViewById(R.id.tvWithdrawals).isEnabled());
    }

    @Test
    public void historyListsTheCoinRecords() throws Exception {
        data("drinkCenter/mjb/user/coinrecord", "{\"memberCoin\":300,\"coinRecordVOBasePageData\":{\"totalCount\":2,\"results\":["
                + "{\"createTime\":\"2026-12-15\",\"mark\":\"签到\",\"coinAmount\":10},{\"createTime\":\"2026-12-16\",\"mark\":\"提现\",\"coinAmount\":-100}]}}");
        GoldCoinWithdrawalsHistoryActivity activity = Robolectric.buildActivity(GoldCoinWithdrawalsHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_green_detail);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("1", request("/drinkCenter/mjb/user/coinrecord").fields.get("pageNum"));
    }

    @Test
    public void aHistoryPageThatFailedIsAskedForAgain() throws Exception {
        StringBuilder records = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            records.append(i == 0 ? "" : ",").append("{\"createTime\":\"2026-12-15\",\"mark\":\"签到\",\"coinAmount\":10}");
        }
        String page = "{\"memberCoin\":300,\"coinRecordVOBasePageData\":{\"totalCount\":45,\"results\":[" + records + "]}}";
        data("drinkCenter/mjb/user/coinrecord", page);
        GoldCoinWithdrawalsHistoryActivity activity = Robolectric.buildActivity(GoldCoinWithdrawalsHistoryActivity.class).setup().get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_green_detail);
        await(() -> !refresh.isRefreshing());
        for (String answer : new String[]{"null", page}) {
            data("drinkCenter/mjb/user/coinrecord", answer);
            activity.onLoadMore();
            await(() -> !refresh.isRefreshing());
            assertEquals("2", request("/drinkCenter/mjb/user/coinrecord").fields.get("pageNum"));
        }
    }

    @Test
    public void withdrawingWithNoAmountOnlyAsksForOne() throws Exception {
        TUIKit.init(app, 0, null); // its toasts, as the app's IM initializer starts it
        data("drinkCenter/mjb/withdraw/index", "{\"amount\":5.2,\"memberCoin\":5200,\"drawFixList\":[{\"money\":1,\"drawType\":12}]}");
        GoldCoinWithdrawalsActivity activity = Robolectric.buildActivity(GoldCoinWithdrawalsActivity.class).setup().get();
        await(() -> request("/drinkCenter/mjb/withdraw/index") != null);
        TextView withdraw = activity.findViewById(R.id.tvWithdrawals);
        for (int channel : new int[]{R.id.llAliPay, R.id.llWechatPay}) {
            activity.findViewById(channel).performClick();
            withdraw.performClick();
            assertEquals("请选择提现金额", latestToast());
            assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
            assertTrue(withdraw.isClickable());
        }
    }
}
