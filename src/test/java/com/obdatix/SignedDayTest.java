package com.obdatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrarel.customer.signin.ui.ADSignInActivity;
import com.galrarel.customer.signin.widget.SignRedBagSuccessPopupWindow;
import com.google.gson.Gson;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.MainFragmentActivity;
import com.relieved.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Signing in on the sign-in page marks the day, so the main screen's next start shows the signed icon. */
public class SignedDayTest extends RealAppTestBase {
    private static final String TODAY = "{\"signListToday\":[{\"title\":\"今天\",\"signAmount\":0.3,\"type\":0,\"signStatus\":%d}],"
            + "\"task\":{\"finishCount\":0,\"count\":3},\"signCompleteNumToday\":%d}";

    @Test
    public void aSignInShowsTheSignedIconOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // frames come with the clock, so the sign-in button's endless pulse can't hold the looper
        ShadowChoreographer.setPaused(true);
        DBUtil.setToken(app, "token_7");
        answer("plate/general/module/list", "[{\"groupId\":1066,\"dataJson\":"
                + new Gson().toJson("{\"code\":4000,\"success\":true,\"data\":" + String.format(TODAY, 0, 0) + "}") + "}]");
        answer("taskThird/sign/add", "12");
        answer("taskThird/sign/detail/v2", String.format(TODAY, 1, 1));
        ADSignInActivity signIn = Robolectric.buildActivity(ADSignInActivity.class).setup().get();
        TextView button = signIn.findViewById(com.galrarel.signin.R.id.bt_tv);
        await(() -> "领取今日红包".equals(button.getText().toString()));
        button.performClick();
        // the sign-in video plays, then the page shows the red packet signed
        await(() -> shadowOf(app).getLatestPopupWindow() instanceof SignRedBagSuccessPopupWindow);

        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // the signed icon sits 3dp higher than the sign-in ad
        assertEquals(DensityUtil.dp2px(main, 3), ((LinearLayout.LayoutParams) main.findViewById(R.id.rv_sign_in).getLayoutParams()).bottomMargin);
    }
}
