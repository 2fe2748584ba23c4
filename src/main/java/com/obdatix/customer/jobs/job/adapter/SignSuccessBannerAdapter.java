/*
 * Shows banner images in a ViewPager, one new FIT_XY ImageView per page, each loaded from the
 * banner's image URL. A tap sends tracking data and then jumps to the banner's JumpEntity through
 * JumpUtil. getItemPosition always returns POSITION_NONE, so after notifyDataSetChanged the pager
 * recreates every page and new banners show. statisticsType chooses the event-id prefix and should
 * be set before taps.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ImageUrlUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.quanovan.qtracker.statistics.QTStatisticsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignSuccessBannerAdapter extends PagerAdapter {

    private Context context;
    private List<JumpEntity> banners = new ArrayList<>();
    private int statisticsType = 0;

    private TrackPositionIdEntity positionId;

    public SignSuccessBannerAdapter(Context context, List<JumpEntity> banners) {
        this.positionId = new TrackPositionIdEntity(1083L, 1004L);
        this.context = context;
        // The caller's list is held as given, not copied.
        this.banners = banners;

    }

    /**
     * A null or empty list is ignored and the current banners stay. Otherwise a different held
     * list is cleared before being replaced, which also empties the list object the caller passed
     * in earlier.
     */
    public void setBannerList(List<JumpEntity> banners){
        if (banners != null && banners.size() > 0) {
            if (this.banners != banners) {
                this.banners.clear();
            }
            this.banners = banners;
            notifyDataSetChanged();
        }
    }
    public void setStatisticsType(int statisticsType){
        this.statisticsType = statisticsType;
    }
    @Override
    public int getCount() {
        return (ListUtils.isEmpty(banners)) ? 0 : banners.size();
    }
    public JumpEntity getItem(int position) {
        return banners.get(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null && object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With no banners a blank view is still added, so the pager gets a page object back.
        if (ListUtils.isEmpty(banners)) {
            container.addView(imageView);
        } else {
            String bannerUrl = banners.get(position).image;
            if (!StringUtils.isEmpty(bannerUrl)) {
                bannerUrl = ImageUrlUtils.dealImgUrl(bannerUrl);
                Uri imageUri = Uri.parse(bannerUrl);
                ImageLoaderHolder.getLoader().displayImage(imageView, imageUri);
            }
            // The listener is given this adapter and the page position.
            imageView.setOnClickListener(new BannerClickListener(this, position));
            container.addView(imageView);
        }
        return imageView;
    }

    final void onBannerClick(int position, View v) {
        sendStatistics(position);
        JumpUtil.jump(context, banners.get(position));
    }

    private void sendStatistics(final int position) {
        JumpEntity emptyJump = new JumpEntity();
        JumpEntity jumpEntity = banners!=null && banners.size()>position?banners.get(position):emptyJump;
        EventStatistics.statisticNewEventActionC(positionId, position + 1, jumpEntity);
        List<QTStatisticsBean> list = new ArrayList<>();
        QTStatisticsBean qtStatisticsBean = new QTStatisticsBean();
        // Positions are reported 1-based and zero-padded to four digits. For example,
        // statisticsType 2 with position 0 gives "C0260001".
        String format = String.format(Locale.US, "%04d", position + 1);
        switch (statisticsType) {
            case 1:
                qtStatisticsBean.setEventId("C049" + format);
                break;
            case 2:
                qtStatisticsBean.setEventId("C026" + format);
                break;
            case 3:
                qtStatisticsBean.setEventId("C038" + format);
                break;
            default:
                qtStatisticsBean.setEventId("C000" + format);  //兜底
                break;
        }
        // Attaches the banner's resource id to the event sent in the same list.
        qtStatisticsBean.setResourceId(banners.get(position).resourceId);
        list.add(qtStatisticsBean);
        StatisticsUtil.simpleListStatisticsAction(context, list);

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
