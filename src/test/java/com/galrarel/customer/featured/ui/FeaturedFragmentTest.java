package com.galrarel.customer.featured.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrarel.customer.featured.R;
import com.galrarel.customer.signin.ServerTestBase;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** The featured tab: its cards from the server, a card's jump, and the empty page. */
public class FeaturedFragmentTest extends ServerTestBase {

    private FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FeaturedFragment()).commitNow();
        return activity;
    }

    @Test
    public void cardsAreShownAndOpenTheirTarget() throws Exception {
        JumpUrlEntity target = new JumpUrlEntity();
        target.jumpKey = "FEATURED_PAGE";
        target.targetUrl = FragmentActivity.class.getName();
        JumpUtil.updateMap(app, Collections.singletonList(target));
        data("resourceCenter/userApp/android/resource/home/firstPage/second", "{\"isEnd\":true,\"results\":["
                + "{\"title\":\"兼职一\",\"jumpKey\":\"FEATURED_PAGE\"},{\"title\":\"兼职二\",\"jumpKey\":\"FEATURED_PAGE\"}]}");
        FragmentActivity activity = host();
        RecyclerView list = activity.findViewById(R.id.rv_featured);
        await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("1", request("/resourceCenter/userApp/android/resource/home/firstPage/second").fields.get("pageNum"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(FragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyListShowsTheEmptyPage() throws Exception {
        data("resourceCenter/userApp/android/resource/home/firstPage/second", "{\"isEnd\":true,\"results\":[]}");
        FragmentActivity activity = host();
        await(() -> activity.findViewById(R.id.default_view).getVisibility() == View.VISIBLE
                && request("/resourceCenter/userApp/android/resource/home/firstPage/second") != null);
    }
}
