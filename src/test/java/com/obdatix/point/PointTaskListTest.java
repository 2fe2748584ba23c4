package com.obdatix.point;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrarel.customer.signin.ServerTestBase;
import com.obdatix.point.view.PointTaskListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The points task list and the daily check-in, against the server stand-in. */
public class PointTaskListTest extends ServerTestBase {
    private static final String TASKS = "{\"memberCoin\":1500,\"amount\":1.5,\"taskRecord\":["
            + "{\"type\":3001,\"title\":\"签到\",\"coin\":10,\"down\":0,\"downMsg\":\"去签到\"},"
            + "{\"type\":3003,\"title\":\"看视频\",\"coin\":50,\"down\":0,\"downMsg\":\"去观看\",\"plan\":\"1/5\"},"
            + "{\"type\":3004,\"title\":\"赚金币\",\"coin\":0,\"down\":0,\"downMsg\":\"去赚\"},"
            + "{\"type\":3005,\"title\":\"砸金蛋\",\"coin\":0,\"down\":0,\"downMsg\":\"去砸\"}]}";

    private PointTaskListActivity activity;

    private PointTaskListFragment openList() throws Exception {
        data("drinkCenter/primary/user/taskrecord", TASKS);
        adSwitchesOn(13, 14, 15);
        activity = Robolectric.buildActivity(PointTaskListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 4000);
        return (PointTaskListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lay_container);
    }

    /** The ads show while their switches are on (the master switch 11 and the ad's own), as the app keeps them. */
    private void adSwitchesOn(int... ids) {
        android.content.SharedPreferences.Editor switches = app.getSharedPreferences("qts_switch", 0).edit().putString("SWITCH_11", "1");
        for (int id : ids) {
            switches.putString("SWITCH_" + id, "1");
        }
        switches.apply();
    }

    private long count(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private void clickRow(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sign).performClick();
    }

    @Test
    public void taskListShowsTheBalanceAndTasks() throws Exception {
        openList();
        assertEquals("3002", request("/drinkCenter/primary/activity/punchCard").fields.get("type"));
        assertEquals("1500金币", ((TextView) activity.findViewById(R.id.coin_value)).getText().toString());
        assertEquals("可提取1.5元", ((TextView) activity.findViewById(R.id.crash_value)).getText().toString());
    }

    @Test
    public void videoTaskPaysItsCoinsAfterTheVideo() throws Exception {
        data("drinkCenter/primary/sign/get/order/id", "\"o1\"");
        openList();
        clickRow(1);
        // the list comes again once the watched video closes
        await(() -> count("/drinkCenter/primary/user/taskrecord") >= 2 && request("/drinkCenter/primary/sign/get/order/id") != null);
        assertEquals("3003", request("/drinkCenter/primary/sign/get/order/id").fields.get("type"));
    }

    @Test
    public void partnerTaskCentreAndGoldenEggShowTheirGames() throws Exception {
        PointTaskListFragment fragment = openList();
        clickRow(2);
        assertNotNull(fragment.getMGameA());
        clickRow(3);
        assertNotNull(fragment.getMGameA());
    }

    @Test
    public void checkInPaysCoinsAndItsVideoDoublesThem() throws Exception {
        data("drinkCenter/primary/activity/sign/index", "{\"day\":2,\"status\":0,\"totalIcon\":100,\"videoIcon\":30,"
                + "\"vos\":[{\"day\":\"1\",\"coin\":\"10\",\"status\":1},{\"day\":\"2\",\"coin\":\"10\",\"status\":1},{\"day\":\"3\",\"coin\":\"20\",\"status\":0}]}");
        data("drinkCenter/primary/activity/punchCard", "{\"coin\":10,\"orderId\":\"o2\"}");
        adSwitchesOn(12);
        PointSignActivity sign = Robolectric.buildActivity(PointSignActivity.class).setup().get();
        TextView button = sign.findViewById(R.id.sign_bt);
        await(() -> "签到".contentEquals(button.getText()));
        assertEquals("已签到2天", ((TextView) sign.findViewById(R.id.sign_count)).getText().toString());
        button.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("3001", request("/drinkCenter/primary/activity/punchCard").fields.get("type"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ad_bt).performClick();
        // the check-in detail comes on opening, after checking in, and once the watched video closes
        await(() -> count("/drinkCenter/primary/activity/sign/index") >= 3);
    }
}
