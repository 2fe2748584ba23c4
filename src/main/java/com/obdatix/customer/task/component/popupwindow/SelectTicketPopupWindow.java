/*
 * Full-screen popup for picking one ticket. setData refills the tickets list the adapter was built
 * with, optionally shows a tip line built from the received-ticket response, and arms a two-second
 * timer that hides the tip; dismiss cancels that timer. Confirm reads the adapter's checked
 * position and hands the matching ticket to a TicketSelectListener, while close dismisses and
 * notifies it.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.view.MaxHeightRecyclerView;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TicketSelectAdapter;
import com.obdatix.customer.task.entity.ReceiveTicketBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.mobile.track.ViewEventTracker;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectTicketPopupWindow extends PopupWindow implements View.OnClickListener {

    private TicketSelectListener listener;
    private View rootView, bgView, sureView, closeView;
    private Context context;
    private MaxHeightRecyclerView recyclerView;
    private TicketSelectAdapter adapter;
    private TextView tipsView;
    private List<TicketBean> tickets;
    /**
     * Holds the pending hide-tips timer; replaced on each setData and disposed in dismiss.
     */
    private Disposable disposable;

    public SelectTicketPopupWindow(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.task_popup_ticket_select, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        bgView = rootView.findViewById(R.id.bg_root);
        closeView = rootView.findViewById(R.id.iv_task_select_close);
        sureView = rootView.findViewById(R.id.tv_ticket_select_sure);
        recyclerView = rootView.findViewById(R.id.rv_ticket_select);
        tipsView = rootView.findViewById(R.id.m_task_screenshot_detail_select_ticket_tips_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Caps the list's height at 310 dp, converted to pixels for the current screen density.
        recyclerView.setMaxHeight(DensityUtil.dp2px(this.context, 310));
        tickets = new ArrayList<>();
        // tickets is never reassigned afterwards; setData only clears and refills it, then
        // notifies the adapter.
        adapter = new TicketSelectAdapter(tickets);
        recyclerView.setAdapter(adapter);
        bgView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }


    public void setData(List<TicketBean> ticketBeans, BaseResponse<List<ReceiveTicketBean>> response){
        // A null or empty ticket list returns before anything changes: the tip, the shown tickets
        // and the timer all stay as they were.
        if (ticketBeans == null || ticketBeans.isEmpty()) return;
        // A tip line is shown only when the response has a non-empty data list; otherwise it is
        // hidden.
        if (response != null && ListUtils.isNotEmpty(response.getData())) {
            StringBuilder builder = new StringBuilder();
            List<ReceiveTicketBean> data = response.getData();
            for(int i = 0;i<data.size();i++){
                ReceiveTicketBean bean = data.get(i);
                if(bean != null){
                    // Entries that are null or have an increase of zero or less add nothing; if
                    // none qualify, the tip still shows, holding only the closing phrase.
                    if(bean.increase > 0){
                        // increase is read as a percentage on top of 1: for increase 20, 20 * 0.01
                        // + 1 gives about 1.2 as a float.
                        float increase = ((float)bean.increase) * 0.01f + 1f;
                        // setScale(1, 5) keeps one decimal with BigDecimal.ROUND_HALF_DOWN on the
                        // float's exact binary value, so 1.2f becomes 1.2 and the entry reads 1.2
                        // followed by the multiplier suffix.
                        BigDecimal bigDecimal = new BigDecimal(increase).setScale(1, 5);
                        float tmp = bigDecimal.floatValue();
                        // Entries that are shown are separated by "、".
                        builder.append(builder.length() > 0 ? ("、" + tmp + "倍") : (tmp + "倍"));
                    }
                }
            }

            builder.append("加薪券已发放");
            tipsView.setText(builder);
            tipsView.setVisibility(View.VISIBLE);
            // A broadcast with a null payload is sent each time the tip is shown, before the
            // ticket list is updated.
            BroadcastUtil.sendBroad(context, "UPDATE_SIGN_TASK_FRAGMENT", null);
        }else {
            tipsView.setVisibility(View.GONE);
        }
        tickets.clear();
        tickets.addAll(ticketBeans);
        adapter.notifyDataSetChanged();
        // disposable keeps only the newest timer; an earlier pending one is cancelled first.
        scheduleTipsHide();
    }

    @Override
    public void dismiss() {

        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        super.dismiss();
    }

    private void scheduleTipsHide(){
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // The timer runs on the io scheduler but its tick is delivered on the main thread, since
        // hideTips changes a view.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        hideTips();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void hideTips(){
        if(tipsView != null){
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        // Backdrop taps are consumed and do nothing, so the popup stays open.
        if (v == bgView) {

        } else if (v == closeView) {
            dismiss();
            if(listener != null){
                listener.onCloseClick();
            }
        } else if (v == sureView) {
            int checkPosition = adapter.getCheckedPosition();
            // -1 from the adapter means no ticket is checked; a toast is shown and no callback is
            // made.
            if (checkPosition == -1) {
                ToastUtils.showShortStr("请选择加薪券");
                return;
            }
            // The bounds check skips the callback when the checked position is past the end of the
            // current list. Selecting does not dismiss; the listener decides.
            if(tickets!=null && checkPosition<tickets.size()){
                TicketBean ticketBean=  tickets.get(checkPosition);
                if(listener!=null){
                    listener.onTicketSelect(ticketBean);
                }
            }

        }
    }

    public void setOnTicketSelectListener(TicketSelectListener listener) {
        this.listener = listener;
    }

    public interface TicketSelectListener {
        void onCloseClick();
        void onTicketSelect(TicketBean ticket);
    }


}
