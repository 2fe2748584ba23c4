/*
 * Hosts one IM chat with a job-posting peer. It reads the chat and job ids from its arguments,
 * then customizes the chat layout with custom message holders, a saved-phrase bar, a title bar
 * built from the peer's profile, and a top action bar for asking for the peer's phone or wechat.
 * The lifecycle fixes the order: onCreate registers the phrase-refresh and blacklist receivers,
 * onCreateView inflates the view and builds the API client and layout customizer,
 * onActivityCreated wires the views and marks messages read, and onDestroy releases all of it.
 * Network calls run through RxJava, and most results are checked with isAddAndAttachSafe before
 * they touch views. The top bar's enabled state combines the contacts-status flags phoneEnabled
 * and wechatEnabled with chatStatus, which the layout's status listener sets; updateTopActionState
 * merges the two.
 */
package com.obdatix.customer.message.im.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.component.dialog.LoadingDialog;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.CommonLoginInterceptor;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.CommonApiPresenter;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.view.ageementView.AgreementView;
import com.obdatix.common.view.dialog.QtsImageSimpleDialog;
import com.obdatix.customer.message.MessageApplication;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.service.MessageApi;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.obdatix.customer.message.entity.ContactsStatus;
import com.obdatix.customer.message.entity.IMBusinessEntity;
import com.obdatix.customer.message.entity.LocationMessage;
import com.obdatix.customer.message.entity.RecentThirtyDaysBean;
import com.obdatix.customer.message.im.MessageMoreActivity;
import com.obdatix.customer.message.im.QtsPhotoViewActivity;
import com.obdatix.customer.message.im.chat.viewholder.ContactCardViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.ContactExchangeViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.ImageMessageViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.JobInfoViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.LocationViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.SmallTaskViewHolder;
import com.obdatix.customer.message.im.conversation.ConversationFragment;
import com.obdatix.customer.message.im.module.phrase.AddPhrasePopup;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;
import com.obdatix.qtsconfigurationcenter.ConfigManager;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.callbacks.JobViewHolderListener;
import com.quanovan.mobile.qtstim.callbacks.ResultCallback;
import com.quanovan.mobile.qtstim.callbacks.SimpleCallback;
import com.quanovan.mobile.qtstim.chat.ChatLayoutCustomizer;
import com.quanovan.mobile.qtstim.utils.LoginCodeUtil;
import com.quanovan.mobile.qtstim.utils.ReceiverUtils;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.qtstim.modules.message.InfoBaseMessage;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.CustomBaseMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipsMessage;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ChatFragment extends BaseFragment{

    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Values for chatStatus, set by the layout status listener in initTopActionBar. The field's
     * default of 0 means STATE_NORMAL until the layout reports a blacklisted or timed-out chat.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_BLACK = 1;
    private static final int STATE_OUT_TIME = 2;
    /**
     * Inflated only on the first onCreateView and returned again on later calls, so a recreated
     * view reuses the same tree and the same success toast.
     */
    private View fragmentView;
    private QChatLayout chatLayout;
    private ChatInfo chatInfo;
    /**
     * Ids come from the arguments or from loadBusinessIds. The guards in this class treat 0 or
     * less as absent, which switches the top bar to the business-id lookup path.
     */
    private long partJobApplyId;
    private long partJobId;
    private TitleBarLayout titleBar;
    /**
     * Collects the phrase list, phrase add and recent-application subscriptions. Disposing it in
     * onDestroy drops their late results.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private MessageApi messageApi;
    private ChatLayoutCustomizer chatLayoutHelper;
    private LoadingDialog loadingDialog;
    private View rootView;
    private AddPhrasePopup phrasePopup;
    /**
     * Built once with a custom layout and shown after a phrase is added successfully.
     */
    private Toast addSuccessToast;
    private BroadcastReceiver blackReceiver;
    private View topActionView;
    private LinearLayout llPhone;
    private TextView tvPhone;
    private LinearLayout llWechat;
    private TextView tvWechat;
    private LinearLayout llJobInfo;

    /**
     * Derived from the contacts-status reply as the negation of the matching today-click flags.
     * Their default of false keeps both buttons disabled until a reply arrives.
     */
    private boolean phoneEnabled;
    private boolean wechatEnabled;
    /**
     * One of STATE_NORMAL, STATE_BLACK or STATE_OUT_TIME. updateTopActionState reads it together
     * with the two enabled flags.
     */
    private int chatStatus;

    private String parentTag = ConversationFragment.webUrl;
    TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1202L, 1001L);//页面，点位

    private BroadcastReceiver phraseRefreshReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are registered here, before any view exists, and unregistered in
        // onDestroy. Their callbacks may therefore run while views are still missing.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obdatix.phrase.refresh");
        phraseRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the phrase list whenever another screen broadcasts the refresh action.
                // loadPhrases itself returns early if the fragment is no longer attached.
                loadPhrases();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(phraseRefreshReceiver,intentFilter);

        //监听黑名单
        blackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // chatInfo is only filled in onCreateView, so a blacklist broadcast that arrives
                // earlier is ignored rather than checking a null id.
                if (chatInfo != null) {
                    chatLayout.checkBlack(chatInfo.getId());
                }
            }
        };
        ReceiverUtils.registerReceiver(getActivity(),blackReceiver);
    }

    private static void initConfigCenter(Context context) {
        ConfigManager.ConfigBuilder builder = new ConfigManager.ConfigBuilder();
        builder.setBaseUrl("https://config.example").setContext(context).build();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and builds the toast. Later calls skip this block, but they
        // still re-read the arguments below.
        if (fragmentView == null) {
            //加载布局
            fragmentView = inflater.inflate(R.layout.chat_fragment, container, false);
            //加入成功提示
            addSuccessToast = new Toast(fragmentView.getContext());
            View toastView = inflater.inflate(R.layout.toast_add_success,null);
            addSuccessToast.setView(toastView);
            addSuccessToast.setGravity(Gravity.CENTER,0,0);
            addSuccessToast.setDuration(Toast.LENGTH_SHORT);
        }
        // With no arguments, chatInfo stays null and the ids stay 0, so the title bar, top bar and
        // read-marking steps later return early.
        Bundle bundle = getArguments();
        if(bundle != null) {
            chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            partJobApplyId = bundle.getLong("partJobApplyId");
            // Missing long keys yield 0, which counts as absent. loadPeerProfile runs next and
            // needs chatInfo for the peer id.
            partJobId = bundle.getLong("partJobId");

            //加载用户资料
            loadPeerProfile();
        }
        // Created lazily and kept across view recreations. loadRecentJobApplyStatus and the other
        // calls made from initViews rely on it being set here before onActivityCreated.
        if (messageApi == null) {
            messageApi = ServiceFactory.create(MessageApi.class);
        }
        if (chatLayoutHelper == null) {
            // The factory field is initialized during construction, so it already exists when it
            // is handed over here; each custom message type is then rendered by
            // chatViewHolderFactory.
            chatLayoutHelper = new ChatLayoutCustomizer();
            chatLayoutHelper.setCustomQtsViewDraw(chatViewHolderFactory);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loginTimIfNeeded();
        // Page events are reported on every resume, but only once a job or application id is
        // known. loadBusinessIds reports them itself after a late lookup.
        if (partJobApplyId > 0 || partJobId > 0) {
            reportPageEvents();
        }
    }

    private void reportPageEvents() {
        // The same JumpEntity is shared by all three events. Events 1 and 2 send it empty; it only
        // gets business type 1 and the job id before event 3, which requires partJobId > 0.
        JumpEntity jumpEntity = new JumpEntity();
        EventStatistics.statisticNewEventActionP(trackPosition, 1L, jumpEntity);
        EventStatistics.statisticNewEventActionP(trackPosition, 2L, jumpEntity);
        if (partJobId > 0) {
            jumpEntity.businessType = 1;
            jumpEntity.businessId = partJobId;
            EventStatistics.statisticNewEventActionP(trackPosition, 3L, jumpEntity);
        }
    }

    /**
     * 加载双方资料
     */
    private void loadPeerProfile() {
        // Requests profiles for the logged-in user and, if the chat id is non-empty, the peer. The
        // peer profile is then read back from the local cache on success.
        List<String> users = new ArrayList<>();
        users.add(TIMManager.getInstance().getLoginUser());
        if (!TextUtils.isEmpty(chatInfo.getId())) {
            users.add(chatInfo.getId());
        }
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "加载双方信息失败 " + i + ":" + s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // titleBar is null until initTitleBar runs in onActivityCreated. A reply that
                // arrives before that is only used by initTitleBar's own cache lookup, while a
                // later reply retitles the bar here.
                if (titleBar != null) {
                    TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(chatInfo.getId());
                    if (profile != null && !TextUtils.isEmpty(profile.getNickName())) {
                        titleBar.setTitle(profile.getNickName(), ITitleBarLayout.POSITION.MIDDLE);
                        if(profile.getCustomInfo()!= null && profile.getCustomInfo().containsKey("orgName")) {
                            // The orgName custom field is stored as bytes and becomes the subtitle
                            // only when it is non-empty and differs from the nickname. Example:
                            // nickname "A" and orgName "A" gives no subtitle.
                            String orgName = new String(profile.getCustomInfo().get("orgName"));
                            if (!TextUtils.isEmpty(orgName) && !orgName.equals(profile.getNickName())) {
                                titleBar.setSubTitle(new String(profile.getCustomInfo().get("orgName")));
                            }
                        }
                        titleBar.setRightIcon(R.drawable.title_more);
                    }
                    Log.d(TAG,"加载双方信息成功" );
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first: it finds chatLayout and wires every listener before any
        // message or phrase data is loaded.
        initViews();
        markMessagesRead();
    }

    private void initViews() {
        // chatLayout has to be found and given its defaults before the customizer below attaches
        // renderers, phrase actions and job clicks to it.
        rootView = fragmentView.findViewById(R.id.rootView);
        chatLayout = fragmentView.findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        /**
         * 添加自定义消息渲染
         */
        if (getActivity() != null) {

            // Attaches the custom message renderers to the layout. The success callback only shows
            // a toast, and errors are ignored.
            chatLayoutHelper.customizeChatLayout(getActivity(), chatLayout, new SimpleCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.showShortStr("暂不支持地图功能");
                }

                @Override
                public void onError(int errCode, String errMsg) {

                }
            });

            chatLayout.getMessageLayout().setRightChatContentFontColor(Color.parseColor("#222222"));

            chatLayoutHelper.setOnAddPhraseClick(new AbsChatLayout.AddPhraseAction() {
                @Override
                public void onAddPhraseClick(String words) {
                    // Checks run in order: empty words, then a phrase already in the input layout,
                    // then the MAX_LENGTH limit. Only words that pass all three reach addPhrase.
                    if (TextUtils.isEmpty(words)) {
                        ToastUtils.showShortStr("常用语不能为空");
                        return;
                    }
                    if (chatLayout.getInputLayout().containPhrase(words)) {
                        ToastUtils.showShortStr("常用语已存在");
                        return;
                    }
                    if (words.length() > AddPhrasePopup.MAX_LENGTH) {
                        // The failure dialog is shown only while the activity is usable; otherwise
                        // over-long words are dropped silently.
                        if (isAddAndAttachSafe()) {
                            new QtsDialog.Builder(getActivity()).withTitle("添加失败").withContent("常用语不能超过 200 字").withSinglePositive(true).withPositive("确定").show();
                        }
                    }else{
                        addPhrase(words);
                    }
                }
            }, chatLayout);

            // Add opens the add-phrase popup, and set navigates to the phrase management route.
            chatLayoutHelper.setPhraseBottomClick(new PhraseFragment.PhraseListener() {
                @Override
                public void onAddClick() {
                    showPhrasePopup();
                }

                @Override
                public void onSetClick() {
                    RouteBuilder.newInstance("/message/phrase").navigation();
                }
            }, chatLayout);

            chatLayoutHelper.setJobViewHodlerClick(new JobViewHolderListener() {
                @Override
                public void onClick(long jobId) {
                    // Opens the job detail route for the job id carried by the tapped job message.
                    RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", jobId).navigation(getActivity());
                    JumpEntity jumpEntity = new JumpEntity();
                    jumpEntity.businessId = jobId;
                    jumpEntity.businessType = 1;
                }

                @Override
                public void onShow(long jobId) {
                    JumpEntity jumpEntity = new JumpEntity();
                    jumpEntity.businessId = jobId;
                    jumpEntity.businessType = 1;
                }
            });
        }
        // After any message is sent, a history-sent flag is persisted through DBUtil, but only
        // while the fragment is attached to a live activity.
        chatLayout.setQtsMessageListener(new AbsChatLayout.MessageListener() {
            @Override
            public void onSendMessage(MessageInfo messageInfo) {
                /**
                 * 组件发完消息回调
                 */
                if (isAddAndAttachSafe()) {
                    DBUtil.setHistorySend(getActivity(), true);
                }

            }

            @Override
            public void onBeforeSendMessage(MessageInfo messageInfo) {

            }

            @Override
            public void onSendSuccess(MessageInfo messageInfo) {

            }
        });
        // Runs after the phrase listeners are registered, so updatePhrase in the reply has a
        // configured layout to fill.
        loadPhrases();
        if (chatInfo != null) {
            // The chat info and the blacklist-update click are applied only when arguments
            // provided chatInfo. The click opens the more-options route for the peer id.
            chatLayout.setChatInfo(chatInfo);
            chatLayout.setBlackUpdateClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    RouteBuilder.newInstance("/message/more").withString(MessageMoreActivity.TAG,chatInfo.getId()).navigation();
                }
            });
        }
        // The application status, title bar and top bar all depend on chatLayout and chatInfo set
        // above. initTopActionBar must come last because it also starts the contact status or
        // business-id requests.
        loadRecentJobApplyStatus();

        initTitleBar();

        initTopActionBar();
    }

    /**
     * 如果未登陆IM,自动登陆
     */
    private void loginTimIfNeeded() {
        // Needs the activity for its application context. Returning here means no login is
        // attempted while detached.
        if (!isAddAndAttachSafe()) {
            return;
        }
        // Logs in only when the IM SDK is initialized and no user is logged in, so a resume with
        // an active session does nothing.
        if (TIMManager.getInstance() != null
                && TIMManager.getInstance().isInited()
                && TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())
                && getActivity() != null) {
            final Context applicationContext = getActivity().getApplicationContext();
            // Tries the stored id and password first, and a successful login overwrites both with
            // the values the callback returns.
            ClientTypeHelper.reallyLogin(DBUtil.getTIMUserId(applicationContext),
                    DBUtil.getTIMPassword(applicationContext),
                    new ResultCallback() {
                        @Override
                        public void onSuccess(String timUserId, String timUserSig) {
                            DBUtil.setTIMUserId(applicationContext,timUserId);
                            DBUtil.setTIMPassword(applicationContext,timUserSig);

                        }

                        @Override
                        public void onError(int code, String desc) {
                            // For codes that LoginCodeUtil marks as retryable, the stored
                            // credentials are cleared and a single retry is made with empty id and
                            // password. The retry's result is stored on success, and its failures
                            // are not handled further.
                            if (LoginCodeUtil.isNeedTryLogin(code)) {
                             DBUtil.setTIMUserId(applicationContext,"");
                             DBUtil.setTIMPassword(applicationContext,"");
                             ClientTypeHelper.reallyLogin("", "", new ResultCallback() {
                                 @Override
                                 public void onSuccess(String timUserId, String timUserSig) {
                                     DBUtil.setTIMUserId(applicationContext,timUserId);
                                     DBUtil.setTIMPassword(applicationContext,timUserSig);
                                 }

                                 @Override
                                 public void onError(int code, String desc) {

                                 }
                             });
                            }
                        }
                    });
        }

    }

    /**
     * 加载常用语列表
     */
    private void loadPhrases() {
        // Guarded because this also runs from the refresh broadcast, which can fire while the
        // fragment is detached.
        if (!isAddAndAttachSafe()) {
            return;
        }
        // Sends an empty parameter map, runs the request on the IO scheduler and delivers the
        // reply on the main thread. The subscription is kept in disposables so onDestroy can
        // cancel it.
        disposables.add(messageApi.fetchPhraseList(new HashMap<String, String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse<List<PhraseBean>>>>() {
                    @Override
                    public void accept(Response<BaseResponse<List<PhraseBean>>> response) throws Exception {
                        // The list is applied only when HTTP succeeded, the body reports success
                        // and the data is non-null. Any other reply and any error leave the
                        // current phrases unchanged.
                        if (response.isSuccessful()
                                && (response.body() != null && response.body().getSuccess() && response.body().getData() != null )) {
                            // Checked again after the reply because the fragment may have been
                            // detached while the request was in flight.
                            if (!isAddAndAttachSafe()) {
                                return;
                            }
                            chatLayoutHelper.updatePhrase(response.body().getData(), chatLayout);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * 添加常用语
     */
    private void addPhrase(final String words) {
        // Reached both from the input-bar action and from the popup's save button. The duplicate
        // check is therefore repeated here, with a null check on the input layout.
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (chatLayout.getInputLayout() != null && chatLayout.getInputLayout().containPhrase(words)) {
            ToastUtils.showShortStr("常用语已存在");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("commonTerm", words);
        // Adds the phrase on the server under the key commonTerm, with IO and main-thread
        // scheduling as in loadPhrases.
        disposables.add(messageApi.addPhrase(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                }).subscribe(new Consumer<Response<BaseResponse<PhraseBean>>>() {
                    @Override
                    public void accept(Response<BaseResponse<PhraseBean>> response) throws Exception {
                        // On a successful reply, the returned bean's term is set to the submitted
                        // words before it is added to the layout, and the custom success toast is
                        // shown.
                        if (response.isSuccessful()
                                && (response.body() != null && response.body().getSuccess() && response.body().getData() != null)) {
                            if (!isAddAndAttachSafe()) {
                                return;
                            }
                            PhraseBean bean = response.body().getData();
                            bean.setCommonTerm(words);
                            chatLayoutHelper.addPhrase(response.body().getData(), chatLayout);

                            addSuccessToast.show();
                        }else{
                            // A reply that fails any check shows a generic error toast. Completion
                            // still runs afterwards and closes the loader and popup.
                            ToastUtils.showShortStr("接口异常，请稍后重试");

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the loader and popup are closed here, because the completion
                        // action does not run after an error.
                        throwable.printStackTrace();
                        dismissLoading();
                        dismissPhrasePopup();
                        ToastUtils.showShortStr("接口异常，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                        dismissPhrasePopup();
                    }
                }));
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        // Needs a layout that exposes its title bar, plus chatInfo. Without them the bar keeps its
        // defaults and loadPeerProfile's later update is skipped, since titleBar stays null.
        if (chatLayout == null || chatInfo == null || chatLayout.getTitleBar() == null) {
            return;
        }
        titleBar = chatLayout.getTitleBar();
        //添加自定义的
        titleBar.setLeftIcon(R.drawable.back_dark);
        // Title precedence runs from a fixed default, to chatInfo's chat name, to the cached peer
        // nickname (with orgName as subtitle), to orgName as the title when the nickname is empty.
        // Example: nickname empty and orgName "X" gives title "X" and no subtitle.
        String title = "招聘商家";
        if (!TextUtils.isEmpty(chatInfo.getChatName())) {
            title = chatInfo.getChatName();
        }
        String orgName = "";
        if (chatLayout.getChatManager() != null && chatLayout.getChatManager().getCurrentConversation() != null) {
            TIMConversation conversation = chatLayout.getChatManager().getCurrentConversation();
            if (conversation != null && TIMFriendshipManager.getInstance() != null) {
                // queryUserProfile reads the local profile cache. A profile that loadPeerProfile
                // has not fetched yet leaves the chat-name title in place.
                TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(conversation.getPeer());
                if (profile != null) {
                    if (!TextUtils.isEmpty(profile.getNickName())) {
                        title = profile.getNickName();
                        if(profile.getCustomInfo()!= null && profile.getCustomInfo().containsKey("orgName")) {
                            orgName = new String(profile.getCustomInfo().get("orgName"));
                        }
                    }else if(profile.getCustomInfo()!= null && profile.getCustomInfo().containsKey("orgName")) {
                        title = new String(profile.getCustomInfo().get("orgName"));
                    }
                }
            }
        }
        titleBar.setTitle(title, ITitleBarLayout.POSITION.MIDDLE);
        if (!TextUtils.isEmpty(orgName)) {
            titleBar.setSubTitle(orgName);

        }
        // The right icon is always set, but it gets a click handler only for one-to-one (C2C)
        // chats.
        titleBar.setRightIcon(R.drawable.title_more);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // For other conversation types the right icon has no listener of its own.
        if (chatInfo.getType() == TIMConversationType.C2C) {
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    if (chatInfo != null && !TextUtils.isEmpty(chatInfo.getId())) {
                        RouteBuilder.newInstance("/message/more").withString(MessageMoreActivity.TAG,chatInfo.getId()).navigation();
                    } else {
                        ToastUtils.showShortStr("跳转失败");
                    }
                }
            });
        }

        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The popup index is one less than the adapter position. Position 0 is ignored and
                // position 3, for example, opens the menu for index 2.
                if (messageInfo != null && position >= 1) {
                    chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
                }
            }

            @Override
            public void onImageClick(View view, int position, MessageInfo messageInfo, List<TIMImage> timImageList) {
                if (messageInfo != null && messageInfo.getDataPath() != null) {
                    // Hands images to the photo activity through its static fields, set before the
                    // activity starts: the original image object, and the thumbnail URL as
                    // qrCodeKey. Large images are skipped.
                    if (!ListUtils.isEmpty(timImageList)) {
                        for (int i = 0; i < timImageList.size(); i++) {
                            TIMImage image = timImageList.get(i);
                            if (image.getType() == TIMImageType.Original) {
                                QtsPhotoViewActivity.mCurrentOriginalImage = image;
                            } else if (image.getType() == TIMImageType.Large) {
                            } else if (image.getType() == TIMImageType.Thumb) {
                                QtsPhotoViewActivity.qrCodeKey = image.getUrl();
                            }
                        }
                    }
                    // The activity is started from the app context rather than an activity, which
                    // is why FLAG_ACTIVITY_NEW_TASK is required here.
                    Intent intent = new Intent(TUIKit.getAppContext(), QtsPhotoViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("image_data", messageInfo.getDataPath());
                    intent.putExtra("self_message", messageInfo.isSelf());
                    TUIKit.getAppContext().startActivity(intent);
                }
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Only taps on the user's own avatar do anything, opening the resume route; taps
                // on the peer avatar are ignored.
                if (messageInfo != null && messageInfo.isSelf()) {
                    RouteBuilder.newInstance("/me/resume_step_one").navigation(view.getContext());
                }
            }

            @Override
            public void onRetryClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo != null) {
                    // Resends the failed message through the layout with the second flag set to
                    // true, while a new location message in onActivityResult passes false.
                    chatLayout.sendMessage(messageInfo, true);
                }
            }
        });
    }

    /**
     * 初始化顶部操作栏
     */
    private void initTopActionBar() {
        // The top bar is built from chatLayout's context and added into it, so nothing happens
        // before initViews has found the layout.
        if (chatLayout == null || chatLayout.getContext() == null) {
            return;
        }
        topActionView = View.inflate(chatLayout.getContext(), R.layout.chat_top_action,null);
        if (topActionView == null) {
            return;
        }
        llPhone = topActionView.findViewById(R.id.ll_phone);
        tvPhone = topActionView.findViewById(R.id.tv_phone);
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // Click statistics use the page position field with point 1 for phone; the wechat
                // handler uses point 2.
                EventStatistics.statisticNewEventActionC(trackPosition, 1L, new JumpEntity(), false);
                //电话
                if (isPhoneRequested()) {
                    ToastUtils.showShortStr("申请已发送");
                    chatLayout.scrollToEnd();
                } else {
                    ToastUtils.showShortStr("请求已经发送");
                    requestSwapContact(1);
                }
            }
        });
        llWechat = topActionView.findViewById(R.id.ll_wechat);
        tvWechat = topActionView.findViewById(R.id.tv_wechat);
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                EventStatistics.statisticNewEventActionC(trackPosition, 2L, new JumpEntity(), false);

                //微信
                if (isWechatRequested()) {
                    ToastUtils.showShortStr("申请已发送");
                    chatLayout.scrollToEnd();
                } else {
                    ToastUtils.showShortStr("请求已经发送");
                    // Type 2 selects wechat in the swap request, in both the server parameters and
                    // the local tip text.
                    requestSwapContact(2);
                }
            }
        });

        llJobInfo = topActionView.findViewById(R.id.ll_job_info);
        llJobInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ViewEventTracker.onClick(v);
                // The job link needs a job id; an application id alone is not enough. Statistics
                // point 3 carries business type 1 and the job id.
                if (partJobId <= 0) {
                    ToastUtils.showShortStr("无法获取岗位信息，请稍后重试");
                    return;
                }
                RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", partJobId).navigation(v.getContext());
                JumpEntity jumpEntity = new JumpEntity();
                jumpEntity.businessType = 1;
                jumpEntity.businessId = partJobId;
                EventStatistics.statisticNewEventActionC(trackPosition, 3L, jumpEntity);
            }
        });

        // The job-info entry is shown only when a job id came from the arguments. loadBusinessIds
        // may make it visible later.
        if (partJobId > 0) {
            llJobInfo.setVisibility(View.VISIBLE);
        }else{
            llJobInfo.setVisibility(View.GONE);
        }

        // The layout reports the chat's state through these callbacks. Each one stores the state
        // and reapplies the button rules in updateTopActionState.
        chatLayout.addTopActionLayout(topActionView, new QChatLayout.ChatLayoutStatusListener() {
            @Override
            public void onNormal() {
                chatStatus = STATE_NORMAL;
                updateTopActionState();
            }

            @Override
            public void onBlack() {
                chatStatus = STATE_BLACK;
                updateTopActionState();
            }

            @Override
            public void onOutTime() {
                chatStatus = STATE_OUT_TIME;
                updateTopActionState();
            }
        });

        // With neither id known, the ids are looked up by the peer's IM account first. Otherwise
        // the contact status loads at once and the ids are attached to outgoing messages. Either
        // way, dealTopActionView then applies the config switches.
        if (partJobApplyId < 1 && partJobId < 1) {
            loadBusinessIds();
        }else{
            loadContactsStatus();

            //额外的消息数据
            setMessageExtra();
        }

        //顶部隐藏标志
        dealTopActionView();
    }
    public void dealTopActionView() {
        if (topActionView == null || topActionView.getContext() == null) {
            return;
        }
        // The bar is hidden when either sign-in switch is on and shown otherwise. This can
        // override the visibility that loadBusinessIds just set, which is why that method calls it
        // again at the end.
        topActionView.setVisibility(SwitchCheck.isSignInJumpToIMWithMsgChange(topActionView.getContext())
                || SwitchCheck.isSignInJumpToIMWithMsgChangeNoTopBar(topActionView.getContext()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Swaps the label and icon between the normal and pending wording for whichever of the two
     * text views is passed. It then reapplies the enabled state from chatStatus and the enabled
     * fields, not from the enable argument.
     */
    public void setTopActionEanbleWithText(TextView textView,boolean enable) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (textView.getId() == R.id.tv_wechat) {
            textView.setText(enable ? "微信" : "微信申请中");
            textView.setCompoundDrawablesWithIntrinsicBounds(enable?R.drawable.chat_top_act_wechat:0,0,0,0);
        } else if (textView.getId() == R.id.tv_phone) {
            textView.setText(enable ? "电话" : "电话申请中");
            textView.setCompoundDrawablesWithIntrinsicBounds(enable?R.drawable.chat_top_act_phone:0,0,0,0);
        }
        updateTopActionState();
    }

    /**
     * Enables or disables the text view and its clickable container. For a disabled view, the icon
     * depends on the current label: the plain label gets the gray icon, while the pending label
     * gets no icon.
     */
    private void setTopActionEnabled(TextView textView,boolean enable) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        textView.setEnabled(enable);
        if (enable) {
            textView.setTextColor(getResources().getColor(R.color.qts_ui_text_color));
        }else {
            textView.setTextColor(getResources().getColor(R.color.qts_ui_text_hint_color));
        }

        int drawableId;
        if (textView.getId() == R.id.tv_wechat) {
            llWechat.setClickable(enable);
            // Example: after setTopActionEanbleWithText(tvWechat, false) the label is the pending
            // text, so this disabled branch picks drawable 0. A disabled view still showing the
            // plain label gets the gray wechat icon instead.
            if(!enable && textView.getText()!= null && "微信".equals(textView.getText().toString())) {
                drawableId =R.drawable.chat_top_act_wechat_gray;
            }else{
                drawableId = (enable ? R.drawable.chat_top_act_wechat : 0);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableId,0,0,0);

        } else if (textView.getId() == R.id.tv_phone) {
            llPhone.setClickable(enable);
            if(!enable && textView.getText()!=null && "电话".equals(textView.getText().toString())) {
                drawableId =R.drawable.chat_top_act_phone_gray;

            }else{
                drawableId = (enable ? R.drawable.chat_top_act_phone : 0);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableId,0,0,0);

        }

    }
    /**
     * Wechat checks use type 2 and phone checks use type 5. These are the values hasSentRequest
     * compares against the tip text and against the contact-exchange contactWay.
     */
    private boolean isWechatRequested() {
        return hasSentRequest(2);
    }

    private boolean isPhoneRequested() {
        return hasSentRequest(5);
    }

    /**
     * Looks only at the conversation's last message. It returns true only when that message is not
     * the user's own, its first element is a custom element, and the JSON payload marks a request
     * of the given type.
     */
    private boolean hasSentRequest(int type) {
        if (chatInfo == null || TIMManager.getInstance() == null) {
            return false;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        if (conversation == null) {
            return false;
        }
        TIMMessage lastMsg = conversation.getLastMsg();
        if (lastMsg == null || lastMsg.isSelf() || lastMsg.getElementCount() < 1
                || lastMsg.getElement(0) == null) {
            return false;
        }
        TIMElem element = lastMsg.getElement(0);
        if (element.getType() == null ||
            TIMElemType.Custom.value() != element.getType().value()) {
            return false;
        }
        TIMCustomElem elem = (TIMCustomElem) element;
        if (elem == null || elem.getData() == null) {
            return false;
        }
        // The custom element's bytes are decoded as a string and parsed as JSON. A parse failure
        // leaves customBaseMessage null, and any type below 1 counts as no request.
        String string = new String(elem.getData());
        if (TextUtils.isEmpty(string)) {
            return false;
        }

        CustomBaseMessage customBaseMessage = null;
        try {
            customBaseMessage = JSON.parseObject(string, CustomBaseMessage.class);
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (customBaseMessage == null || customBaseMessage.getType() < 1) {
            return false;
        }
        CustomCommonMessage customCommonMessage = new CustomCommonMessage();
        // Type 1005 is the tips message that requestSwapContact inserts locally. It matches only
        // when its text equals the wechat tip with type 2, or the phone tip with type 5.
        if (1005 == customBaseMessage.getType()) {
            customCommonMessage.setOriginData(string);

            TipsMessage tipsMessage = null;
            try {
                tipsMessage = customCommonMessage.getRealMessage(TipsMessage.class);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (tipsMessage != null) {
                boolean wechated = "已经向对方申请微信".equals(tipsMessage.getTips()) && type == 2;
                boolean teled = "已经向对方申请电话".equals(tipsMessage.getTips()) && type == 5;
                if (wechated || teled) {
                    return true;
                }
            }
        }
        // Type 103 is a contact-exchange message. It counts as a request of this type when its
        // contactWay equals the argument; for example, contactWay 2 makes isWechatRequested return
        // true.
        if (103 == customBaseMessage.getType()) {
            customCommonMessage.setOriginData(string);

            ContactExchangeMessage contactExchangeMessage = null;
            try {
                contactExchangeMessage = customCommonMessage.getRealMessage(ContactExchangeMessage.class);

            }catch (Exception e) {
                e.printStackTrace();
            }
            return contactExchangeMessage != null && type == contactExchangeMessage.contactWay;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message that is playing so audio does not continue after the chat leaves
        // the foreground.
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        //标记所有消息为已读
        markMessagesRead();
        // markMessagesRead runs before super.onDestroy while chatInfo is still set. Its request is
        // not in disposables, so disposing them below does not cancel it.
        super.onDestroy();
        if (blackReceiver != null) {
            ReceiverUtils.unregisterReceiver(getActivity(),blackReceiver);
        }
        dismissPhrasePopup();
        // Cancels phrase and recent-application calls still in flight, so their callbacks do not
        // touch the layout after exitChat.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (phraseRefreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(phraseRefreshReceiver);
        }
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        if (chatLayoutHelper != null) {
            chatLayoutHelper.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Request code 11 carries a picked location. Other codes, or a missing data intent, are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (requestCode == 11 && data != null) {
            // 选点结果在主线程空闲时再发送位置消息
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                        double latitude = data.getDoubleExtra("latitude", 0);
                        double longitude = data.getDoubleExtra("longitude", 0);
                        String loctionTitle = data.getStringExtra("title");
                        String loctionSubTitle = data.getStringExtra("subtitle");
                        // A missing coordinate defaults to 0 and stops the send; both values must
                        // be non-zero. The location is then sent as custom message type 101, which
                        // chatViewHolderFactory renders with LocationViewHolder.
                        if (latitude != 0 && longitude != 0 ) {
                            LocationMessage locationMessage = new LocationMessage();
                            locationMessage.title = loctionTitle;
                            locationMessage.subtitle = loctionSubTitle;
                            locationMessage.latitude = latitude;
                            locationMessage.longitude = longitude;
                            chatLayout.sendMessage(MessageInfoUtil.buildQtsCustomMessage(101,
                                    locationMessage), false);
                        }
                    return false;
                }
            });
        }

    }

    /**
     * One loading dialog is built lazily and reused, and it is only shown when not already
     * showing, so overlapping calls do not stack dialogs.
     */
    private void showLoading() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder().build(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or the fragment is no longer attached.
     */
    private void dismissLoading() {
        if (!isAddAndAttachSafe()
                || loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * Any previous popup is dismissed first, so only one add-phrase popup is open at a time. It is
     * anchored to the top of rootView.
     */
    private void showPhrasePopup() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        dismissPhrasePopup();
        phrasePopup = new AddPhrasePopup(getActivity(),1,false);
        phrasePopup.showAtLocation(rootView, Gravity.TOP,0,0);
        phrasePopup.setSaveListener(new AddPhrasePopup.PhraseSaveListener() {
            @Override
            public void onAddClick(String words) {
                // Saving from the popup goes through addPhrase, whose completion and error paths
                // dismiss this popup.
                addPhrase(words);
            }

            @Override
            public void onUpdateClick(String words, int index) {

            }
        });
    }

    private void dismissPhrasePopup() {
        // The popup field is kept after dismissal, so later calls dismiss the same instance again.
        if (phrasePopup == null) {return;}
        phrasePopup.dismiss();
    }

    /**
     * Fetches today's contact-click flags for the peer. Each flag that is already set disables its
     * button for the rest of the day.
     */
    private void loadContactsStatus() {
        if (!isAddAndAttachSafe()
                || messageApi == null || chatInfo == null) {
            return;
        }
        messageApi.getContactsStatus(chatInfo.getId()).compose(new DefaultTransformer<>(getActivity()))
                .subscribe(new BaseObserver<BaseResponse<ContactsStatus>>(getActivity()) {
                    @Override
                    public void onNext(BaseResponse<ContactsStatus> contactsStatusBaseResponse) {
                        if (contactsStatusBaseResponse != null && contactsStatusBaseResponse.getData() != null ) {
                            ContactsStatus br = contactsStatusBaseResponse.getData();
                            // Example: todayMobileClick true and todayWechatClick false give phone
                            // disabled and wechat enabled, before chatStatus is applied.
                            phoneEnabled = !br.todayMobileClick;
                            wechatEnabled = !br.todayWechatClick;
                            // With no ids, only the enabled state changes. With an id, the labels
                            // also switch to the pending wording, and the final state is reapplied
                            // through updateTopActionState.
                            if (partJobApplyId < 1 && partJobId < 1) {
                                setTopActionEnabled(tvPhone, phoneEnabled);
                                setTopActionEnabled(tvWechat, wechatEnabled);
                            } else {
                                setTopActionEanbleWithText(tvPhone, phoneEnabled);
                                setTopActionEanbleWithText(tvWechat, wechatEnabled);
                            }
                        }else{
                            // Missing data or an error reapplies the current fields and
                            // chatStatus, so the buttons follow the last known flags.
                            updateTopActionState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateTopActionState();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateTopActionState() {
        // STATE_NORMAL follows both flags, STATE_BLACK disables both, and STATE_OUT_TIME keeps
        // phone on its flag but always disables wechat.
        if (chatStatus == STATE_NORMAL) {
            setTopActionEnabled(tvPhone,phoneEnabled);
            setTopActionEnabled(tvWechat,wechatEnabled);
        }else if (chatStatus == STATE_BLACK) {
            setTopActionEnabled(tvPhone,false);
            setTopActionEnabled(tvWechat,false);
        }else if (chatStatus == STATE_OUT_TIME) {
            setTopActionEnabled(tvPhone,phoneEnabled);
            setTopActionEnabled(tvWechat,false);
        }
    }

    private void requestSwapContact(final int type) {
        if (!isAddAndAttachSafe()
                || messageApi == null) {
            return;
        }
        Map<String ,Object> params = new HashMap<>();
        // Only ids greater than 0 are sent. At least one must exist, otherwise a toast is shown
        // and no request is made.
        if (partJobApplyId > 0) {
            params.put("partJobApplyId", partJobApplyId);
        }
        if (partJobId > 0) {
            params.put("partJobId", partJobId);
        }
        if (partJobId <= 0 && partJobApplyId <= 0) {
            ToastUtils.showShortStr("无法获取报名信息，请稍后重试");
            return;
        }
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            ToastUtils.showShortStr("无法获取IM账号信息，请稍后重试");
            return;
        }
        // The peer's IM id is sent under the key totenxunId, and type 1 or 2 selects phone or
        // wechat.
        params.put("totenxunId", chatInfo.getId());
        params.put("type", type);
        messageApi.swapNumer(params).compose(new DefaultTransformer<>(getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // On subscription the loader appears and a local tips message of type 1005
                        // is inserted into the chat before any reply. Type 1 uses the phone tip
                        // and type 2 the wechat tip.
                        showLoading();
                        TipsMessage tipsMessage = new TipsMessage();
                        if (type == 1) {
                            tipsMessage.setTips("已经向对方申请电话");
                        }
                        else if (type == 2) {
                            tipsMessage.setTips("已经向对方申请微信");
                        }
                        chatLayout.getChatManager().sendLocalMessage(MessageInfoUtil.buildQtsCustomMessage(1005, tipsMessage));
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<String>>(getActivity()) {
            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                // On completion the loader is hidden and the contact status is reloaded, so the
                // buttons reflect today's new click flags.
                dismissLoading();
                loadContactsStatus();
            }
        });
    }

    private void sendContact(final int type,String contact,int showConfirmed) {
        if (!isAddAndAttachSafe()
                || messageApi == null) {
            return;
        }
        Map<String ,Object> params = new HashMap<>();
        // The number is sent only when non-empty. Both ids are always sent, even when they are 0,
        // together with the showConfirmed flag from the card or dialog.
        if (!TextUtils.isEmpty(contact)) {
            params.put("number", contact);
        }
        params.put("partJobId", partJobId);
        params.put("partJobApplyId", partJobApplyId);
        params.put("showConfirmed", showConfirmed);
        // The IM-id check comes after the map is filled. A missing peer id still shows a toast and
        // stops before any request.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            ToastUtils.showShortStr("无法获取IM账号信息，请稍后重试");
            return;
        }
        params.put("totenxunId",chatInfo.getId());
        params.put("type", type);
        messageApi.sendNumer(params).compose(new DefaultTransformer<>(getActivity())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Only a sending toast is shown at subscription time; success and completion need
                // no further handling here.
                ToastUtils.showShortStr("发送中…");
            }
        }).subscribe(new ToastObserver<BaseResponse<String>>(getActivity()) {
            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Used when neither id came from the arguments. It asks the server which application and job
     * belong to the peer's IM account.
     */
    private void loadBusinessIds() {
        if (!isAddAndAttachSafe()
                || messageApi == null || chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        messageApi.getBizIdByIMAccountId(chatInfo.getId()).compose(new DefaultTransformer<>(getActivity())).subscribe(new ToastObserver<BaseResponse<IMBusinessEntity>>(getActivity()) {
            @Override
            public void onNext(BaseResponse<IMBusinessEntity> businessEntityBaseResponse) {
                if (!isAddAndAttachSafe()) {
                    return;
                }
                // Found ids replace the fields and are immediately attached to outgoing messages
                // through setMessageExtra.
                IMBusinessEntity buEntity = businessEntityBaseResponse.getData();
                if (buEntity != null) {
                    partJobApplyId = buEntity.partJobApplyId;
                    partJobId = buEntity.partJobId;
                    //额外的消息数据
                    setMessageExtra();
                }
            }

            @Override
            public void onComplete() {
                // Decides the bar from the ids after the lookup. With none, both buttons show the
                // pending wording, are disabled and the bar is hidden. With an id, the bar and job
                // entry are shown, the contact status loads and page events are reported.
                if (partJobApplyId < 1 && partJobId < 1) {
                    setTopActionEanbleWithText(tvPhone, false);
                    setTopActionEanbleWithText(tvWechat,false);
                    if (topActionView != null) {
                        topActionView.setVisibility(View.GONE);
                    }
                }else {
                    if (topActionView != null) {
                        topActionView.setVisibility(View.VISIBLE);
                        llJobInfo.setVisibility(View.VISIBLE);
                    }
                    loadContactsStatus();
                    reportPageEvents();
                }
                // Reapplies the config switches last, so they can still hide the bar that was just
                // made visible.
                dealTopActionView();
            }
        });
    }

    /**
     * True only when the fragment has an activity, is added and not detached, and the activity is
     * neither destroyed nor finishing. Async callbacks use it before touching views.
     */
    public boolean isAddAndAttachSafe() {
        return getActivity() != null && isAdded() && !isDetached()
                && !getActivity().isDestroyed()
                && !getActivity().isFinishing();
    }

    /**
     * 展示联系方式输入框
     *
     * @param contactType 联系方式类型
     */
    private void showContactInputDialog(final int contactType) {
        // Collects a phone number or wechat id that the user types in, then sends it through
        // sendContact.
        if (!isAddAndAttachSafe()) {
            return;
        }
        QtsImageSimpleDialog.Builder builder = new QtsImageSimpleDialog.Builder(getActivity());
        builder.setShowTopImg(false);
        View longTextView = View.inflate(getActivity(),R.layout.chat_input_contacts,null);
        final EditText editText = longTextView.findViewById(R.id.edt_contact);
        final AgreementView agrv = longTextView.findViewById(R.id.agrv_set_default);
        // Statistics point 1004 is used for phone and 1005 for wechat. Any other type keeps 1000
        // and leaves the title and hint unset.
        long pointId = 1000L;
        if (contactType == 1) {
            builder.setTitle("发送手机/座机");
            editText.setHint("请输入手机/座机号");
            agrv.setNormalText("同步到简历，默认向报名商家展示", R.color.qts_ui_text_sub_color, "", 0);
            // Phone input is numeric and capped at 12 characters. Wechat input keeps the default
            // input type and has no length cap.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            pointId = 1004L;
        } else if (contactType == 2) {
            builder.setTitle("发送微信");
            editText.setHint("请输入微信号");
            agrv.setNormalText("下次默认同意，可在简历里修改", R.color.qts_ui_text_sub_color, "", 0);
            pointId = 1005L;
        }
        // This local position shadows the field, so the dialog's close and confirm events are
        // recorded under the dialog's own point.
        TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1202L,pointId);
        builder.setContentView(longTextView).setShowClose(true, new QtsImageDialog.CloseListener() {
            @Override
            public void onCloseClick(View closeView, QtsImageDialog qtsImageDialog) {
                EventStatistics.statisticNewEventActionC(trackPosition, 2L, new JumpEntity(), false);
            }
        })
                .setPositiveButton("确认", new QtsImageDialog.ConfirmListener() {
                    @Override
                    public void onClick(View confirmView, QtsImageDialog qtsImageDialog) {
                        // The input is trimmed, and blank input shows a toast and keeps the dialog
                        // open. showConfirmed is 0 when the agreement box is checked and 1
                        // otherwise, and the confirm click is recorded in both cases.
                        if (editText.getText() != null && editText.getText().toString() != null &&
                                !TextUtils.isEmpty(editText.getText().toString().trim())) {
                            sendContact(contactType, editText.getText().toString().trim(), agrv.isAgree() ? 0 : 1);
                            qtsImageDialog.dismiss();
                        } else {
                            ToastUtils.showShortStr("没有内容可以发送");
                        }

                        EventStatistics.statisticNewEventActionC(trackPosition, 1L, new JumpEntity(), false);
                    }
                });
        QtsImageSimpleDialog dialog = builder.create();
        if (dialog != null) {
            // Cancel and outside taps are disabled, so the dialog closes only through the close
            // button or a successful confirm.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTrackPositionIdEntity(trackPosition);

            dialog.show();
        }
    }


    private ChatLayoutCustomizer.CustomViewHolderFactory chatViewHolderFactory = new ChatLayoutCustomizer.CustomViewHolderFactory() {
        @Override
        public BaseChatViewHolder createdView(ViewGroup parent, CustomCommonMessage messageInfo) {
            // Returning null hands the message back to the layout without a custom holder. This
            // also happens for any type not listed below.
            if (parent == null || messageInfo == null || getActivity() == null) {
                return null;
            }

            // Type 103 always uses the contact card with an avatar and routes card buttons to
            // contactCardListener.
            if (messageInfo.getType() == 103) {
                messageInfo.setWithHead(true);
                return new ContactCardViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.chat_custom_msg_contact_exchange, parent, false),contactCardListener);
            }

            if (messageInfo.getType() == 104) {
                // Type 104 depends on the sender. The user's own message becomes a tips-style line
                // without an avatar, while the peer's message uses the contact card with an
                // avatar.
                if (messageInfo.rootMessageInfo != null && messageInfo.rootMessageInfo.isSelf()) {
                    messageInfo.setWithHead(false);
                    return new ContactExchangeViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.message_adapter_content_tips, parent, false));
                }else{
                    messageInfo.setWithHead(true);
                    return new ContactCardViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.chat_custom_msg_contact_exchange, parent, false),contactCardListener);
                }
            }
            if (messageInfo.getType() == 101) {
                messageInfo.setWithHead(true);
                return new LocationViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.location_show_view, parent, false), messageInfo.getType(),getActivity());
            }
            if (messageInfo.getType() == 105) {
                messageInfo.setWithHead(false);
                return new JobInfoViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.job_item, parent, false));
            }

            // Types 108, 109 and 110 share the small-task layout, each with an avatar.
            if (messageInfo.getType() == 108
                    || messageInfo.getType() == 109
                    || messageInfo.getType() == 110) {
                messageInfo.setWithHead(true);
                return new SmallTaskViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.chat_custom_msg_small_task, parent, false));
            }
            //图片
            if (messageInfo.getType() == 111) {
                messageInfo.setWithHead(true);
                // Image messages (type 111) also turn on translateBg on the message, unlike every
                // other type handled here.
                messageInfo.translateBg = true;
                return new ImageMessageViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.chat_custom_msg_image, parent, false));
            }

            return null;
        }
    };

    private ContactCardViewHolder.ContactCardCallback contactCardListener = new ContactCardViewHolder.ContactCardCallback() {
        @Override
        public void onCardBtnClick(int type, String contact,int showConfirmed) {
            // Types 3 and 4 send the contact at once. Types 1 and 2 open the input dialog when
            // showConfirmed is 1 and otherwise send the card's contact, and other types are
            // ignored.
            if (type == 3
                    || type == 4) {
                sendContact(type,contact,showConfirmed);
            }else if (type == 1
                    || type == 2) {
                if (1 == showConfirmed) {
                    showContactInputDialog(type);
                    return;
                }
                sendContact(type,contact,showConfirmed);
            }
        }

        @Override
        public void uploadContacted(String custmerUserId) {
            if (!isAddAndAttachSafe()) {
                return;
            }
            // An empty customer id falls back to partJobApplyId as text. For example, id 0 becomes
            // "0".
            if (TextUtils.isEmpty(custmerUserId)) {
                custmerUserId = partJobApplyId+"";
            }
            CommonApiPresenter presenter = new CommonApiPresenter(getActivity());
            presenter.uploadUserContacted(custmerUserId);

        }

        @Override
        public void lanchQQChat(String contact) {
            if (!isAddAndAttachSafe()) {
                return;
            }
            // Passes the contact and partJobId to ApiSignUtil.launchQQChat while the fragment is
            // still attached.
            ApiSignUtil.launchQQChat(getActivity(), contact,partJobId);
        }
    };

    /**
     * 加载最近30天报名状态
     */
    private void loadRecentJobApplyStatus() {
        // Sends the peer's IM id as the company id and the logged-in user as the student id. The
        // reply sets the layout's time state.
        if (chatInfo == null) {
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("companyTxImId", chatInfo.getId());
        map.put("studentTxImId", ClientTypeHelper.getLoginUser());
        disposables.add(messageApi.getRecentThirtyDaysJobApplyStatus(map).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Response<BaseResponse<RecentThirtyDaysBean>>>() {
            @Override
            public void accept(Response<BaseResponse<RecentThirtyDaysBean>> response) throws Exception {
                // A valid reply passes isJobApplyStatus() to the layout. Any unsuccessful or empty
                // reply passes true, and errors leave the state unchanged.
                if (response.isSuccessful()
                && response.body() != null
                && response.body().getSuccess()
                        && response.body().getData() != null){
                    if (chatLayout != null) {
                        chatLayout.updateTimeState(response.body().getData().isJobApplyStatus());
                    }
                }else{
                    if (chatLayout != null) {
                        chatLayout.updateTimeState(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * 标记所有消息为已读
     */
    private void markMessagesRead() {
        // Runs from onActivityCreated and onDestroy, with the peer as sender and the logged-in
        // user as receiver. The reply and any error are ignored.
        if (chatInfo == null || messageApi == null) {
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("fromAccountId", chatInfo.getId());
        map.put("toAccountId",ClientTypeHelper.getLoginUser());
        messageApi.messageHaveRead(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse>>() {
                    @Override
                    public void accept(Response<BaseResponse> response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Attaches the current ids plus the app key, build type, version code and channel to the
     * layout's outgoing message info. It is called again whenever loadBusinessIds finds new ids,
     * and it does nothing until chatLayout exists.
     */
    public void setMessageExtra() {
        if (chatLayout != null) {
            InfoBaseMessage infoBaseMessage = new InfoBaseMessage();
            infoBaseMessage.partJobApplyId = partJobApplyId;
            infoBaseMessage.partJobId = partJobId;
            infoBaseMessage.appKey = CommonLoginInterceptor.appKey;
            infoBaseMessage.versionName = MessageApplication.buildType;
            infoBaseMessage.versionCode = MessageApplication.versionCode;
            infoBaseMessage.channel = AppConfig.defaultStatus;
            chatLayout.setupInfoBaseMessage(infoBaseMessage);
        }
    }

}
