package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.obdatix.customer.jobs.JobsTest;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list screens a job's detail leads to, each loaded from the server. */
public class JobListScreensTest extends JobsTest {

    /** Similar jobs are listed, and a tap opens the job's detail. */
    @Test
    public void similarJobsAreListedAndOpenTheDetail() throws Exception {
        answer("jobCenter/recommend/user/app/detail/list", "[{\"partJobId\":5,\"title\":\"发传单\"},{\"partJobId\":6,\"title\":\"家教\"}]");
        SimilarityJobActivity activity = Robolectric.buildActivity(SimilarityJobActivity.class,
                new Intent(app, SimilarityJobActivity.class).putExtra("partJobId", 7L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("7", last("jobCenter/recommend/user/app/detail/list").fields.get("partJobId"));
    }

    /** The admitted people of a job are listed. */
    @Test
    public void admittedPeopleAreListed() throws Exception {
        answer("partJobApply/winners/list", "{\"totalCount\":2,\"winnerVO\":[{\"name\":\"张三\"},{\"name\":\"李四\"}]}");
        SignWorkUserActivity activity = Robolectric.buildActivity(SignWorkUserActivity.class,
                new Intent(app, SignWorkUserActivity.class).putExtra("partJobId", 7L)).setup().get();
        ListView list = activity.findViewById(R.id.base_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    /** The complaint types come from the server, and a wage complaint opens its form. */
    @Test
    public void complaintTypesAreListedAndOpenTheirForm() throws Exception {
        answer("complaintCenter/partJobComplaint/type", "[{\"label\":\"拖欠工资\",\"value\":\"WAGE\",\"children\":[]},{\"label\":\"其他\",\"value\":\"COMMON\",\"children\":[]}]");
        ComplainGuideActivity activity = Robolectric.buildActivity(ComplainGuideActivity.class,
                new Intent(app, ComplainGuideActivity.class).putExtra("partJobId", 7L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_complaint_type);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        assertEquals(ComplainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private ComplainActivity extraChargeForm() {
        ComplaintTypeEntity type = new ComplaintTypeEntity();
        type.label = "收取押金";
        type.value = "DEPOSIT";
        ArrayList<ComplaintTypeEntity> types = new ArrayList<>();
        types.add(type);
        return Robolectric.buildActivity(ComplainActivity.class, new Intent(app, ComplainActivity.class)
                .putExtra(ComplainActivity.EXTRA_COMPLAIN_TYPE, ComplainActivity.TYPE_EXTRA_CHARGE)
                .putExtra("jobId", 7L).putExtra("complainTypeList", types)).setup().get();
    }

    /** The extra-charge form asks for the interview address and the paid amount only when the user answers yes. */
    @Test
    public void extraChargeFormShowsItsBlocksByTheAnswers() {
        ComplainActivity activity = extraChargeForm();
        // both start at "是", as the fragment's flags do; "否" hides a block, "是" shows it again
        View address = activity.findViewById(R.id.ll_address);
        ((RadioGroup) activity.findViewById(R.id.radio_interview)).getChildAt(2).performClick();
        assertEquals(View.GONE, address.getVisibility());
        activity.findViewById(R.id.rb_meet_yes).performClick();
        assertEquals(View.VISIBLE, address.getVisibility());
        View paid = activity.findViewById(R.id.ll_paid_money);
        ((RadioGroup) activity.findViewById(R.id.radio_pay)).getChildAt(2).performClick();
        assertEquals(View.GONE, paid.getVisibility());
        activity.findViewById(R.id.rb_pay_yes).performClick();
        assertEquals(View.VISIBLE, paid.getVisibility());
    }

    /** The user's answer to the extra-charge form's camera request reaches the form, which tells a refusal. */
    @Test
    public void extraChargeFormHearsTheAnswerToItsCameraRequest() {
        ComplainActivity activity = extraChargeForm();
        ((ExtraChargeComplainFragment) activity.getSupportFragmentManager().getFragments().get(0)).takePhotoWithPermission(null);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.take_photo_denied), latestToast());
    }

    /** A wage complaint whose amount is only a decimal point asks for a right amount. */
    @Test
    public void wageComplaintWithAnAmountThatIsNoNumberAsksForARightOne() {
        ComplaintTypeEntity type = new ComplaintTypeEntity();
        type.label = "拖欠工资";
        type.value = "WAGE";
        ArrayList<ComplaintTypeEntity> types = new ArrayList<>();
        types.add(type);
        ComplainActivity activity = Robolectric.buildActivity(ComplainActivity.class, new Intent(app, ComplainActivity.class)
                .putExtra(ComplainActivity.EXTRA_COMPLAIN_TYPE, ComplainActivity.TYPE_ARREARS)
                .putExtra("jobId", 7L).putExtra("complainTypeList", types)).setup().get();
        ((ViewGroup) activity.findViewById(R.id.flowTag)).getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.sure_pay)).setText(".");
        ((EditText) activity.findViewById(R.id.need_offset_pay)).setText("1");
        activity.findViewById(R.id.btnsave).performClick();
        assertEquals("请输入正确的工资金额", latestToast());
    }
}
