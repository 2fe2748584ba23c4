package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.obdatix.customer.task.ui.ZfbRedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/** Claim an Alipay red packet. */
public class AlipayRedPacketTest extends TaskServerTest {
    private static final String ALIPAY = "com.eg.android.AlipayGphone";

    @Test
    public void theWordIsCopiedAlipayOpensAndTheTaskIsReportedDone() throws Exception {
        answer("thirdCenter/zfbRed/getByToken", "{\"zfbRedBagWord\":\"口令8888\",\"openZfbUrl\":\"https://example.org/red\","
                + "\"zfbGuideList\":[{\"title\":\"打开支付宝\",\"imgList\":[]},{\"title\":\"粘贴口令\",\"imgList\":[]}]}");
        installAlipay();
        ZfbRedActivity activity = Robolectric.buildActivity(ZfbRedActivity.class).setup().get();
        ListView steps = activity.findViewById(R.id.taskStepList);
        await(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2);

        activity.findViewById(R.id.tvGetRedPacket).performClick();

        request("/integralCenter/app/day/task/finish");
        assertEquals(ALIPAY, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("口令8888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private void installAlipay() {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = ALIPAY;
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(ALIPAY, ALIPAY + ".Launcher");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }
}
