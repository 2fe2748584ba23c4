package com.drabevia.sdk.mdsdk.shouguan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.R;

public class RewardDialog {
    private TextView sureButton,titleView,describeView;
    private Dialog dialog;
    private View contentView;
    private OnSureListener listener;
    private Activity activity;
    public RewardDialog(Activity activity,OnSureListener listener){
        this.activity = activity;
        this.listener = listener;
        initDialog();
    }

    private void initDialog(){
        if(activity!=null&&!activity.isFinishing() && dialog==null){
            dialog = new Dialog(activity,R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.task_reward_dialog,null);
            titleView = (TextView) contentView.findViewById(R.id.tv_title);
            describeView = (TextView) contentView.findViewById(R.id.tv_describe);
            sureButton = (TextView) contentView.findViewById(R.id.tv_sure);
            sureButton.setText("确定");
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onConfirm();
                    }
                    dialog.cancel();
                }
            });
        }
    }
    /** Shows the reward of a finished task. */
    public void show(String price) {
        if (dialog != null) {
            titleView.setText("任务已完成");
            describeView.setText("恭喜获得" + price + "奖励");
            dialog.show();
        }
    }

    public interface OnSureListener{
        void onConfirm();
    }
}
