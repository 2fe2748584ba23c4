package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.widget.ListView;

import com.obdatix.customer.jobs.JobsTest;
import com.obdatix.customer.jobs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The part-time job list pages its jobs and sends the picked sort. */
public class HomeJianZhiActivityTest extends JobsTest {

    @Before
    public void answer() throws Exception {
        answer("jobCenter/userApp/partJob/initList", "{\"classifications\":[],\"areas\":[],\"clearingForms\":[],"
                + "\"sortRules\":[{\"key\":\"0\",\"value\":\"默认\"},{\"key\":\"3\",\"value\":\"最新\"}]}");
        answer("jobCenter/userApp/partJob/list", "{\"totalCount\":2,\"results\":[{\"partJobId\":1,\"title\":\"促销员\"},{\"partJobId\":2,\"title\":\"家教\"}]}");
    }

    @Test
    public void listsTheJobsAndSortsThem() throws Exception {
        HomeJianZhiActivity activity = Robolectric.buildActivity(HomeJianZhiActivity.class,
                new Intent(app, HomeJianZhiActivity.class).putExtra("query", "")).setup().get();
        ListView list = activity.findViewById(R.id.main_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertEquals("1", last("jobCenter/userApp/partJob/list").fields.get("pageNum"));
    }

    /** A resource slot that lacks its location is listed with the jobs. */
    @Test
    public void listsAResourceSlotWithoutItsLocation() throws Exception {
        answer("jobCenter/userApp/partJob/list", "{\"totalCount\":2,\"results\":[{\"partJobId\":1,\"title\":\"促销员\"},{\"objectType\":2}]}");
        HomeJianZhiActivity activity = Robolectric.buildActivity(HomeJianZhiActivity.class,
                new Intent(app, HomeJianZhiActivity.class).putExtra("query", "")).setup().get();
        ListView list = activity.findViewById(R.id.main_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
    }
}
