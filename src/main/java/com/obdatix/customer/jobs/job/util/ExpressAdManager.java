/*
 * Merges up to four feed ads into a job list at fixed rows 4, 9, 16 and 23. Each slot has its own
 * cached ad, rendered View and shown flag. getSize, getType and toDataSetPosition combine those
 * flags with the source list so an adapter can count rows, tell ad rows from job rows and map a
 * row back to a job index. getExpressAd loads and caches the ad for one slot through a lazily
 * created NativeAdLoader, and destroy releases the cached ads. The remove methods clear a slot and
 * refreshAdStatus re-enables every slot. homePage picks between two sets of ad code ids and two
 * switch checks.
 */
package com.obdatix.customer.jobs.job.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.entity.TTAdManagerHolder;
import com.obdatix.customer.jobs.job.entity.WorkEntity;

import java.util.List;

public class ExpressAdManager {
    /**
     * Slot positions are row indexes that already count the ad rows. Every per-slot method
     * compares against these four values, and any other position is ignored or gets a default.
     */
    private static final int FIRST_POSITION = 4;
    private static final int SECOND_POSITION = 9;
    private static final int THIRD_POSITION = 16;
    private static final int FOURTH_POSITION = 23;

    private TTNativeExpressAd firstAd;
    private TTNativeExpressAd secondAd;
    private TTNativeExpressAd thirdAd;
    private TTNativeExpressAd fourthAd;
    /**
     * The flags start true, so every slot counts as an ad row until it is removed. The remove
     * methods set them false, and only refreshAdStatus sets them back to true.
     */
    private boolean firstAdShown = true;
    private boolean secondAdShown = true;
    private boolean thirdAdShown = true;
    private boolean fourthAdShown = true;
    private boolean homePage = true;
    private NativeAdLoader expressAdLoader;
    private View firstView;
    private View secondView;
    private View thirdView;
    private View fourthView;
    private List<WorkEntity> sourceData;

    public ExpressAdManager(List<WorkEntity> sourceData, boolean homePage) {
        this.sourceData = sourceData;
        this.homePage = homePage;
    }

    public void setSourceData(List<WorkEntity> sourceData) {
        this.sourceData = sourceData;
    }

    /**
     * 刷新广告状态，把第4、9、16和23条位置广告重置为显示状态
     */
    public void refreshAdStatus() {
        removeFirstExpressAd();
        removeSeconedExpressAd();
        removeThiExpressAd();
        removeFourThExpressAd();
        firstAdShown = true;
        secondAdShown = true;
        thirdAdShown = true;
        fourthAdShown = true;
    }

    public boolean adIsHomePage() {
        return homePage;
    }

    /**
     * 删除第4条位置的广告时调用
     */
    public void removeFirstExpressAd() {
        this.firstAd = null;
        this.firstView = null;
        this.firstAdShown = false;
    }

    /**
     * 删除第9条位置的广告时调用
     */
    public void removeSeconedExpressAd() {
        this.secondAd = null;
        this.secondView = null;
        this.secondAdShown = false;
    }

    /**
     * 删除第16条位置的广告时调用
     */
    public void removeThiExpressAd() {
        this.thirdAd = null;
        this.thirdView = null;
        this.thirdAdShown = false;
    }

    /**
     * 删除第23条位置的广告时调用
     */
    public void removeFourThExpressAd() {
        this.fourthAd = null;
        this.fourthView = null;
        this.fourthAdShown = false;
    }

    /**
     * 移除指定位置的广告
     */
    public void removeFormPosition(int position) {
        if (position == FIRST_POSITION) {
            removeFirstExpressAd();
        } else if (position == SECOND_POSITION) {
            removeSeconedExpressAd();
        } else if (position == THIRD_POSITION) {
            removeThiExpressAd();
        } else if (position == FOURTH_POSITION) {
            removeFourThExpressAd();
        }
    }

    /**
     * 保存指定位置广告的View
     */
    public void putView(int position, View view) {
        if (position == FIRST_POSITION) {
            this.firstView = view;
        } else if (position == SECOND_POSITION) {
            this.secondView = view;
        } else if (position == THIRD_POSITION) {
            this.thirdView = view;
        } else if (position == FOURTH_POSITION) {
            this.fourthView = view;
        }
    }


    /**
     * Counts the job rows plus each enabled slot that the list is long enough to reach. With 10
     * jobs and all flags true, slots 4 and 9 qualify, giving 12. With 4 jobs the result is 5, and
     * slot 4 is the last row. With 3 jobs no slot qualifies, giving 3.
     */
    public int getSize() {
        int adCount = 0;
        if (this.sourceData.size() >= FIRST_POSITION && firstAdShown) {
            adCount++;
        }
        if (this.sourceData.size() >= SECOND_POSITION && secondAdShown) {
            adCount++;
        }
        if (this.sourceData.size() >= THIRD_POSITION && thirdAdShown) {
            adCount++;
        }
        if (this.sourceData.size() >= FOURTH_POSITION && fourthAdShown) {
            adCount++;
        }
        adCount += this.sourceData.size();
        return adCount;
    }

    /**
     * Returns 50 for an ad row and 40 for a job row. Ad rows exist only while
     * SwitchCheck.isHiddenAd returns false for the page's switch (29 on the home page, 30
     * elsewhere) and the position is an enabled slot. Otherwise every row is 40.
     */
    public int getType(int position, Context context) {
        boolean hiddenAd ;
        if (homePage){
            hiddenAd = !SwitchCheck.isHiddenAd(context,29);
        }else {
            hiddenAd = !SwitchCheck.isHiddenAd(context,30);

        }
        if(hiddenAd){
            if ((position == FIRST_POSITION && firstAdShown) ||
                    (position == SECOND_POSITION && secondAdShown) ||
                    (position == THIRD_POSITION && thirdAdShown) ||
                    (position == FOURTH_POSITION && fourthAdShown)
            ) {
                return 50;
            } else {
                return 40;
            }
        }
        else{
            return 40;
        }
    }

    /**
     * Converts a row index to a job index by subtracting one for each enabled slot strictly before
     * the row. With ads switched off, the row is returned as is. For row 10 with all flags true,
     * slots 4 and 9 lie before it, giving index 8. An ad row such as 4 comes back unchanged, so
     * getType should be checked first.
     */
    public int toDataSetPosition(int position, Context context) {
        boolean hiddenAd ;
        if (homePage){
            hiddenAd = !SwitchCheck.isHiddenAd(context,29);
        }else {
            hiddenAd = !SwitchCheck.isHiddenAd(context,30);

        }
        if(hiddenAd){
            int index = position;
            if (position > FIRST_POSITION && firstAdShown) {
                index--;
            }
            if (position > SECOND_POSITION && secondAdShown) {
                index--;
            }
            if (position > THIRD_POSITION && thirdAdShown) {
                index--;
            }
            if (position > FOURTH_POSITION && fourthAdShown) {
                index--;
            }
            return index;
        }
        else{
            return position;
        }

    }

    /**
     * Requests one ad for a slot. Only an Activity context starts a load; any other context gets
     * onError with code 0 at once. The loader is created on first use and reused until destroy
     * drops it.
     */
    public void getExpressAd(final int position, Context context, final ExpressAdCallback callback) {
        if (expressAdLoader == null) {
            expressAdLoader = new NativeAdLoader(TTAdManagerHolder.get().createAdNative(context));
        }
        String adCodeId = "";
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result reaches the callback as null and leaves the slot's cached ad
                // unchanged.
                if (ListUtils.isEmpty(list)) {
                    callback.onNativeExpressAdLoad(null);
                } else {
                    callback.onNativeExpressAdLoad(list.get(0));
                    // The first ad is cached under its slot after the callback runs, so destroy
                    // can release it later. Positions other than the four slots reach the callback
                    // but are not cached.
                    switch (position) {
                        case FIRST_POSITION:
                            ExpressAdManager.this.firstAd = list.get(0);
                            break;
                        case SECOND_POSITION:
                            ExpressAdManager.this.secondAd = list.get(0);
                            break;
                        case THIRD_POSITION:
                            ExpressAdManager.this.thirdAd = list.get(0);
                            break;
                        case FOURTH_POSITION:
                            ExpressAdManager.this.fourthAd = list.get(0);
                            break;
                    }
                }
            }
        };
        // Code ids come in pairs per slot: the first of each pair is used on the home page and the
        // second elsewhere, matching getAdCodeId.
        if (context instanceof Activity) {
            if (position == FIRST_POSITION) {
                adCodeId = homePage ? NativeAdLoader.adCodeA : NativeAdLoader.adCodeE;
            } else if (position == SECOND_POSITION) {
                adCodeId = homePage ? NativeAdLoader.adCodeB : NativeAdLoader.adCodeF;
            } else if (position == THIRD_POSITION) {
                adCodeId = homePage ? NativeAdLoader.adCodeC : NativeAdLoader.adCodeG;
            } else if (position == FOURTH_POSITION) {
                adCodeId = homePage ? NativeAdLoader.adCodeD : NativeAdLoader.adCodeH;
            }
            expressAdLoader.loadListAd((Activity) context, adCodeId,homePage, listener);
        } else {
            callback.onError(0, "qtsAdError: context Not instanceOf Activity");
        }
    }

    /**
     * Releases every cached ad and drops the loader, so the next getExpressAd builds a new one.
     * Views and flags keep their values.
     */
    public void destroy() {
        if (firstAd != null) {
            firstAd.destroy();
        }
        if (secondAd != null) {
            secondAd.destroy();
        }
        if (thirdAd != null) {
            thirdAd.destroy();
        }
        if (fourthAd != null) {
            fourthAd.destroy();
        }
        this.expressAdLoader = null;
    }

    /**
     * Returns the View stored by putView for a slot. Any other position, or a cleared slot, gives
     * null.
     */
    public View getView(int position) {
        if (position == FIRST_POSITION) {
            return firstView;
        } else if (position == SECOND_POSITION) {
            return secondView;
        } else if (position == THIRD_POSITION) {
            return thirdView;
        } else if (position == FOURTH_POSITION) {
            return fourthView;
        }
        return null;
    }

    /**
     * Numbers the slots 1 to 4 in row order, from row 4 to row 23. Any other position gives 0.
     */
    public long getTrackerId(int position) {
        long id;
        if (position == SECOND_POSITION) {
            id = 2;
        } else if (position == FIRST_POSITION) {
            id = 1;
        } else if (position == THIRD_POSITION) {
            id = 3;
        } else if (position == FOURTH_POSITION) {
            id = 4;
        } else {
            id = 0;
        }
        return id;
    }

    /**
     * Uses the same slot-to-code mapping as getExpressAd; non-slot positions give "0".
     */
    public String getAdCodeId(int position) {
        String adcdeId;
        if (position == SECOND_POSITION) {
            adcdeId = homePage ? NativeAdLoader.adCodeB : NativeAdLoader.adCodeF;
        } else if (position == FIRST_POSITION) {
            adcdeId = homePage ? NativeAdLoader.adCodeA : NativeAdLoader.adCodeE;
        } else if (position == THIRD_POSITION) {
            adcdeId = homePage ? NativeAdLoader.adCodeC : NativeAdLoader.adCodeG;
        } else if (position == FOURTH_POSITION) {
            adcdeId = homePage ? NativeAdLoader.adCodeD : NativeAdLoader.adCodeH;
        } else {
            adcdeId = "0";
        }
        return adcdeId;
    }


    /**
     * Receives either a loaded ad (null when the load returned none) or an error code with its
     * message.
     */
    public interface ExpressAdCallback {
        void onError(int code, String message);

        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }
}
