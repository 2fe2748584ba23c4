/*
 * Holds one tracking event (its type, position ids, content and business ids, remarks, location,
 * source chain and timing) and builds it through EventBuider. builder() fills in a missing eventId
 * and sourceId by joining position ids. It also takes position ids, keywords and the previous
 * source id from the start event stored on the QTracker builder, and sets referId from the last
 * activity and fragment names kept by the lifecycle callbacks. An event built for an exposure page
 * becomes the new stored start event and may set the static OVERALL_CONTENTID, which later events
 * with no content id fall back to. Because of this, the order in which pages and clicks are built
 * decides what each event inherits.
 */
package com.quanovan.qtracker.entity;

import android.text.TextUtils;

import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.lifecyclecallback.QTrackerActivityLifecycleCallbacks;
import com.quanovan.qtracker.lifecyclecallback.QTrackerFragmentLifecycleCallbacks;

import java.io.Serializable;

/**
 * pulsar 的通用参数
 */
public class EventEntity implements Serializable {

    /**
     * 曝光事件
     */
    public static final int EVENT_TYPE_SHOW = 1;
    /**
     * 点击事件
     */
    public static final int EVENT_TYPE_CLICK = 2;
    /**
     * APP_打开
     */
    public static final int EVENT_TYPE_FOREGROUND = 3;
    /**
     * APP_关闭
     */
    public static final int EVENT_TYPE_BACKGROUND = 4;

    /**
     * 页面打开
     */
    public static final int EVENT_TYPE_PAGE_OPEN = 5;
    /**
     * 页面关闭
     */
    public static final int EVENT_TYPE_PAGE_CLOSE = 6;
    /**
     * app心跳
     */
    public static final int EVENT_TYPE_HEART_BEAT = 7;

    //事件类型
    private int eventType;
    /**
     * 位置事件标志
     */
    @Deprecated
    private String eventId;

    /**
     * 位置事件标志
     */

    @Deprecated
    private String positionId;

    /**
     * 第一个位置id
     */
    @Deprecated
    private String positionIdFir;

    /**
     * 第二个位置id
     */
    @Deprecated
    private String positionIdSec;

    /**
     * 第三个位置id
     */
    @Deprecated
    private String positionIdThi;

    /**
     * 关键词
     */
    private String keywords;

    //全局id
    public static long OVERALL_CONTENTID;
    /**
     * Zero means unset: builder() replaces a zero content id with the static OVERALL_CONTENTID
     * whenever that global is nonzero.
     */
    private long contentId;

    private int businessType;

    private long businessId;
    /**
     * 扩展信息
     */
    private String qtsRemark;
    /**
     * 备注
     */
    private String remark;

    //搜索关键词位置
    private String distance;

    //时间戳
    private long timestamp;
    //当前id
    private String currentId;

    //页面停留时长
    private long duration;

    //上个页面的引用ID
    private String referId;

    //纬度
    public String lat;

    //经度
    public String lon;

    //当前source id
    public String sourceId;

    //上一个发送事件的 source id
    public String preSourceId;

    /**
     * 资源类型，不区分页面，控件，触发行为
     * 与 resourceId 一起使用
     */
    public int resourceType;

    /**
     * 资源ID， 不区分页面， 控件，触发行为等
     * resourceType
     */
    public long resourceId;

    /**
     * Carried through the constructor, setter and copyEvent unchanged; nothing in this class
     * parses or checks it.
     */
    private String page_args;

    /**
     * 通过代码指定的发送的数据源。
     */
    public String dataSource;

    /**
     * Leaves every field at its Java default, including timestamp 0, unlike the full constructor,
     * which stamps the current time.
     */
    public EventEntity() {

    }


    /**
     * Parameter order puts lon before lat and takes source_id, pre_source_id, page_args and
     * data_source last; copyEvent and builder() must pass values in exactly this order, because
     * lat and lon are both Strings and swapping them would still compile.
     */
    public EventEntity(int eventType, String eventId, String positionIdFir, String positionIdSec, String positionIdThi,
                       String keywords, long contentId, int businessType, long businessId, String qtsRemark,
                       String remark, String distance, String currentId, long duration, String referId, String lon,
                       String lat, int resourceType, long resourceId, String source_id, String pre_source_id, String page_args, String data_source) {
        this.eventType = eventType;
        this.eventId = eventId;
        // positionId has no parameter of its own and always starts equal to eventId; afterwards
        // only setPositionId changes it.
        this.positionId = eventId;
        this.positionIdFir = positionIdFir;
        this.positionIdSec = positionIdSec;
        this.positionIdThi = positionIdThi;
        this.keywords = keywords;
        this.contentId = contentId;
        this.businessType = businessType;
        this.businessId = businessId;
        this.qtsRemark = qtsRemark;
        this.remark = remark;
        this.distance = distance;
        // The timestamp comes from the clock when the object is constructed, not from any
        // argument, so a rebuilt or copied event carries a new time.
        this.timestamp = System.currentTimeMillis();
        this.currentId = currentId;
        this.duration = duration;
        this.referId = referId;
        this.lat = lat;
        this.lon = lon;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.sourceId = source_id;
        this.preSourceId = pre_source_id;
        this.page_args = page_args;
        this.dataSource = data_source;
    }

    /**
     * Any int is accepted; the EVENT_TYPE_ constants 1 to 7 are the named values, but nothing here
     * checks the range.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Deprecated
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Deprecated
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Deprecated
    public void setPositionIdFir(String positionIdFir) {
        this.positionIdFir = positionIdFir;
    }

    @Deprecated
    public void setPositionIdSec(String positionIdSec) {
        this.positionIdSec = positionIdSec;
    }

    @Deprecated
    public void setPositionIdThi(String positionIdThi) {
        this.positionIdThi = positionIdThi;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public void setQtsRemark(String qtsRemark) {
        this.qtsRemark = qtsRemark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDistance(String distance){
        this.distance = distance;
    }

    /**
     * Replaces the clock value taken at construction, for example to keep an original event time
     * on a copy.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }


    public int getEventType() {
        return eventType;
    }

    @Deprecated
    public String getEventId() {
        return eventId;
    }

    @Deprecated
    public String getPositionId() {
        return positionId;
    }

    @Deprecated
    public String getPositionIdFir() {
        return positionIdFir;
    }

    @Deprecated
    public String getPositionIdSec() {
        return positionIdSec;
    }

    @Deprecated
    public String getPositionIdThi() {
        return positionIdThi;
    }

    public long getContentId() {
        return contentId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public long getBusinessId() {
        return businessId;
    }

    public String getQtsRemark() {
        return qtsRemark;
    }

    public String getRemark() {
        return remark;
    }

    public String getDistance() {
        return distance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCurrentId() {
        return currentId;
    }

    public long getDuration() {
        return duration;
    }

    public String getReferId() {
        return referId;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPage_args() {
        return page_args;
    }

    public void setPage_args(String page_args) {
        this.page_args = page_args;
    }

    /**
     * 拷贝event
     */
    public EventEntity copyEvent() {
        // The copy goes through the full constructor, so it gets a fresh timestamp rather than
        // this event's, and its positionId is reset to eventId even if setPositionId changed it.
        return new EventEntity(this.eventType, this.eventId, this.positionIdFir,
                this.positionIdSec, this.positionIdThi, this.keywords, this.contentId,
                this.businessType, this.businessId, this.qtsRemark, this.remark,
                this.distance, this.currentId, this.duration, this.referId, this.lon,
                this.lat, this.resourceType, this.resourceId, this.sourceId, this.preSourceId, this.page_args, this.dataSource);
    }

    /**
     * Collects event fields through chained setters. sourceId, preSourceId and dataSource have no
     * setters and are assigned directly as public fields. Call builder() last, because it reads
     * and updates shared tracker state.
     */
    public static class EventBuider {
        /**
         * 事件类型1：曝光事件  2：点击事件 3:app打开 4:app关闭,5:页面打开,6:页面关闭,7:app心跳
         */
        private int eventType;
        /**
         * 位置事件标志
         */
        @Deprecated
        private String eventId;

        /**
         * 第一个位置id
         */
        @Deprecated
        private String positionIdFir;

        /**
         * 第二个位置id
         */
        @Deprecated
        private String positionIdSec;

        /**
         * 第三个位置id
         */
        @Deprecated
        private String positionIdThi;

        /**
         * 关键词
         */
        private String keywords;

        /**
         * 关联内容id
         */
        private long contentId;

        /**
         * 关联业务类型
         */
        private int businessType;

        /**
         * 关联业务id
         */
        private long businessId;

        /**
         * 扩展信息
         */
        private String qtsRemark;
        /**
         * 备注
         */
        private String remark;
        /**
         * 一般用作搜索关键词位置
         */
        private String distance;
        /**
         * 当前页面id
         */
        private String currentId;

        /**
         * 页面时长
         */
        private long duration;

        /**
         * 引用id,上个页面id
         */
        private String referId;



        //纬度
        public String lat;

        //经度
        public String lon;

        /**
         * 资源类型，不区分页面，控件，触发行为
         * 与 resourceId 一起使用
         */
        public int resourceType;

        /**
         * 资源ID， 不区分页面， 控件，触发行为等
         * resourceType
         */
        public long resourceId;

        /**
         * When left empty, builder() derives it from the position ids or from eventId.
         */
        public String sourceId;

        /**
         * Overwritten by builder(). Exposure pages get their own sourceId; other events get the
         * stored start event's sourceId when that is non-empty.
         */
        public String preSourceId;

        private String page_args;

        /**
         * Passed to the entity unchanged; builder() does not derive or inherit it.
         */
        public String dataSource;

        public EventBuider setBusinessId(long businessId) {
            this.businessId = businessId;
            return this;
        }

        /**
         * Private, so outside code sets position ids only as a group through setThreePositionId.
         */
        @Deprecated
        private EventBuider setPositionIdFir(String positionIdFir) {
            this.positionIdFir = positionIdFir;
            return this;
        }

        @Deprecated
        private EventBuider setPositionIdSec(String positionIdSec) {
            this.positionIdSec = positionIdSec;
            return this;
        }

        @Deprecated
        private EventBuider setPositionIdThi(String positionIdThi) {
            this.positionIdThi = positionIdThi;
            return this;
        }

        public EventBuider setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }


        /**
         * Stores the strings as given, null included; builder() treats null ones as empty when it
         * derives eventId.
         */
        @Deprecated
        public EventBuider setThreePositionId(String fir, String sec, String thi) {
            setPositionIdFir(fir);
            setPositionIdSec(sec);
            setPositionIdThi(thi);
            return this;
        }

        /**
         * Each id is turned into its decimal text, so (10, 2, 3) stores "10", "2" and "3".
         */
        @Deprecated
        public EventBuider setThreePositionId(long fir, long sec, long thi) {
            setPositionIdFir(String.valueOf(fir));
            setPositionIdSec(String.valueOf(sec));
            setPositionIdThi(String.valueOf(thi));
            return this;
        }

        @Deprecated
        public EventBuider setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Joins the decimal forms with no separator, so (10, 2, 3) gives the eventId "1023".
         */
        @Deprecated
        public EventBuider setEventId(long fir, long sec, long thi) {
            return setEventId(constuctEventId(fir, sec, thi));
        }

        /**
         * Plain concatenation with no separator: ("a", "b", "c") gives "abc".
         */
        @Deprecated
        public EventBuider setEventId(String fir, String sec, String thi) {
            String eventId = fir + sec + thi;
            return setEventId(eventId);
        }

        public EventBuider setContentId(long contentId) {
            this.contentId = contentId;
            return this;
        }

        public EventBuider setBusinessType(int businessType) {
            this.businessType = businessType;
            return this;
        }

        public EventBuider setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventBuider setQtsRemark(String qtsRemark) {
            this.qtsRemark = qtsRemark;
            return this;
        }

        public EventBuider setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public EventBuider setDistance(String distance) {
            this.distance = distance;
            return this;
        }

        public EventBuider setCurrentId(String currentId) {
            this.currentId = currentId;
            return this;
        }

        public EventBuider setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public EventBuider setReferId(String referId) {
            this.referId = referId;
            return this;
        }


        public EventBuider setLon(String lon) {
            this.lon = lon;
            return this;
        }

        public EventBuider setLat(String lat) {
            this.lat = lat;
            return this;
        }

        public EventBuider setResourceType(int resourceType) {
            this.resourceType = resourceType;
            return this;
        }

        public EventBuider setResourceId(long resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        /**
         * Same joining as the three-long setEventId: (7, 8, 9) gives "789".
         */
        private String constuctEventId(long first, long sec, long thi) {
            return String.valueOf(first) + String.valueOf(sec) + String.valueOf(thi);
        }

        public EventBuider setPage_args(String page_args) {
            this.page_args = page_args;
            return this;
        }

        /**
         * The steps run in a fixed order. eventId and sourceId are derived from this builder's own
         * position ids first, and only then may position ids and keywords be overwritten from the
         * stored start event, so the derived ids never include inherited positions. When
         * isExposurePage is true, the new entity replaces the stored start event that later builds
         * read.
         */
        public EventEntity builder(boolean isExposurePage) {

            // 如果直接传了event_id，直接使用，否则拼接三个位置id作为event id
            if (TextUtils.isEmpty(eventId)) {
                // A directly set eventId wins. Otherwise null parts count as empty: Fir "1", Sec
                // null, Thi "3" gives "13".
                this.eventId = (positionIdFir == null ? "" : positionIdFir)
                        + (positionIdSec == null ? "" : positionIdSec)
                        + (positionIdThi == null ? "" : positionIdThi);
            }
            // Derived only when sourceId was not set directly. The position branch tests only
            // positionIdSec: with Fir "1", Sec "2", Thi "3" it becomes "123". With Sec empty it
            // falls back to eventId, which may itself have just been derived above. If both are
            // empty, sourceId is left as it was.
            if (TextUtils.isEmpty(sourceId)) {
                if (!TextUtils.isEmpty(positionIdSec)) {
                    // 有位置id，按照埋点位置组合合并
                    this.sourceId = positionIdFir + positionIdSec + positionIdThi;
                } else if (!TextUtils.isEmpty(eventId)) {
                    //没有位置id，直接取event_id
                    this.sourceId = eventId;
                }
            }

            // An exposure page starts a new chain, so its previous source id is its own sourceId
            // rather than the stored event's.
            if (isExposurePage) {
                preSourceId = sourceId;
            }
            // The event stored by an earlier exposure-page build through setStartPosition; when it
            // is null, nothing is inherited and only the global content id and referId steps
            // apply.
            EventEntity existEvent = QTracker.getInstance().getBuilder().getStartPosition();
            if (existEvent != null) {
                // Only non-exposure events take the stored position ids, and only those that are
                // non-empty there, so an empty stored id keeps the builder's own value.
                if (!isExposurePage) {
                    if (!TextUtils.isEmpty(existEvent.getPositionIdFir())) {
                        this.positionIdFir = existEvent.getPositionIdFir();
                    }
                    if (!TextUtils.isEmpty(existEvent.getPositionIdSec())) {
                        this.positionIdSec = existEvent.getPositionIdSec();
                    }
                    if (!TextUtils.isEmpty(existEvent.getPositionIdThi())) {
                        this.positionIdThi = existEvent.getPositionIdThi();
                    }
                    // Links the event to its page: a click built after a page whose sourceId is
                    // "123" gets preSourceId "123".
                    if (!TextUtils.isEmpty(existEvent.sourceId)) {
                        preSourceId = existEvent.sourceId;
                    }
                }

                // Keywords are inherited by both kinds of event, replacing any keywords set on
                // this builder whenever the stored ones are non-empty.
                if (!TextUtils.isEmpty(existEvent.getKeywords())) {
                    this.keywords = existEvent.getKeywords();
                }
            }

            // Only an exposure page with a nonzero content id updates the static global; a page
            // built with contentId 42 sets it to 42.
            if (isExposurePage && contentId != 0) {
                OVERALL_CONTENTID = contentId;
            }

            // Any event with contentId 0 then falls back to the global, so a later click with no
            // content id gets 42. The global is static, shared by all builders, and never reset
            // here.
            if (contentId == 0 && OVERALL_CONTENTID != 0) {
                contentId = OVERALL_CONTENTID;
            }
            // referId is always recomputed, overriding setReferId. With last activity
            // "MainActivity" and fragment "HomeFragment" it is "MainActivity-HomeFragment"; with
            // an empty fragment name it is just "MainActivity".
            StringBuffer stringBuffer = new StringBuffer(QTrackerActivityLifecycleCallbacks.lastActivityName);
            if(!TextUtils.isEmpty(QTrackerFragmentLifecycleCallbacks.lastFragmentName)){
                stringBuffer.append("-").append(QTrackerFragmentLifecycleCallbacks.lastFragmentName);
            }
            referId = stringBuffer.toString();
            QTracker.setCurrentPageReferId(referId);

            EventEntity entity = new EventEntity(eventType, eventId, positionIdFir, positionIdSec, positionIdThi,
                    keywords, contentId, businessType, businessId,
                    qtsRemark, remark, distance, currentId, duration, referId, lon, lat, resourceType, resourceId, sourceId, preSourceId, page_args, dataSource);
            // Stored after construction, so later builds inherit from the entity itself, with its
            // inherited keywords and derived sourceId.
            if (isExposurePage) {
                QTracker.getInstance().getBuilder().setStartPosition(entity);
            }
            return entity;
        }

    }


}
