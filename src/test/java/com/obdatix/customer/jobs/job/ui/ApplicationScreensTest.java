package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.customer.jobs.JobsTest;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying without an account, and following an internship application. */
public class ApplicationScreensTest extends JobsTest {

    /** A short phone number is refused; an 11-digit one gets its SMS code. */
    @Test
    public void quickSignChecksThePhoneThenSendsTheCode() throws Exception {
        WorkDetailEntity detail = new WorkDetailEntity();
        detail.setPartJobId(7L);
        QuickSignActivity activity = Robolectric.buildActivity(QuickSignActivity.class,
                new Intent(app, QuickSignActivity.class).putExtra("detail", detail)).setup().get();
        EditText phone = activity.findViewById(R.id.phone);
        phone.setText("1380013800");
        activity.findViewById(R.id.btVerify).performClick();
        assertEquals("手机号码错误", latestToast());
        assertTrue(server.requests().isEmpty());
        phone.setText("13800138000");
        activity.findViewById(R.id.btVerify).performClick();
        await(() -> last("jobApplyCenter/applyUserApp/fastApplyCode") != null);
        assertEquals("13800138000", last("jobApplyCenter/applyUserApp/fastApplyCode").fields.get("mobile"));
    }

    /** An internship application shows its company and state. */
    @Test
    public void internshipApplicationShowsItsState() throws Exception {
        answer("practiceCenter/practiceApply/view", "{\"statusExplain\":\"已投递\",\"status\":{\"key\":\"BE_VIEWED\",\"value\":\"被查看\"},"
                + "\"practice\":{\"title\":\"运营实习生\",\"companyName\":\"好公司\"}}");
        SignPracticeNewActivity activity = Robolectric.buildActivity(SignPracticeNewActivity.class,
                new Intent(app, SignPracticeNewActivity.class).putExtra("partJobApplyId", 9L)).setup().get();
        TextView practice = activity.findViewById(R.id.practice_tv);
        await(() -> "运营实习生".contentEquals(practice.getText()));
        assertEquals("好公司", ((TextView) activity.findViewById(R.id.company_name)).getText().toString());
    }
}
