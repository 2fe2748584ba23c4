package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.customer.task.ui.TicketActivity;
import com.obdatix.customer.task.ui.TicketHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TreeSet;

import stubs.server.StubServer;

/** My raise tickets (list, redeem a code) and ticket history. */
public class TicketJobsTest extends TaskServerTest {
    private static final String LIST = "ticketsCenter/app/user/ticket/list";
    private static final String TWO_TICKETS = "{\"pageNum\":1,\"pageSize\":20,\"totalCount\":2,\"results\":["
            + "{\"ticketName\":\"加薪券\",\"money\":\"2\",\"maxMoney\":\"2元\",\"multiple\":\"1.5\",\"ticketType\":1},"
            + "{\"ticketName\":\"专属加薪券\",\"money\":\"3\",\"multiple\":\"2\",\"ticketType\":3,\"taskId\":7}]}";

    @Test
    public void myTicketsListsTheUsableTicketsBetweenTheRulesAndTheHistoryLink() throws Exception {
        answer(LIST, TWO_TICKETS);
        TicketActivity activity = Robolectric.buildActivity(TicketActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_ticket);

        StubServer.Request sent = request("/" + LIST);
        assertEquals("0", sent.fields.get("status"));
        assertEquals("1", sent.fields.get("pageNum"));
        assertEquals("20", sent.fields.get("pageSize"));
        await(() -> list.getAdapter().getItemCount() == 4);
        assertRowsShow(list, "1.5", "最高可加薪2元", "去使用");
    }

    @Test
    public void aRefreshedTicketWithoutAmountOrEndDateShowsNoneOfTheOldOnes() throws Exception {
        answer(LIST, "{\"pageNum\":1,\"pageSize\":20,\"totalCount\":1,\"results\":[{\"ticketName\":\"加薪券\","
                + "\"maxMoney\":\"2元\",\"multiple\":\"1.5\",\"endTime\":\"2027-01-31\",\"ticketType\":1}]}");
        TicketActivity activity = Robolectric.buildActivity(TicketActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_ticket);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertRowsShow(list, "最高可加薪2元", "有效期至：2027.01.31");

        answer(LIST, "{\"pageNum\":1,\"pageSize\":20,\"totalCount\":1,\"results\":[{\"ticketName\":\"专属加薪券\","
                + "\"multiple\":\"2\",\"ticketType\":3,\"taskId\":7}]}");
        activity.onRefresh();
        await(() -> {
            TodayIncomeTest.layout(list);
            return withText(list, "2") != null;
        });
        assertNull(withText(list, "最高可加薪2元"));
        assertNull(withText(list, "有效期至：2027.01.31"));
    }

    @Test
    public void aCodeTheServerRefusesKeepsTheDialogWithItsMessage() throws Exception {
        answer(LIST, TWO_TICKETS);
        body("ticketsCenter/app/user/ticket/exchange", "{\"code\":5001,\"success\":false,\"msg\":\"兑换码无效\"}");
        TicketActivity activity = Robolectric.buildActivity(TicketActivity.class).setup().get();
        request("/" + LIST);

        activity.onExchangeCodeClick();
        await(() -> activity.findViewById(R.id.et_card) != null);
        ((EditText) activity.findViewById(R.id.et_card)).setText("CODE42");
        activity.findViewById(R.id.tv_card_sure).performClick();

        assertEquals("CODE42", request("/ticketsCenter/app/user/ticket/exchange").fields.get("ticketKey"));
        TextView tips = activity.findViewById(R.id.tv_card_tips);
        await(() -> "兑换码无效".contentEquals(tips.getText()));
    }

    @Test
    public void historyLoadsUsedAndExpiredTicketsOneTabEach() throws Exception {
        answer(LIST, TWO_TICKETS);
        TicketHistoryActivity activity = Robolectric.buildActivity(TicketHistoryActivity.class).setup().get();

        await(() -> statusesSent().equals("[1, 2]"));
        RecyclerView used = activity.findViewById(R.id.rv_ticket_list);
        await(() -> used.getAdapter().getItemCount() == 2);
        assertRowsShow(used, "1.5", "最高可加薪2元");
        activity.findViewById(R.id.lay_second).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_ticket_his)).getCurrentItem());
    }

    private String statusesSent() {
        TreeSet<String> statuses = new TreeSet<>();
        for (StubServer.Request request : server.requests()) {
            if (request.path.equals("/" + LIST)) {
                statuses.add(request.fields.get("status"));
            }
        }
        return statuses.toString();
    }
}
