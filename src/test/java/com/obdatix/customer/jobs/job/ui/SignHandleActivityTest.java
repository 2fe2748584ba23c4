package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;

import com.obdatix.customer.jobs.JobsTest;
import com.obdatix.customer.jobs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling an application sends the picked reason and closes with RESULT_OK. */
public class SignHandleActivityTest extends JobsTest {

    private ActivityController<SignHandleActivity> open(String signType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignHandleActivity.class)
                .putExtra("jobId", 11L).putExtra("signType", signType);
        return Robolectric.buildActivity(SignHandleActivity.class, intent).setup();
    }

    @Test
    public void cancelSendsThePickedReasonAndCloses() throws Exception {
        SignHandleActivity activity = open("cancel").get();
        activity.findViewById(R.id.laySecond).performClick();
        activity.findViewById(R.id.btnsave).performClick();
        await(activity::isFinishing);
        assertEquals("11", last("jobApplyCenter/applyUserApp/cancel").fields.get("partJobApplyId"));
        assertEquals("我有其他打算", last("jobApplyCenter/applyUserApp/cancel").fields.get("reason"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void applyCancelNeedsAText() {
        SignHandleActivity activity = open("applycancel").get();
        activity.findViewById(R.id.btnsave).performClick();
        assertEquals("请填写理由", latestToast());
        assertTrue(server.requests().isEmpty());
    }
}
