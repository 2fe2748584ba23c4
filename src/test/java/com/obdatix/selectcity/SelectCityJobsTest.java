package com.obdatix.selectcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.LocationHelper;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.login.ServerJobTest;
import com.obdatix.selectcity.widget.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Choosing the current city. */
public class SelectCityJobsTest extends ServerJobTest {
    static final String CITIES = "[{\"id\":1,\"name\":\"北京\",\"spellCode\":\"beijing\",\"sortLetter\":\"B\",\"opened\":true},"
            + "{\"id\":87,\"name\":\"杭州\",\"spellCode\":\"hangzhou\",\"sortLetter\":\"H\",\"opened\":true}]";

    @Before
    public void cities() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer("misc/town/listTownOpened", CITIES, "ok");
    }

    private SelectCityActivity open() throws Exception {
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return select;
    }

    /** The row's click target: the view itself or the list item that holds it. */
    private static void click(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void cityIsChosenFromTheList() throws Exception {
        SelectCityActivity select = open();
        click(withText(select.findViewById(R.id.recyclerView), "北京"));
        assertEquals(1, DBUtil.getCityId(app));
        assertEquals("北京", DBUtil.getCityName(app));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void cityIsChosenBySearch() throws Exception {
        SelectCityActivity select = open();
        select.findViewById(R.id.ll_search_bar).performClick();
        Intent searchIntent = shadowOf(select).getNextStartedActivity();
        assertEquals(SearchCityActivity.class.getName(), searchIntent.getComponent().getClassName());

        answer("misc/town/getTownByQuery", "[{\"id\":87,\"name\":\"杭州\",\"opened\":true}]", "ok");
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("hz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("hz", sent("misc/town/getTownByQuery").fields.get("key"));
        RecyclerView results = search.findViewById(R.id.rl_search_result);
        await(() -> results.getAdapter().getItemCount() == 1);
        results.measure(0, 0);
        results.layout(0, 0, 1080, 2000);
        click(withText(results, "杭州"));
        assertEquals(SearchCityActivity.REQUEST_SELECT_CITY, shadowOf(search).getResultCode());

        shadowOf(select).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(87, DBUtil.getCityId(app));
    }

    @Test
    public void searchShowsOnlyTheAnswerToTheCurrentText() throws Exception {
        answer("misc/town/getTownByQuery", "[{\"id\":87,\"name\":\"杭州\",\"opened\":true}]", "ok");
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        EditText text = search.findViewById(R.id.search_text);
        RecyclerView results = search.findViewById(R.id.rl_search_result);
        View noData = search.findViewById(R.id.tv_no_data);
        text.setText("hz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        await(() -> results.getAdapter().getItemCount() == 1);

        // no city matches: the earlier result can no longer be picked
        answer("misc/town/getTownByQuery", "[]", "ok");
        text.setText("xx");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        // the answer to "h" comes after the text has become "hx": it is not shown. The request waits on a
        // held io scheduler, so the answer can't come in while the search for "h" is still being run
        answer("misc/town/getTownByQuery", "[{\"id\":87,\"name\":\"杭州\",\"opened\":true}]", "ok");
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            text.setText("h");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            text.setText("hx");
            io.triggerActions();
        } finally {
            RxJavaPlugins.reset();
        }
        await(() -> "h".equals(last("misc/town/getTownByQuery").fields.get("key")));
        settle();
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void aCancelledSideBarGestureHidesTheLetter() throws Exception {
        SelectCityActivity select = open();
        SideBar sideBar = select.findViewById(R.id.sidrbar);
        View letter = select.findViewById(R.id.dialog);
        sideBar.layout(0, 0, 60, 1400);
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 100, 0));
        assertEquals(View.VISIBLE, letter.getVisibility());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 30, 100, 0));
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    @Test
    public void locatedCityIsUsedOrAskedOfTheServer() throws Exception {
        SPUtil.setLocationCity(app, "北京市");
        SelectCityActivity select = open();
        click(withText(select.findViewById(R.id.recyclerView), "北京"));
        assertEquals(1, DBUtil.getCityId(app));

        SPUtil.setLocationCity(app, "苏州市");
        answer("misc/town/findTown", "{\"id\":20,\"name\":\"苏州\",\"opened\":true}", "ok");
        SelectCityActivity again = open();
        click(withText(again.findViewById(R.id.recyclerView), "苏州"));
        assertEquals("苏州市", sent("misc/town/findTown").fields.get("cityName"));
        await(() -> DBUtil.getCityId(app) == 20);
    }

    @Test
    public void leavingWithNoCityChoosesHangzhou() throws Exception {
        SelectCityActivity select = open();
        select.onBackPressed();
        assertEquals("杭州", DBUtil.getCityName(app));
        assertTrue(select.isFinishing());
    }

    @Test
    public void aLocatedCityThatIsNotOpenedOffersHangzhou() throws Exception {
        SPUtil.setLocationCity(app, "拉萨市");
        answer("misc/town/findTown", "{\"id\":30,\"name\":\"拉萨\",\"opened\":false}", "ok");
        SelectCityActivity select = open();
        click(withText(select.findViewById(R.id.recyclerView), "拉萨"));
        await(() -> ShadowDialog.getLatestDialog() instanceof QTSimpleDialog);
        QTSimpleDialog dialog = (QTSimpleDialog) ShadowDialog.getLatestDialog();
        assertEquals("", DBUtil.getCityName(app));
        dialog.getTvCommit().performClick();
        assertEquals(87, DBUtil.getCityId(app));
        assertEquals("杭州", DBUtil.getCityName(app));
    }

    @Test
    public void theDevicesLocationShowsItsCityAndATapSelectsIt() throws Exception {
        Field instance = LocationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field geocoder = LocationHelper.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setLocality("苏州市");
        shadowOf((Geocoder) geocoder.get(LocationHelper.getInstance(app))).setFromLocation(Collections.singletonList(address));
        answer("misc/town/findTown", "{\"id\":20,\"name\":\"苏州\",\"opened\":true}", "ok");
        SelectCityActivity select = open();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.3);
        here.setLongitude(120.6);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        await(() -> {
            list.layout(0, 0, 1080, 4000);
            return withText(list, "苏州") != null;
        });
        click(withText(list, "苏州"));
        assertEquals("苏州市", sent("misc/town/findTown").fields.get("cityName"));
        await(() -> DBUtil.getCityId(app) == 20);
    }
}
