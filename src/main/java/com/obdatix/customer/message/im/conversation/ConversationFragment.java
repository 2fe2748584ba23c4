package com.obdatix.customer.message.im.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.util.NotificationSettingHelper;
import com.obdatix.customer.message.MessageListActivity;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.customer.message.service.MessageApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationPartJobInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The message tab: the notice entries (job, platform and editor's messages, pushes) with their unread counts,
 * pinned above the IM conversations with employers. A conversation opens the chat.
 */
public class ConversationFragment extends Fragment {
    /** Where chats opened from this tab say they came from. */
    public static String webUrl = "MESSAGE_TAB";
    /** The job each conversation is about, by peer account, from getImMessageListPartJobInfo. */
    private static final Map<String, String> partJobNames = new HashMap<>();

    private ConversationListAdapter adapter;
    private View headerView;
    private TextView jobCountView;
    private TextView otherCountView;
    private TextView recommendCountView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment_conversation, container, false);
        headerView = inflater.inflate(R.layout.message_conversation_header, null);
        jobCountView = headerView.findViewById(R.id.tv_job_message_count);
        otherCountView = headerView.findViewById(R.id.tv_other_message_count);
        recommendCountView = headerView.findViewById(R.id.tv_recommend_message_count);
        headerView.findViewById(R.id.ll_job_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteBuilder.newInstance(RouteRegistry.MessageRoutes.systemMessage).withInt("type", 0).navigation(getActivity());
            }
        });
        headerView.findViewById(R.id.ll_other_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteBuilder.newInstance(RouteRegistry.MessageRoutes.systemMessage).withInt("type", 1).navigation(getActivity());
            }
        });
        headerView.findViewById(R.id.ll_recommend_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteBuilder.newInstance(RouteRegistry.MessageRoutes.recommend).navigation(getActivity());
            }
        });
        headerView.findViewById(R.id.ll_push_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageListActivity.class));
            }
        });
        ConversationManagerKit.getInstance().setConversationTopView(headerView);

        RecyclerView list = view.findViewById(R.id.rv_conversation);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ConversationListAdapter();
        adapter.setOnItemClickListener(new ConversationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, ConversationInfo conversation) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(conversation.getId());
                chatInfo.setChatName(TextUtils.isEmpty(conversation.qtsNickName) ? conversation.qtsOrgName : conversation.qtsNickName);
                RouteBuilder.newInstance(RouteRegistry.MessageRoutes.p2pMessage)
                        .withSerializable("chatInfo", chatInfo)
                        .navigation(getActivity());
            }
        });
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the tab is shown: with notifications off, the prompt to turn them on
        NotificationSettingHelper.openNotificationSetting(getActivity(), null);
        loadUnreadCounts();
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            adapter.setDataProvider(new ArrayList<ConversationInfo>());
            return;
        }
        ConversationManagerKit.getInstance().loadConversation(new IQUIKitCallBack() {
            @Override
            public Map<String, String> beforeConversationLoad(String conversationId) {
                return new HashMap<>();
            }

            @Override
            public void onConversationRefreshed() {
                showConversations();
            }

            @Override
            public void onSuccess(Object data) {
                showConversations();
                if (getActivity() != null) {
                    loadConversationPartjobId(getActivity());
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /** Fills each row's names from the peer's profile and the job it is about, then shows the list. */
    private void showConversations() {
        if (adapter == null) {
            return;
        }
        List<ConversationInfo> conversations = ConversationManagerKit.getInstance().getConversations();
        for (ConversationInfo info : conversations) {
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(info.getId());
            if (profile != null) {
                info.qtsNickName = profile.getNickName();
                byte[] orgName = profile.getCustomInfo().get("orgName");
                info.qtsOrgName = orgName == null ? null : new String(orgName);
            }
            if (TextUtils.isEmpty(info.qtsNickName) && TextUtils.isEmpty(info.qtsOrgName)) {
                info.qtsNickName = info.getTitle();
            }
            info.qtsPartJobName = partJobNames.get(info.getId());
        }
        adapter.setDataProvider(conversations);
    }

    private void loadUnreadCounts() {
        ServiceFactory.create(MessageApi.class).getMessageHomeCounts(new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse<MessageUnReadBean>>>() {
                    @Override
                    public void accept(Response<BaseResponse<MessageUnReadBean>> response) {
                        MessageUnReadBean counts = response.body() == null ? null : response.body().getData();
                        if (counts != null && isAdded()) {
                            showCount(jobCountView, counts.getJobCount());
                            showCount(otherCountView, counts.getOtherCount());
                            showCount(recommendCountView, counts.getRecommendedCount());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private static void showCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Asks the server which job each conversation is about; the list shows the names on its next refresh.
     */
    public static void loadConversationPartjobId(Activity activity) {
        String user = TIMManager.getInstance().getLoginUser();
        List<ConversationPartJobInfo> query = new ArrayList<>();
        for (ConversationInfo info : ConversationManagerKit.getInstance().getConversations()) {
            query.add(new ConversationPartJobInfo(user, null, info.getId()));
        }
        if (query.isEmpty()) {
            return;
        }
        ServiceFactory.create(MessageApi.class).getConversationPartJobInfo(JSON.toJSONString(query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse<List<ConversationPartJobInfo>>>>() {
                    @Override
                    public void accept(Response<BaseResponse<List<ConversationPartJobInfo>>> response) {
                        List<ConversationPartJobInfo> infos = response.body() == null ? null : response.body().getData();
                        if (infos == null) {
                            return;
                        }
                        for (ConversationPartJobInfo info : infos) {
                            if (info != null && info.toAccountId != null) {
                                partJobNames.put(info.toAccountId, info.jobTitle);
                            }
                        }
                        ConversationManagerKit.getInstance().refresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
