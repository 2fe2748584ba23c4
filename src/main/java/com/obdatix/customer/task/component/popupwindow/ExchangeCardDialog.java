/*
 * DialogFragment that collects a redemption code: the view is inflated in onCreateView and wired
 * in onViewCreated, and a confirm tap hands the trimmed text to an ExchangeCardListener. The
 * listener is also told whenever dismiss() runs, and the host can update the tip line or clear the
 * field after a result comes back.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class ExchangeCardDialog extends DialogFragment implements View.OnClickListener
{
    private View bgView, sureView, closeView;
    private TextView tipsView;
    private EditText inputField;
    private ExchangeCardListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.task_popup_exchange_card, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        bgView = view.findViewById(R.id.bg_root);
        closeView = view.findViewById(R.id.iv_card_close);
        sureView = view.findViewById(R.id.tv_card_sure);
        inputField = view.findViewById(R.id.et_card);
        tipsView = view.findViewById(R.id.tv_card_tips);

        bgView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        // Focus goes to the input so the code can be typed straight away.
        inputField.requestFocus();
    }

    @Override
    public void onClick(View v)
    {
        ViewEventTracker.onClick(v);
        if (v == closeView){
            dismiss();
        }else if (v == sureView){
            // Trimming makes an entry of only spaces count as empty, so it produces the toast
            // instead of a callback.
            String cardNum = inputField.getText().toString().trim();
            if(TextUtils.isEmpty(cardNum)){
                ToastUtils.showShortStr("还未填写兑换码");
            }else if(listener != null){
                listener.onExchangeCardClick(cardNum);
            }
        }
    }

    @Override
    public void dismiss()
    {
        // The listener hears onDismiss only after the fragment has been dismissed, and only for
        // dismissals that go through this method.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setOnExchangeCardClickListener(ExchangeCardListener listener)
    {
        this.listener = listener;
    }

    public void setTips(String tips)
    {
        // Views are assigned in onViewCreated, so before the view exists these setters do nothing
        // rather than throw.
        if (tipsView != null){
            tipsView.setText(tips);
        }
    }

    public void clearInputTxt(){
        if(inputField != null){
            inputField.setText("");
        }
    }

    public interface ExchangeCardListener
    {
        void onExchangeCardClick(String cardNum);

        void onDismiss();
    }
}
