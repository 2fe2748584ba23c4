/*
 * Shows one header cell in a virtual-layout list: a fixed title, the current city (tapping it
 * opens city selection), an optional floating ad button, and a looping banner pager with dot
 * indicators. onBindViewHolder pads the items into a ring (last item, all items, first item), and
 * HeadViewHolder.render builds the pager, dots, page listener and a five-second auto-scroll timer
 * from that ring. The adapter, the holder and the timer task all share currentPosition, attached,
 * the timer and the task. The timer thread only posts work to the UI thread, and cancelTimer stops
 * the auto-scroll, which otherwise runs until the next render replaces it.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.adapter.DelegateListAdapter;
import com.obdatix.mobile.qtsui.image.component.QtsViewPager;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.jobs.JobsApplication;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.adapter.BannerAdapter;
import com.obdatix.customer.jobs.homepage.adapter.VGuidePagerAdapter;
import com.obdatix.customer.jobs.homepage.component.host.ActivityHost;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AtHomeHeadAdapter extends DelegateListAdapter<JumpEntity>{
    /**
     * Message code used by scrollHandler to jump from a padding page to its real twin; pending
     * messages with this code are removed before each new one, so only the latest jump runs.
     */
    private final static int SCROLL_WHAT = 1000;
    /**
     * Set on attach and cleared on detach; BannerTimerTask skips its ticks while this is false,
     * but the timer itself keeps running.
     */
    public boolean attached = true;
    private Timer autoScrollTimer;
    private HeadViewHolder.BannerTimerTask bannerTask;
    private VGuidePagerAdapter guideAdapter;
    /**
     * Static track position shared by every instance for the ad button's exposure and click
     * events.
     */
    private static TrackPositionIdEntity AD_TRACK_POSITION = new TrackPositionIdEntity(1001L, 1008L);

    private ActivityHost fragment;
    /**
     * Pager index shared by render, the page listener, the timer task and the attach exposure; it
     * starts at 1 because page 0 is the padding copy of the last banner.
     */
    private int currentPosition = 1; //默认第一个
    private RecyclerView.RecycledViewPool recycledPool;
    private TrackPositionIdEntity trackPosition;
    /**
     * Empty entity sent with the city area's exposure and click events, both at index 100.
     */
    private JumpEntity headEntity = new JumpEntity();

    public AtHomeHeadAdapter(RecyclerView.RecycledViewPool pool, ActivityHost fragment, TrackPositionIdEntity trackPositionIdEntity){
        this.recycledPool = pool;
        this.fragment = fragment;
        this.trackPosition = trackPositionIdEntity;
        // The field is declared below without an initializer, so it must be created here for
        // onBindViewHolder to clear it.
        entities = new ArrayList<>();
    }
    @Override
    public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_home_head, parent, false);
        return new HeadViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // Always exactly one header cell, whatever items holds; the banners live inside that
        // cell's pager.
        return 1;
    }

    /**
     * Padded ring rebuilt on every bind; onViewAttachedToWindow also reads it for exposure.
     */
    private List<JumpEntity> entities;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Example: items [A,B,C] become [C,A,B,C,A], with real banners on pages 1..3. If the
        // switch check hides banners or items is empty, this stays empty and render hides the
        // pager.
        entities.clear();
        if(!SwitchCheck.isHidden(holder.itemView.getContext(), 54) && !ListUtils.isEmpty(items)) {
            entities.add(items.get(items.size() - 1));
            entities.addAll(items);
            entities.add(items.get(0));
        }
        if (holder instanceof HeadViewHolder){
            ((HeadViewHolder) holder).render(entities);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Constant type 10 keeps this cell apart from the 6 and 7 used by RecommendGridAdapter and
        // TitleAdapter.
        return 10;
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attached = true;
        if(holder != null&&entities!=null){
            int index = currentPosition;
            // Index 0 is skipped because it is the padding copy, not a real banner.
            if(index>0&&entities.size() > index ){
                EventStatistics.statisticNewEventActionP(trackPosition,index,entities.get(index),true);
            }
        }
        if (holder instanceof HeadViewHolder){
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // Ad exposure is reported only while the button is visible: value 1 with one ad id
            // when it has not been clicked today, otherwise value 2 with the other.
            if(headViewHolder.adButton.getVisibility()==View.VISIBLE){
                //判断今天是否还没有点击广告
                boolean notClicked = headViewHolder.isAdNotClickedToday(headViewHolder.adButton.getContext());
                if(notClicked){
                    EventStatistics.statisticADEventActionP(AD_TRACK_POSITION,1L, JobsApplication.tuiaAdEgg);
                }else {
                    EventStatistics.statisticADEventActionP(AD_TRACK_POSITION,2L,JobsApplication.tuiaGameCenter);
                }
            }
            long index = 100L;
            EventStatistics.statisticNewEventActionP(trackPosition,index,headEntity);
        }
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only pauses the auto-scroll ticks; the timer is cancelled only through cancelTimer or
        // the next setupBanner.
        attached = false;
    }

    /**
     * Cancels and nulls both the timer and its task so that setupBanner creates fresh ones; a
     * second call does nothing more.
     */
    public void cancelTimer() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }

        if (bannerTask != null) {
            bannerTask.cancel();
            bannerTask = null;
        }
    }

    /**
     * Inner (non-static) so it can read and write the adapter's currentPosition, attached, timer
     * and fragment.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {


        private TextView titleView;
        private TextView contentView;
        private ImageView adButton;
        private TextView cityText;
        private ViewGroup cityLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            viewPager = (QtsViewPager) itemView.findViewById(R.id.top_res);
            dotLayout = (LinearLayout) itemView.findViewById(R.id.ll_tips_dot);
            adButton = itemView.findViewById(R.id.floatingAdButton);
            cityText = itemView.findViewById(R.id.tv_select_city);
            cityLayout = itemView.findViewById(R.id.ll_city);

            titleView.setText(itemView.getContext().getString(R.string.app_name)+" 安全省心");
            contentView.setText("高薪 日结 种类多");

            cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    EventStatistics.statisticNewEventActionC(trackPosition,100L,headEntity);
                    // Casts the view's context to Activity, so the cell must be inflated with an
                    // Activity context; 1010 is the request code returned to the host.
                    RouteRegistry.ToolRoutes.routeToSelectCity((Activity) itemView.getContext(),1010);
                }
            });

        }

        private void bindAdButton() {
            Context context = itemView.getContext();
            boolean hidden = SwitchCheck.isHiddenAd(context, 31);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            int visible = hidden ? View.INVISIBLE : View.VISIBLE;
            adButton.setVisibility(visible);

            if(visible==View.VISIBLE) {
                adButton.setOnClickListener(new ContextClickListener(this,context));
            }
        }
        /**
         * Stores the click time under last_ad_click_time, which isAdNotClickedToday reads back.
         * The cast requires the host to be an AtHomeJobFragment.
         */
        final void onAdClicked(Context context,View v){
            Toast.makeText(context,"先砸个金蛋试试手气吧~",Toast.LENGTH_SHORT).show();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putLong("last_ad_click_time", System.currentTimeMillis()).apply();
            EventStatistics.statisticADEventActionC(AD_TRACK_POSITION, 1L, JobsApplication.tuiaAdEgg);
            ((AtHomeJobFragment) fragment).showAd(true);
        }

        public QtsViewPager viewPager;//banner
        private LinearLayout dotLayout;
        private List<View> dotViews;

        /**
         * Expects the padded ring from onBindViewHolder. It refreshes the ad button and the city
         * label, then either hides the pager or rebuilds its adapter, dots, listener and timer.
         */
        public void render(List<JumpEntity> bannerBeans) {
            bindAdButton();
            String cityName = DBUtil.getCityName(itemView.getContext());
            // City label priority: stored city name, then located city, then a fixed name when the
            // stored city id is 87; otherwise the label is left unchanged.
            if(!TextUtils.isEmpty(cityName))
                cityText.setText(cityName);//获取平台城市
            else if(!TextUtils.isEmpty(SPUtil.getLocationCity(itemView.getContext())))
                cityText.setText(SPUtil.getLocationCity(itemView.getContext()));//获取定位
            else if(DBUtil.getCityId(itemView.getContext())==87)
                cityText.setText("杭州");
            // More than 3 padded entries means at least two real banners. One banner gives
            // [A,A,A], so swiping is disabled.
            if (bannerBeans != null && bannerBeans.size() > 3) {
                viewPager.setScrollAble(true);
            } else {
                viewPager.setScrollAble(false);
            }

            if (ListUtils.isEmpty(bannerBeans)) {
                viewPager.setVisibility(View.GONE);
                dotLayout.setVisibility(View.GONE);

            } else {
                viewPager.setVisibility(View.VISIBLE);
                dotLayout.setVisibility(View.VISIBLE);
                LinearLayoutHelper wrapperHelper = new LinearLayoutHelper();
                BannerAdapter bannerAdapter = new BannerAdapter(itemView.getContext(), wrapperHelper, 1);
                // A new pager adapter is built on every render and kept in the adapter's
                // guideAdapter field.
                guideAdapter = new VGuidePagerAdapter(itemView.getContext(), bannerAdapter, bannerBeans, recycledPool, trackPosition);

                viewPager.setAdapter(guideAdapter);

                setupBanner(itemView.getContext(), bannerBeans, dotLayout, viewPager);
                int imgRoundRadius = DensityUtil.dp2px(itemView.getContext(), 8);
                guideAdapter.setImgRoundRadius(imgRoundRadius);
                guideAdapter.setOnItemClickListener(new VGuidePagerAdapter.OnItemClickListener() {
                    @Override
                    public void onImageViewClick(JumpEntity jumpEntity) {
                        Context context = HeadViewHolder.this.itemView.getContext();
                        if (context == null || jumpEntity == null)
                            return;
                        JumpUtil.jump(context, jumpEntity);
                    }
                });

                // Clearing first stops listeners from piling up across renders.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // When a scroll settles (offset 0) on a padding page, it queues a jump to
                        // the real twin. With [C,A,B,C,A], settling on page 0 jumps to 3 and
                        // settling on page 4 jumps to 1. Sending a message lets the jump run after
                        // this callback returns.
                        int size = bannerBeans.size() - 1;
                        if (bannerBeans.size() > 1
                                && positionOffset == 0
                                && (position == 0 || position == size))
                        {
                            if (position == 0)
                                position = bannerBeans.size() - 2;
                            else if(position == size)
                                position = 1;

                            Message msg = new Message();
                            msg.arg1 = position;
                            msg.what = SCROLL_WHAT;
                            scrollHandler.removeMessages(SCROLL_WHAT);
                            scrollHandler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // currentPosition can be larger than the dot count after the list shrinks,
                        // so it is clamped before its old dot is reset.
                        if (dotViews == null || dotViews.size() == 0) return;
                        if (dotViews.size() <= currentPosition) { //位置超出指示点数量时修正
                            currentPosition = dotViews.size() - 1;
                        }

                        dotViews.get(currentPosition).setBackgroundResource(R.drawable.common_banner_dot_normal);
                        // There is one dot per padded entry, so the page position indexes dotViews
                        // directly; the padding dots are invisible.
                        currentPosition = position;

                        dotViews.get(position).setBackgroundResource(R.drawable.common_banner_dot_selected);
                        if (ViewLayoutUtil.isVisible(viewPager)) {
                            int banners = bannerBeans.size()-1;
                            // Exposure only when there are multiple real banners and the pager is
                            // visible. For size 5, banners is 4: page 0 maps to 3 and page 4 maps
                            // to 1.
                            if(bannerBeans.size()>3){
                                int index = position;
                                //将首尾占位页映射到真实位置
                                if (index == 0)
                                    index = banners-1;
                                else if(index == banners)
                                    index = 1;

                                EventStatistics.statisticNewEventActionP(trackPosition, index, bannerBeans.get(currentPosition), true);
                            }}
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                if (bannerBeans != null) {
                    // Restores the page kept in currentPosition; the exposure below fires only for
                    // a real page, never a padding one.
                    viewPager.setCurrentItem(currentPosition);
                    if(currentPosition>0&&currentPosition<bannerBeans.size()-1){
                        EventStatistics.statisticNewEventActionP(trackPosition, currentPosition, bannerBeans.get(currentPosition));
                    }
                }
            }
        }

        /**
         * 当天是否还没有点击金蛋
         * @param context
         */
        private boolean isAdNotClickedToday(Context context) {
            // Falls back to -1 when no click is stored; that time is never today, so the method
            // returns true. The dates are compared by year, month and day in local time.
            long time = PreferenceManager.getDefaultSharedPreferences(context)
                    .getLong("last_ad_click_time", -1L);
            Date now = new Date();
            Date recordedDate = new Date(time);
            boolean isSameDay = now.getYear() == recordedDate.getYear()
                    && now.getMonth() == recordedDate.getMonth()
                    && now.getDate() == recordedDate.getDate();

            return !isSameDay;
        }


        /**
         * Rebuilds the dot row and restarts the auto-scroll timer; the old timer is always
         * cancelled first so two timers never tick together.
         */
        private void setupBanner(Context context, List<JumpEntity> mTopResAdList, LinearLayout topLayout, QtsViewPager mViewPager) {
            topLayout.removeAllViews();
            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
            }

            if (!ListUtils.isEmpty(mTopResAdList)) {

                if (dotViews == null) {
                    dotViews = new ArrayList<>();
                } else {
                    dotViews.clear();
                }
                // Dots are built only for more than one entry. Each padded entry gets one dot, the
                // first and last are invisible, and the dot at currentPosition starts out
                // selected.
                if (mTopResAdList.size() > 1) {
                    int width = DensityUtil.dp2px(context, 5);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(width, width));
                    int imgRoundRadius = DensityUtil.dp2px(context, 3);
                    for (int i = 0; i < mTopResAdList.size(); i++) {

                        View view = new View(context);
                        dotViews.add(view);
                        if (i == currentPosition) {
                            view.setBackgroundResource(R.drawable.common_banner_dot_selected);
                        } else {
                            view.setBackgroundResource(R.drawable.common_banner_dot_normal);
                        }
                        params.leftMargin = imgRoundRadius;
                        params.rightMargin = imgRoundRadius;
                        if(i==0||i == mTopResAdList.size()-1){
                            view.setVisibility(View.INVISIBLE);
                        }
                        topLayout.addView(view, params);

                    }
                }
                // Three or fewer entries means a single real banner, so the dot row is hidden.
                if (mTopResAdList.size() <= 3) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                }
                if (mTopResAdList.size() > 1) {
                    if (autoScrollTimer != null)
                    {
                        autoScrollTimer.cancel();
                        autoScrollTimer = null;
                    }
                    autoScrollTimer = new Timer();
                    if (bannerTask != null) {
                        bannerTask.cancel();
                        bannerTask  = null;
                    }
                    bannerTask = new BannerTimerTask(mViewPager);
                    // The first tick comes after 5 seconds, then one every 5 seconds.
                    autoScrollTimer.schedule(bannerTask, 5000L, 5000L);
                }
            }
        }

        /**
         * The no-argument Handler binds to the Looper of the thread that creates the holder (the
         * UI thread in onCreateViewHolder), so handleMessage runs there.
         */
        private Handler scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != SCROLL_WHAT || viewPager == null) {
                    return;
                }
                // false turns off the slide animation, so the jump from a padding page to its twin
                // does not show.
                viewPager.setCurrentItem(msg.arg1,false);
            }
        };

        /**
         * Runs on the Timer's background thread; each tick checks the host and the attach state,
         * then posts the page advance to the UI thread.
         */
        private class BannerTimerTask extends TimerTask {

            private QtsViewPager pager;

            BannerTimerTask(QtsViewPager viewPager) {
                this.pager = viewPager;
            }

            @Override
            public void run() {
                if (fragment.getActivity() == null) {
                    return;
                }
                // The tick is skipped while the cell is detached, after cancel has nulled the
                // pager, or when the fragment is no longer added.
                if (!attached || this.pager == null || !fragment.isAdded() || fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(() -> {
                    // Advances currentPosition and wraps from the last dot to 0. Landing on the
                    // last padding page makes onPageScrolled jump back to page 1, and
                    // setCurrentItem also fires onPageSelected, which updates the dots again.
                    if (this.pager != null && dotViews.size() != 0) {
                        dotViews.get(currentPosition).setBackgroundResource(R.drawable.common_banner_dot_normal);
                        if (currentPosition == dotViews.size() - 1) {
                            currentPosition = 0;
                        } else {
                            currentPosition++;
                        }
                        dotViews.get(currentPosition).setBackgroundResource(R.drawable.common_banner_dot_selected);
                        pager.setCurrentItem(currentPosition);
                    }
                });
            }

            @Override
            public boolean cancel() {
                // Nulling the pager makes a run that is already posted see null and do nothing.
                pager = null;
                return super.cancel();
            }
        }
    }
}
