/*
 * Screen that hosts a one-to-one chat. start packs the ChatInfo and the two job ids into an intent
 * and launches this activity. initFragment then checks the extras, the chat SDK login and the
 * ChatInfo, and finishes the screen if any is missing. Otherwise it puts a ChatFragment that
 * receives all the extras into the empty_view container. A new intent for an already open instance
 * runs the same path, and results with request code 11 are passed on to the fragment.
 */
package com.obdatix.customer.message.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.event.SimpleEvent;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.R;
import com.obdatix.lib.base.BaseBackActivity;
import com.quanovan.qeventbus.EventBusProvider;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

@Route(path = "/message/p2pMessage")
public class StudentP2PMessageActivity extends BaseBackActivity {

    private static final String TAG = StudentP2PMessageActivity.class.getSimpleName();

    private ChatInfo chatInfo;//会话信息

    private ChatFragment chatFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initView() {
        initFragment();
    }

    /**
     * 校验参数和登录状态后加载聊天fragment
     */
    private void initFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        // An empty login user means the chat SDK has no logged-in user, so the user is told to log
        // in again and the screen closes.
        if(TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())){
            ToastUtils.showShortStr("请重新登录");
            finish();
            return;
        }

        chatInfo = (ChatInfo) extras.getSerializable("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        chatFragment = new ChatFragment();
        chatFragment.setArguments(extras);
        // replace swaps out any earlier chat fragment. commitAllowingStateLoss avoids an exception
        // when this runs after the state has been saved, at the cost that the change may be lost.
        getFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
    }

    public static void start(Context context, ChatInfo chatInfo,long partJobId,long partJobApplyId) {
        if (context != null && chatInfo != null) {
            EventBusProvider.getEventBus().post(new SimpleEvent());
            Intent intent = new Intent();
            intent.putExtra("chatInfo",chatInfo);
            intent.putExtra("partJobApplyId",partJobApplyId);
            intent.putExtra("partJobId",partJobId);
            intent.setClass(context, StudentP2PMessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only an Activity can start for a result; any other context starts the chat in a new
            // task, as a context outside an activity must.
            if(context instanceof  Activity){
                ((Activity) context).startActivityForResult(intent, 102);
            }else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }


    /**
     * start reuses an open chat (single top), so a chat started for another partner loads here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that initFragment's getIntent reads its extras rather than
        // those of the previous chat.
        setIntent(intent);
        initFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with non-null data is forwarded, and only once the fragment exists.
        if (requestCode == 11 && data != null) {
            if(chatFragment != null){
                chatFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
