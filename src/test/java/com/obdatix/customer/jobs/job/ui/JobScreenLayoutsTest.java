package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.JobsTest;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job screens lay out their content and controls, as a user sees them. */
public class JobScreenLayoutsTest extends JobsTest {

    /** The job's detail shows its texts, with the sign button on the screen below them. */
    @Test
    public void detailShowsItsTextsAboveTheSignButton() throws Exception {
        answer("jobCenter/userApp/partJob/v2/detail", "{\"partJobId\":7,\"title\":\"发传单\",\"partJobApplyStatus\":\"6\","
                + "\"jobDesc\":\"每天4小时\",\"template\":{\"templateId\":0},\"company\":{\"name\":\"好公司\"}}");
        WorkDetailContainerNewActivity activity = Robolectric.buildActivity(WorkDetailContainerNewActivity.class,
                new Intent(app, WorkDetailContainerNewActivity.class).putExtra("partJobId", 7L)).setup().get();
        await(() -> {
            TextView title = activity.findViewById(R.id.work_name);
            return title != null && "发传单".contentEquals(title.getText()) && title.getHeight() > 0;
        });
        assertTrue(activity.findViewById(R.id.details).getHeight() > 0);
        View sign = activity.findViewById(R.id.to_sign);
        int[] at = new int[2];
        sign.getLocationInWindow(at);
        assertTrue(sign.getHeight() > 0 && at[1] + sign.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    /** The first-run quiz names its four identity cards, and its sex buttons check the group. */
    @Test
    public void firstRunQuizShowsLabelledChoices() {
        CustomJobActivity activity = Robolectric.buildActivity(CustomJobActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        for (int card : new int[]{R.id.student, R.id.worker, R.id.mum, R.id.at_home}) {
            TextView title = activity.findViewById(card).findViewById(R.id.title);
            assertTrue(title.getText().length() > 0 && title.getHeight() > 0);
        }
        activity.findViewById(R.id.rb_male).performClick();
        assertEquals(R.id.rb_male, ((RadioGroup) activity.findViewById(R.id.radio_sex)).getCheckedRadioButtonId());
    }

    /** An admitted application's row shows its cancel button, which opens the cancel screen; an ended one has none. */
    @Test
    public void onlyAnOpenApplicationOffersItsCancel() throws Exception {
        DBUtil.setToken(app, "t1");
        answer("jobApplyCenter/applyUserApp/userApplyJobList", "{\"results\":[{\"partJobApplyId\":11,\"partJobTitle\":\"发传单\",\"status\":50},"
                + "{\"partJobApplyId\":12,\"partJobTitle\":\"家教\",\"status\":10}],\"hasNext\":false}");
        SignArchiveActivity activity = Robolectric.buildActivity(SignArchiveActivity.class).setup().get();
        await(() -> {
            View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
            ListView list = page == null ? null : page.findViewById(R.id.base_list);
            return list != null && list.getChildCount() >= 3;
        });
        ListView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.base_list);
        TextView cancel = list.getChildAt(1).findViewById(R.id.tv_Cancel);
        assertTrue(cancel.isShown() && cancel.getHeight() > 0 && cancel.getText().length() > 0);
        assertFalse(list.getChildAt(2).findViewById(R.id.tv_Cancel).isShown());
        cancel.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignHandleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(11L, started.getLongExtra("jobId", 0));
    }

    /** The complaint form's own submit is reached, and asks for a complaint type first. */
    @Test
    public void complaintSubmitAsksForAType() {
        ArrayList<ComplaintTypeEntity> types = new ArrayList<>();
        for (String label : new String[]{"信息虚假", "态度恶劣"}) {
            ComplaintTypeEntity type = new ComplaintTypeEntity();
            type.label = label;
            type.value = label;
            types.add(type);
        }
        ComplainActivity activity = Robolectric.buildActivity(ComplainActivity.class, new Intent(app, ComplainActivity.class)
                .putExtra(ComplainActivity.EXTRA_COMPLAIN_TYPE, ComplainActivity.TYPE_INFO_FALSE)
                .putExtra("jobId", 7L).putExtra("complainTypeList", types)).setup().get();
        activity.findViewById(R.id.btnsave).performClick();
        assertEquals("必须要选择投诉类型", latestToast());
    }
}
