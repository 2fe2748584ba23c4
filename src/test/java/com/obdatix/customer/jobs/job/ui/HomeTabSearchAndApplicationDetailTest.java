package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.JobsTest;
import com.obdatix.customer.jobs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab, the search and the application detail. */
public class HomeTabSearchAndApplicationDetailTest extends JobsTest {

    /** The home tab loads its blocks, then the job list. */
    @Test
    public void homeTabShowsTheJobFeed() throws Exception {
        answer("jobCenter/userApp/partJob/list", "{\"totalCount\":2,\"results\":[{\"partJobId\":1,\"title\":\"促销员\"},{\"partJobId\":2,\"title\":\"家教\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtHomeJobFragment fragment = new AtHomeJobFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(last("resourceCenter/userApp/resource/home/mjb/page") != null);
    }

    /** The home feed's quick-earn card shows today's video count, and a tap asks for a video task. */
    @Test
    public void quickEarnCardAsksForAVideoTask() throws Exception {
        DBUtil.setToken(app, "t1");
        answer("taskThird/incentive/mjb/number", "{\"vedioNum\":5,\"vedioNumFinish\":1}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtHomeJobFragment fragment = new AtHomeJobFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            TextView count = fragment.getView().findViewById(R.id.quickEarnVideoCount);
            return count != null && "今日次数1/5".contentEquals(count.getText());
        });
        fragment.getView().findViewById(R.id.quickEarnVideoFrame).performClick();
        await(() -> last("taskThird/incentive/mjb/get/chance") != null);
    }

    /** A query is saved and searched. */
    @Test
    public void searchSendsTheQuery() throws Exception {
        answer("jobCenter/userApp/partJob/hint/default", "{\"name\":\"发传单\"}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.et_search);
        await(() -> "发传单".contentEquals(edit.getHint()));
        edit.setText("家教");
        activity.findViewById(R.id.tv_search).performClick();
        await(() -> last("jobCenter/userApp/partJob/list") != null);
        assertEquals("家教", last("jobCenter/userApp/partJob/list").fields.get("query"));
    }

    /** The application detail loads, and the employer is reminded. */
    @Test
    public void applicationDetailShowsAndRemindsTheEmployer() throws Exception {
        answer("jobApplyCenter/applyUserApp/detail", "{\"partJobApplyId\":9,\"partJobId\":7,\"statusExplain\":\"待录取\","
                + "\"partJob\":{\"title\":\"发传单\"},\"company\":{\"name\":\"好公司\"},\"applyRecords\":[{\"recordTypeValue\":\"报名成功\"}]}");
        SignDetailActivityNew activity = Robolectric.buildActivity(SignDetailActivityNew.class,
                new Intent(app, SignDetailActivityNew.class).putExtra("partJobApplyId", 9L)).setup().get();
        TextView title = activity.findViewById(R.id.tv_job_title);
        await(() -> "发传单".contentEquals(title.getText()));
        assertEquals("9", last("jobApplyCenter/applyUserApp/detail").fields.get("partJobApplyId"));
        activity.findViewById(R.id.tv_warn_seller).performClick();
        await(() -> "提醒成功".equals(latestToast()));
        assertEquals("9", last("jobApplyCenter/applyUserApp/remindCompany").fields.get("partJobApplyId"));
    }
}
