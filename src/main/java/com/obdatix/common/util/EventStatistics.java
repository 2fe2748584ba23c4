/*
 * Turns exposure (eventType 1) and click (eventType 2) signals into tracker events and hands them
 * to QTracker. Each public recorder builds an EventEntity with the builder and stamps it with the
 * current page id. The position-based recorders also set a third position id of 1000 plus
 * positionSec, and every path ends in addEvent. Exposures are filtered by passThrottle, except on
 * the WithoutCheckMultiShow and AD exposure paths; statisticEventActionC is the only click that is
 * throttled. The throttle keeps the last time seen for each key in the static map lastEventTimes.
 * addEvent drops events whose position id is null or shorter than four characters, may merge an
 * authorized key into the remark, and submits every other event twice.
 */
package com.obdatix.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.Remark;
import com.obdatix.lib.base.ScreenConfig;
import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.entity.EventEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件统计
 * eventType：1 曝光，2 点击
 * businessType：1 兼职，2 任务，3 内部事件，17 CustomJob，21 广告
 */
public class EventStatistics {
    private static final String TAG = EventStatistics.class.getSimpleName();
    /**
     * Static value that callers set and read back through the accessors below; it starts at 1000
     * and one value serves the whole process.
     */
    private static long envPositionIdFir = 1000;

    public static void setEnvPositionIdFir(long envPositionIdFir) {
        EventStatistics.envPositionIdFir = envPositionIdFir;
    }

    public static long getEnvPositionIdFir() {
        return envPositionIdFir;
    }

    /**
     * 点击
     *
     * @param mTrackPositionIdEntity
     * @param positionSec
     */
    public static void statisticEventActionC(TrackPositionIdEntity mTrackPositionIdEntity, long positionSec) {
        // Unlike the other click recorders, this one is throttled, so a second click on the same
        // position key within 999 ms is dropped. The null check comes first so the builder never
        // reads fields of a null entity.
        if (mTrackPositionIdEntity != null && passThrottle(mTrackPositionIdEntity, positionSec)) {
            // The third position id is derived rather than passed: positionSec 7 becomes 1007,
            // while the first two ids come straight from the entity.
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mTrackPositionIdEntity.positionFir, mTrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(2)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .builder(false);
            // Passing the throttle does not guarantee a send, because addEvent still checks the
            // position id length.
            addEvent(eventEntity);
        }

    }

    /**
     * 曝光
     *
     * @param mTrackPositionIdEntity
     * @param positionSec
     */
    public static void statisticEventActionP(TrackPositionIdEntity mTrackPositionIdEntity, long positionSec) {

        // The throttle key is the same as in the click method above, so a click and an exposure of
        // one slot within 999 ms share one window and the later one is dropped.
        if (mTrackPositionIdEntity != null && passThrottle(mTrackPositionIdEntity, positionSec)) {

            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mTrackPositionIdEntity.positionFir, mTrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(1)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .builder(false);
            addEvent(eventEntity);
        }
    }

    /**
     * 点击、曝光，曝光事件经过节流
     *
     * @param businessType 业务类型
     * @param eventId      事件ID
     * @param eventType    事件类型
     */
    public static void statisticNewEventAction(long businessId, int businessType, String eventId, int eventType) {
        // Only exposures are throttled, and the key is eventId alone, so different businessIds
        // with the same eventId share one window. An exposure with a null eventId reaches
        // ConcurrentHashMap.containsKey, which throws NullPointerException.
        if (eventType != 1 || passThrottle(eventId)) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setBusinessType(businessType)
                    .setBusinessId(businessId)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setEventId(eventId)
                    .setEventType(eventType)
                    .builder(false);
            addEvent(eventEntity);
        }
    }

    /**
     * 点击、曝光，曝光事件经过节流
     *
     * @param businessType 业务类型
     * @param eventId      事件ID
     * @param eventType    事件类型
     * @param remark       备注
     */
    public static void statisticNewEventAction(long businessId, int businessType, String eventId, int eventType, String remark) {
        // Same gate as the overload above: any eventType other than 1 is recorded on every call.
        if (eventType != 1 || passThrottle(eventId)) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setBusinessType(businessType)
                    .setBusinessId(businessId)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setEventId(eventId)
                    .setQtsRemark(remark)
                    .setEventType(eventType)
                    .builder(false);
            addEvent(eventEntity);
        }
    }

    /**
     * 点击、曝光
     *
     * @param mTrackPositionIdEntity 用以位置统计
     * @param positionSec
     * @param contentId              内容ID
     * @param eventType              事件类型
     * @param businessId             业务ID
     * @param businessType           业务类型
     * @param singleFire             传给 builder 的标志
     * @param args                   args[0] 距离，args[1] 备注
     */
    public static void statisticNewEventAction(TrackPositionIdEntity mTrackPositionIdEntity, long positionSec, long contentId, int eventType, long businessId, int businessType, boolean singleFire, String... args) {
        // A null entity drops the event whatever its type. For exposures the key is made from the
        // entity's two ids and 1000 + positionSec, so the same slot shown twice within 999 ms is
        // recorded once.
        if (mTrackPositionIdEntity != null && (eventType != 1 || passThrottle(mTrackPositionIdEntity, positionSec))) {
            EventEntity.EventBuider eventBuider = new EventEntity.EventBuider()
                    .setThreePositionId(mTrackPositionIdEntity.positionFir, mTrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setContentId(contentId)
                    .setEventType(eventType)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessType(businessType)
                    .setBusinessId(businessId);
            // args can be null only if a caller passes an explicit null array. One element sets
            // distance only; two or more also set remark, and any further elements are ignored.
            if (null != args) {
                if (args.length > 0)
                    eventBuider.setDistance(args[0]);
                if (args.length > 1) eventBuider.setRemark(args[1]);
            }
            // singleFire goes to builder unchanged; the wrappers below pass true for part-time job
            // clicks and false by default for exposures.
            EventEntity eventEntity = eventBuider.builder(singleFire);
            addEvent(eventEntity);
        }
    }

    /**
     * 内部事件点击
     *
     * @param eventEntity
     */
    public static void statisticInternalNewEventActionC(EventEntity eventEntity) {
        // The type fields and page id are written onto the caller's own entity, so that object is
        // changed after the call. A null entity throws NullPointerException here, and no throttle
        // applies.
        eventEntity.setBusinessType(3);
        eventEntity.setEventType(2);
        eventEntity.setCurrentId(QTracker.getCurrentPageId());
        addEvent(eventEntity);

    }

    /**
     * 内部事件点击
     *
     * @param businessId
     * @param positionThi 业务自定义id
     */
    public static void statisticInternalNewEventActionC(long businessId, String positionThi) {
        // Goes through the string-keyed overload with businessType 3 and eventType 2, so it is
        // never throttled.
        statisticNewEventAction(businessId, 3, positionThi, 2);
    }

    /**
     * 内部事件曝光
     *
     * @param businessId
     * @param positionThi 业务自定义id
     */
    public static void statisticInternalNewEventActionP(long businessId, String positionThi) {
        // Same route with eventType 1, so repeated exposures of one positionThi within 999 ms are
        // dropped.
        statisticNewEventAction(businessId, 3, positionThi, 1);
    }

    /**
     * 内部事件曝光
     *
     * @param mTrackPositionIdEntity 用以位置统计
     * @param positionSec
     * @param positionThi            业务自定义id
     */
    public static void statisticInternalNewEventActionP(TrackPositionIdEntity mTrackPositionIdEntity, long positionSec, Long positionThi) {
        // positionThi is auto-unboxed into the long businessId parameter, so a null Long throws
        // NullPointerException; contentId is fixed at 0.
        statisticNewEventAction(mTrackPositionIdEntity, positionSec, 0, 1, positionThi, 3, false);
    }

    /**
     * 兼职点击
     *
     * @param mTrackPositionIdEntity 用以位置统计
     * @param positionSec
     * @param positionThi            业务自定义id
     * @param args
     */
    public static void statisticPartimeJobNewEventActionC(TrackPositionIdEntity mTrackPositionIdEntity, long positionSec, long positionThi, String... args) {
        // Records a click with businessType 1, contentId 0 and singleFire true; it is not
        // throttled because eventType is 2.
        statisticNewEventAction(mTrackPositionIdEntity, positionSec, 0, 2, positionThi, 1, true, args);
    }


    /**
     * 兼职曝光
     *
     * @param mTrackPositionIdEntity 用以位置统计
     * @param positionSec
     * @param positionThi            业务自定义id
     * @param args
     */
    public static void statisticPartimeJobNewEventActionP(TrackPositionIdEntity mTrackPositionIdEntity, long positionSec, long positionThi, String... args) {
        // Defaults singleFire to false.
        statisticPartimeJobNewEventActionP(mTrackPositionIdEntity, positionSec, positionThi, false, args);
    }

    public static void statisticPartimeJobNewEventActionP(TrackPositionIdEntity mTrackPositionIdEntity, long positionSec, long positionThi, boolean singleFire, String... args) {
        statisticNewEventAction(mTrackPositionIdEntity, positionSec, 0, 1, positionThi, 1, singleFire, args);
    }


    /**
     * 点击
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param jumpEntity             提供 contentId、距离及业务信息
     */
    public static void statisticNewEventActionC(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, JumpEntity jumpEntity) {
        // Defaults singleFire to true for clicks.
        statisticNewEventActionC(mtrackPositionIdEntity, positionSec, jumpEntity, true);
    }


    /**
     * 点击
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param jumpEntity             提供 contentId、距离及业务信息
     */
    public static void statisticNewEventActionC(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, JumpEntity jumpEntity, boolean singleFire) {
        // Both the entity and jumpEntity are required; this click path never consults the
        // throttle.
        if (mtrackPositionIdEntity != null && jumpEntity != null) {
            EventEntity.EventBuider eventBuider = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setContentId(jumpEntity.contentId)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setEventType(2);

            // A null or empty distance leaves the builder's distance untouched instead of setting
            // an empty string.
            if (!TextUtils.isEmpty(jumpEntity.distance)) {
                eventBuider.setDistance(jumpEntity.distance);
            }

            // Business fields are chosen in priority order. A positive businessId wins and keeps
            // its own type; otherwise a positive partJobId is sent as type 1; if both are zero or
            // negative, neither field is set. Example: businessId 0 and partJobId 55 give
            // businessId 55 with type 1.
            if (jumpEntity.businessId > 0) {
                eventBuider
                        .setBusinessId(jumpEntity.businessId)
                        .setBusinessType(jumpEntity.businessType);
            } else if (jumpEntity.partJobId > 0) {
                eventBuider
                        .setBusinessId(jumpEntity.partJobId)
                        .setBusinessType(1);
            }

            EventEntity eventEntity = eventBuider.builder(singleFire);
            addEvent(eventEntity);
        }
    }

    /**
     * 曝光统计
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param jumpEntity             提供 contentId、距离及业务信息
     */
    public static void statisticNewEventActionP(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, JumpEntity jumpEntity) {
        // Exposures default isFireNow to false.
        statisticNewEventActionP(mtrackPositionIdEntity, positionSec, jumpEntity, false);
    }

    /**
     * 曝光统计
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param jumpEntity             提供 contentId、距离及业务信息
     * @param isFireNow              传给 builder 的标志
     */
    public static void statisticNewEventActionP(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, JumpEntity jumpEntity, boolean isFireNow) {
        // Because && stops early, the nulls are checked before passThrottle, so a call with a null
        // argument leaves no timestamp in lastEventTimes. A passing call has already recorded its
        // time before it delegates.
        if (mtrackPositionIdEntity != null && jumpEntity != null && passThrottle(mtrackPositionIdEntity, positionSec)
                ) {
            statisticNewEventActionPWithoutCheckMultiShow(mtrackPositionIdEntity, positionSec, jumpEntity, isFireNow);
        }
    }

    /**
     * 曝光统计（不经过节流检查）
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param jumpEntity
     * @param isFireNow              传给 builder 的标志
     */
    public static void statisticNewEventActionPWithoutCheckMultiShow(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, JumpEntity jumpEntity, boolean isFireNow) {
        // Builds the same shape as the JumpEntity click method, with eventType 1. Every call that
        // passes the null check is recorded, however close together the calls are.
        if (mtrackPositionIdEntity != null && jumpEntity != null) {

            EventEntity.EventBuider eventBuider = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setContentId(jumpEntity.contentId)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setEventType(1);

            if (!TextUtils.isEmpty(jumpEntity.distance)) {
                eventBuider.setDistance(jumpEntity.distance);
            }

            // Same business id priority as the click path: businessId first, then partJobId as
            // type 1.
            if (jumpEntity.businessId > 0) {
                eventBuider
                        .setBusinessId(jumpEntity.businessId)
                        .setBusinessType(jumpEntity.businessType);
            } else if (jumpEntity.partJobId > 0) {
                eventBuider
                        .setBusinessId(jumpEntity.partJobId)
                        .setBusinessType(1);
            }
            EventEntity eventEntity = eventBuider.builder(isFireNow);

            addEvent(eventEntity);
        }
    }

    /**
     * 曝光统计（不经过节流检查）
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param jumpEntity
     */
    public static void statisticNewEventActionPWithoutCheckMultiShow(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, JumpEntity jumpEntity) {
        statisticNewEventActionPWithoutCheckMultiShow(mtrackPositionIdEntity, positionSec, jumpEntity, false);
    }

    /**
     * 兼职详情页面事件曝光
     *
     * @param mtrackPositionIdEntity 用以位置统计
     * @param positionSec
     * @param positionThi            业务自定义id
     * @param remark                 备注
     * @param distance               距离
     */
    public static void statisticPartimeNewEventActionP(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long positionThi, String remark, String distance) {

        // Throttled by position key like the other exposures. distance is passed as given, without
        // the empty check used on the JumpEntity paths.
        if (mtrackPositionIdEntity != null && passThrottle(mtrackPositionIdEntity, positionSec)) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(1)
                    .setDistance(distance)
                    .setBusinessType(1)
                    .setBusinessId(positionThi)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setQtsRemark(remark)
                    .builder(false);
            addEvent(eventEntity);
        }
    }

    /**
     * 兼职详情页点击
     *
     * @param mtrackPositionIdEntity 用以位置统计
     * @param positionSec
     * @param positionThi            业务自定义id
     * @param remark                 备注
     * @param distance               距离
     */
    public static void statisticPatimeNewEventActionC(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long positionThi, String remark, String distance) {

        // The matching click skips the throttle and builds with true.
        if (mtrackPositionIdEntity != null) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(2)
                    .setDistance(distance)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessType(1)
                    .setBusinessId(positionThi)
                    .setQtsRemark(remark)
                    .builder(true);

            addEvent(eventEntity);
        }
    }



    /* 任务中心模块事件统计开始 */

    /**
     * 任务曝光
     *
     * @param positionSec
     * @param businessId
     */
    public static void statisticTaskEventActionP(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long businessId) {
        // Task exposures use businessType 2 and the shared position throttle.
        if (mtrackPositionIdEntity != null && passThrottle(mtrackPositionIdEntity, positionSec)) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(1)
                    .setBusinessType(2)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessId(businessId)
                    .builder(false);
            addEvent(eventEntity);
        }
    }


    /**
     * 任务点击
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param businessId
     */
    public static void statisticTaskEventActionC(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long businessId) {
        if (mtrackPositionIdEntity != null) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(2)
                    .setBusinessType(2)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessId(businessId)
                    .builder(true);
            addEvent(eventEntity);
        }
    }


    /* 任务中心模块事件统计结束 */

    /* 穿山甲广告事件统计开始 */

    /**
     * 穿山甲广告曝光
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param businessId
     */
    public static void statisticPangolinEventActionP(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long businessId) {
        // Same pattern with businessType 21, which the class doc lists as advertising.
        if (mtrackPositionIdEntity != null && passThrottle(mtrackPositionIdEntity, positionSec)) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(1)
                    .setBusinessType(21)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessId(businessId)
                    .builder(false);
            addEvent(eventEntity);
        }
    }


    /**
     * 穿山甲广告点击
     *
     * @param mtrackPositionIdEntity .
     * @param positionSec            .
     * @param businessId             .
     */
    public static void statisticPangolinEventActionC(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long businessId) {
        if (mtrackPositionIdEntity != null) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(2)
                    .setBusinessType(21)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessId(businessId)
                    .builder(true);
            addEvent(eventEntity);
        }
    }



    /* 穿山甲广告事件统计结束 */


    /* CustomJob 事件统计开始 */

    /**
     * CustomJob 曝光
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param businessId
     */
    public static void statisticCustomJobEventActionP(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long businessId) {
        // Uses businessType 17, the CustomJob entry in the class doc.
        if (mtrackPositionIdEntity != null && passThrottle(mtrackPositionIdEntity, positionSec)) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(1)
                    .setBusinessType(17)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessId(businessId)
                    .builder(false);
            addEvent(eventEntity);
        }
    }


    /**
     * CustomJob 点击
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @param businessId
     */
    public static void statisticCustomJobEventActionC(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long businessId) {
        if (mtrackPositionIdEntity != null) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(2)
                    .setBusinessType(17)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessId(businessId)
                    .builder(true);
            addEvent(eventEntity);
        }
    }


    /* CustomJob 事件统计结束 */

    /* 广告事件统计开始 */

    /**
     * 广告点击
     *
     * @param positionSec
     * @param businessId
     */

    public static void statisticADEventActionC(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long businessId) {
        // This click path passes false to builder, while the task, Pangolin and CustomJob clicks
        // pass true.
        if (mtrackPositionIdEntity != null) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(2)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessId(businessId)
                    .setBusinessType(21)
                    .builder(false);
            addEvent(eventEntity);
        }
    }


    /**
     * 广告曝光（不经过节流检查）
     *
     * @param mtrackPositionIdEntity .
     * @param positionSec            .
     * @param businessId             .
     */
    public static void statisticADEventActionP(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec, long businessId) {
        // Every non-null call is recorded, so repeated exposures of the same ad slot are not
        // merged.
        if (mtrackPositionIdEntity != null) {
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setThreePositionId(mtrackPositionIdEntity.positionFir, mtrackPositionIdEntity.positionSec, 1000L + positionSec)
                    .setEventType(1)
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setBusinessId(businessId)
                    .setBusinessType(21)
                    .builder(false);
            addEvent(eventEntity);
        }
    }


    /**
     * 节流阀
     *
     * @param mtrackPositionIdEntity
     * @param positionSec
     * @return true -允许发起事件 false -剔除事件
     */
    private static boolean passThrottle(TrackPositionIdEntity mtrackPositionIdEntity, long positionSec) {
        // A null entity yields false. Otherwise the key is the string forms of positionFir, the
        // entity's positionSec and 1000 + positionSec, joined with no separator: 1001, 5 and
        // positionSec 5 give "100151005".
        return mtrackPositionIdEntity == null ? false :
                passThrottle(String.valueOf(mtrackPositionIdEntity.positionFir) + String.valueOf(mtrackPositionIdEntity.positionSec)
                        + (1000L + positionSec));
    }

    /**
     * Decides whether an event with this key may be sent, using a 999 ms window for each key. Keys
     * live in the public static lastEventTimes map, shared by every caller and thread. Nothing in
     * this class removes entries, so the map gains one entry for each distinct key.
     */
    private static boolean passThrottle(String eventKey) {
        // The first time a key is seen, the event passes and that key's window starts.
        if (!lastEventTimes.containsKey(eventKey)) {
            lastEventTimes.put(eventKey, System.currentTimeMillis());
            return true;
        }
        // If get fails, for example because the key vanished after containsKey and unboxing null
        // throws, lastEvent stays 0 and the event passes.
        long lastEvent = 0;
        long now = System.currentTimeMillis();
        try {
            lastEvent = lastEventTimes.get(eventKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 事件统计节流阀间隔（毫秒）
        int showEventThrottleLimitTime = 999;
        // The stored time is refreshed on both branches, so each gap is measured from the previous
        // call, not the last accepted one. With calls at 0, 500, 1200 and 2300 ms, only the calls
        // at 0 and 2300 pass.
        if ((now - lastEvent) < showEventThrottleLimitTime) {
            lastEventTimes.put(eventKey, System.currentTimeMillis());
            return false;
        } else {
            lastEventTimes.put(eventKey, System.currentTimeMillis());
            return true;
        }
    }

    /**
     * 记录短时间的最近一次事件
     */
    public static Map<String, Long> lastEventTimes = new ConcurrentHashMap<>();

    /**
     * Shared sink for every recorder above and public for direct use; it does no throttling of its
     * own. Events whose position id is null, empty or shorter than four characters are dropped
     * with no log.
     */
    public static void addEvent(EventEntity eventEntity) {
        if (!TextUtils.isEmpty(eventEntity.getPositionId()) && eventEntity.getPositionId().length() >= 4) {
            // When an authorized key is configured, it is merged into the remark as JSON. An
            // existing remark is parsed into Remark and keeps its fields; otherwise a fresh Remark
            // is used.
            if (!TextUtils.isEmpty(ScreenConfig.authorizedKey)) {
                Remark re = new Remark();

                if (!TextUtils.isEmpty(eventEntity.getRemark())) {
                    try {
                        // If parsing throws, re keeps the empty Remark created above, so the old
                        // remark text is replaced by one carrying only authorizedKey.
                        re = JSON.parseObject(eventEntity.getRemark(), Remark.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                re.authorizedKey = ScreenConfig.authorizedKey;
                String remark = JSON.toJSONString(re);
                eventEntity.setRemark(remark);
                Log.d(TAG, "Remark:" + remark);
            }
            // 复制一份保留来源Id的事件
            EventEntity eventCopy = eventEntity.copyEvent();
            // The copy is taken after the remark rewrite, so both sends carry that remark. Only
            // this first event has its source ids blanked, and that happens after copyEvent.
            eventEntity.sourceId = "";
            eventEntity.preSourceId = "";

            // The first send keeps the position ids and has empty source ids.
            QTracker.getInstance().addEvent(eventEntity);

            Log.d(TAG, "Position after1 " + eventEntity.getPositionId() + "/" + eventEntity.getPositionIdFir() + eventEntity.getPositionIdSec() + eventEntity.getPositionIdThi() + "/" + eventEntity.getBusinessType() + "/"
                    + eventEntity.getBusinessId() + "/" + eventCopy.getRemark() + "/" + eventEntity.getEventType() + "/" + eventEntity.getCurrentId() + "/" + eventEntity.getReferId() + "/" + eventEntity.getPage_args());
            //补发一条不带位置Id的埋点

            eventCopy.setPositionId("");
            // The length check at the top is not repeated for the copy, so it is submitted with
            // every position field empty. Each accepted call therefore reaches the tracker as two
            // events, the positioned one first.
            eventCopy.setPositionIdFir("");
            eventCopy.setPositionIdSec("");
            eventCopy.setPositionIdThi("");

            QTracker.getInstance().addEvent(eventCopy);


            Log.d(TAG, "Position after2 " + eventCopy.getPositionId() + "/" + eventCopy.getPositionIdFir() + eventCopy.getPositionIdSec() + eventCopy.getPositionIdThi() + "/" + eventCopy.sourceId + "/" +
                    eventCopy.preSourceId + "/" + eventCopy.getRemark() + "/" + eventCopy.getEventType());
        }
    }

}
