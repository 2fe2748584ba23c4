/*
 * Chat-settings screen for one peer: it offers a complaint popup and a checkbox that adds the peer
 * to the block list or removes it. The peer id arrives as an extra keyed by TAG, and the screen
 * closes at once if the id is empty. initView first asks ClientTypeHelper whether the peer is
 * blocked and sets the box to match. It attaches the change listener only in onComplete, so a box
 * checked from onBlack before that point sends no request.
 */
package com.obdatix.customer.message.im;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.im.module.ComplainWindow;
import com.obdatix.lib.base.BaseBackActivity;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.callbacks.BlackListCallback;
import com.quanovan.mobile.qtstim.callbacks.SimpleCallback;
import com.quanovan.mobile.qtstim.utils.BroadcastHelper;
import com.quanovan.mobile.track.ViewEventTracker;

@Route(path = "/message/more",name = "更多消息")
public class MessageMoreActivity extends BaseBackActivity {
    /**
     * The simple class name, which is also used as the intent extra key for the peer id.
     */
    public static final String TAG = MessageMoreActivity.class.getSimpleName();

    private String peerId;
    private View anchorView;

    /**
     * Created on the first tap with the application context and reused after that.
     */
    private ComplainWindow complainWindow;
    private CheckBox blockCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_more;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            peerId = getIntent().getStringExtra(TAG);
        }

        if (TextUtils.isEmpty(peerId)) {
            ToastUtils.showShortStr("数据错误");
            finish();
            return;
        }
        anchorView = findViewById(R.id.rootView);

        setTitle("更多");
        blockCheckBox = (CheckBox)findViewById(R.id.checkbox);
        View complain = findViewById(R.id.complain);
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (complainWindow == null) {
                    complainWindow = new ComplainWindow(getApplication());
                }
                // The isShowing check keeps a second tap from showing the window again while it is
                // open.
                if (!complainWindow.isShowing()) {
                    complainWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
                }
            }
        });

        // The dialog stays up until the block-list check reaches onComplete.
        showLoadingDialog();
        ClientTypeHelper.checkBlack(peerId, new BlackListCallback() {
            @Override
            public void onBlack(String account) {
                blockCheckBox.setChecked(true);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                blockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        ViewEventTracker.onCheckedChanged(this , buttonView, isChecked);
                        // Kept so that onError can reattach this same listener after reverting the
                        // box.
                        final CompoundButton.OnCheckedChangeListener listener = this;
                        SimpleCallback callback = new SimpleCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtils.showShortStr("操作成功");
                                // On success a block broadcast is sent with this activity as the
                                // context.
                                BroadcastHelper.sendBlockBroadcast(MessageMoreActivity.this);
                            }

                            @Override
                            public void onError(int errorkey, String errorMsg)  {
                                ToastUtils.showShortStr("操作失败");
                                // The listener is detached while the box is set back, so no
                                // request is sent for the restored state.
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(!isChecked);
                                buttonView.setOnCheckedChangeListener(listener);
                            }
                        };
                        // Checked means add the peer to the block list and unchecked means remove
                        // it. Both requests share the callback, so a failure in either direction
                        // sets the box back to !isChecked.
                        if (isChecked) {
                            ClientTypeHelper.addBlackList(peerId, callback);
                        } else {
                            ClientTypeHelper.deleteBlackList(peerId, callback);
                        }
                    }
                });
            }
        });
    }
}
