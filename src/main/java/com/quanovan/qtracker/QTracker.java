/*
 * Collects analytics events into an in-memory queue and uploads them in batches over HTTP, saving
 * payloads that fail so they can be sent again. Callers build events through addEvent or
 * uploadEventNow, and each event is handed to a scheduled thread pool as an EnqueueTask. That task
 * stamps the stored location onto the event and queues it. It then forces an upload, starts one
 * when the queue passes a size threshold, or checks elapsed time and schedules a delayed forced
 * upload. UploadTask drains up to a configured count, splits the events into two lists by type and
 * sourceId, and posts them through QTrackerApi endpoints chosen by the configured app key.
 * Responses whose code is not 4000 are written to an MMKV store under prefixed keys, which the
 * singleton's constructor replays once; TrackerConfig holds the shared limits and listeners, a
 * Handler sends periodic heartbeat events, and session ids rotate after a timeout.
 */
package com.quanovan.qtracker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.qstorage.MMKVStore;
import com.quanovan.qtracker.crash.CrashHandler;
import com.quanovan.qtracker.entity.CommonParamEntity;
import com.quanovan.qtracker.entity.EventEntity;
import com.quanovan.qtracker.http.DiscipleHttpConfig;
import com.quanovan.qtracker.http.QTrackerApi;
import com.quanovan.qtracker.utils.SessionPrefs;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

import retrofit2.Response;

public class QTracker {
    private static final int MSG_HEARTBEAT = 10101;
    private static final String TAG = QTracker.class.getSimpleName();
    /**
     * Read without a lock in getInstance and written inside the synchronized block in
     * ensureInstance; volatile makes a fully constructed singleton visible to other threads once
     * it is assigned.
     */
    private static volatile QTracker instance;
    private static Context appContext;

    /**
     * Static but created by the private constructor, so it stays null until the singleton exists.
     * Its core size comes from whichever config is current at that moment. The scheduling methods
     * check it for null for this reason.
     */
    private static ScheduledExecutorService executor;

    public static final int APP_KEY_NORMAL = 1;
    public static final int APP_KEY_BUSINESS = 2;
    public static final int TYPE_REQUEST_2X = 2;
    public static final int TYPE_REQUEST_3X = 3;

    /**
     * Shared across the whole process, not per instance. The TrackerConfig constructor reads the
     * refer id while it builds its default start position.
     */
    private static String currentPageId = "";
    private static String currentPageReferId = "";

    /**
     * Starts as a default config and is replaced by init when a non-null builder is passed. Upload
     * tasks read its limits on every run, so the current object's values apply at execution time.
     */
    private static TrackerConfig config = new TrackerConfig();

    private DataPostListener dataPostListener;

    /**
     * Opened lazily by both resendFailedEvents and saveFailedEvent, which can run on different
     * threads. volatile lets a store opened on one pool thread be seen by the others.
     */
    private volatile MMKVStore storage;

    public static final String HOST_URL_KEY = "QTRACKER_HOST_URL";
    public static final String DEFAULT_BASE_URL = "https://api.tracker.example/";

    public static final String PATH_EVENT = "pulsar/pulsar";

    public static final String PATH_EVENT_DAY = "pulsar/pulsar/day";

    public static final String PATH_BUSINESS = "pulsar/pulsar/business";

    public static final String PATH_BUSINESS_DAY = "pulsar/pulsar/business/day";

    public static final String PATH_SAVE = "pulsar/save";

    public static final String HOST_URL_NEW_KEY = "QTRACKER_HOST_URL_NEW";

    /**
     * LinkedBlockingDeque created without a capacity is bounded only by Integer.MAX_VALUE, so the
     * timed offer in EnqueueTask in practice succeeds at once. Events queued here exist only in
     * memory until an upload drains them.
     */
    private BlockingQueue<EventEntity> eventQueue = new LinkedBlockingDeque<>();

    /**
     * Empty strings mean no location is known yet; EnqueueTask stamps events only when both values
     * are non-empty.
     */
    private String lon = "";
    private String lat = "";

    public static void setCurrentPageId(String currentPageId) {
        QTracker.currentPageId = currentPageId;
    }

    public static void setCurrentPageReferId(String currentPageId) {
        QTracker.currentPageReferId = currentPageId;
    }

    public static String getCurrentPageId() {
        return currentPageId;
    }

    public static String getCurrentPageReferId() {
        return currentPageReferId;
    }

    private QTracker() {
        // Runs once per process through ensureInstance. The pool size is fixed here from
        // config.getCorePoolSize(), so a config supplied later through init does not resize it.
        // AbortPolicy makes rejected tasks throw, and every execute call in this class catches
        // that.
        executor = new ScheduledThreadPoolExecutor(config.getCorePoolSize(), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                // Each thread name combines the runnable's simple class name and its hash code, so
                // pool threads can be told apart in logs and traces.
                return new Thread(r, "QTracker_pool_" + r.getClass().getSimpleName() + "_" + r.hashCode());
            }
        }, new ThreadPoolExecutor.AbortPolicy());
        // Resending persisted failures happens only here, so stored payloads are replayed at most
        // once per process lifetime of the singleton.
        resendFailedEvents();
    }

    /**
     * Creates the singleton lazily if init has not done so. In that case the pool and the resend
     * step use the default TrackerConfig values and whatever appContext is set at that moment.
     */
    public static QTracker getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the first test from building two pools.
     */
    private static void ensureInstance() {
        if (instance == null) {
            synchronized (QTracker.class) {
                if (instance == null) {
                    instance = new QTracker();
                }
            }
        }
    }

    /**
     * Must run before the first getInstance call for the supplied pool size and context to take
     * effect. The config is assigned before ensureInstance for the same reason. With a null
     * builder, only the context is stored and the defaults stay in place.
     */
    public static void init(Context context, TrackerConfig builder) {
        appContext = context;
        if (builder != null) {
            // The crash handler is installed only when a builder is supplied, and it uses that
            // builder's debug flag.
            CrashHandler.getInstance().init(context.getApplicationContext(), builder.debug);
            config = builder;
            // Falls back to DEFAULT_BASE_URL with a 30 second timeout and debug off when the
            // caller gave no HTTP builder.
            if (config.getDHBuilder() == null) {
                ServiceFactory.Builder dhBuilder = new ServiceFactory.Builder()
                        .baseUrl(DEFAULT_BASE_URL)
                        .timeout(30L)
                        .isDebug(false);
                config.setDHBuilder(dhBuilder);
            }
            // ServiceFactory is initialized only if it does not exist yet. A second init call with
            // a different HTTP builder stores that builder in config but leaves the existing
            // factory's settings unchanged.
            if (ServiceFactory.getInstance() == null) {
                ServiceFactory.init(context.getApplicationContext(), builder.getDHBuilder());
            }
        }
        // Creates the singleton only if it does not exist yet; a repeated init call keeps the pool
        // built by the first call.
        ensureInstance();
    }

    /**
     * Builds a ServiceFactory from a DiscipleHttpConfig, skipping null interceptors, and registers
     * DEFAULT_BASE_URL under HOST_URL_KEY. Unlike init, it reinitializes the factory whenever the
     * builder is non-null.
     */
    private static void initHttp(Context context, DiscipleHttpConfig builder) {
        if (builder != null) {
            ServiceFactory.Builder dhBuilder = new ServiceFactory.Builder()
                    .baseUrl(builder.getBaseUrl())
                    .timeout(builder.getTimeOut())
                    .isDebug(builder.isDebug());
            if (builder.getIntercepters() != null && builder.getIntercepters().size() > 0) {
                for (Interceptor intercepter : builder.getIntercepters()) {
                    if (intercepter != null) {
                        dhBuilder.addInterceptor(intercepter);
                    }
                }
            }
            ServiceFactory.init(context.getApplicationContext(), dhBuilder);
            ServiceFactory.getInstance().addBaseUrl(HOST_URL_KEY, DEFAULT_BASE_URL);
        }
    }

    public void setOnShowDataListener(DataPostListener onShowDataListener) {
        // The listener is called from UploadTask on a pool thread, and only while config.debug is
        // true.
        this.dataPostListener = onShowDataListener;
    }

    /**
     * 保存当前位置信息
     */
    public void setLonAndLat(String lon, String lat) {
        // The values are applied when an EnqueueTask runs, not when addEvent is called. A location
        // set in between is therefore stamped onto events that are already waiting in the
        // executor.
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * 创建事件点，存入事件队列
     */
    public void addEvent(boolean isNow, long currentId, long currentReferId, long parentId,
                         String eventId, long contentId, int businessType, long businessId) {
        EventEntity.EventBuider builder = new EventEntity.EventBuider();
        // The three position ids are set together or not at all. For example, currentId 5,
        // currentReferId 0 and parentId 7 leave all three unset.
        if (currentId > 0 && currentReferId > 0 && parentId > 0) {
            builder.setThreePositionId(currentId, currentReferId, parentId);
        }
        if (!TextUtils.isEmpty(eventId)) {
            builder.setEventId(eventId);
        }
        if (contentId > 0) {
            builder.setContentId(contentId);
        }
        if (businessType > 0) {
            builder.setBusinessType(businessType);
        }
        if (businessId > 0) {
            builder.setBusinessId(businessId);
        }
        // isNow is passed only to the entity builder; the event is still queued through
        // addEvent(EventEntity), so it does not force a flush.
        addEvent(builder.builder(isNow));
    }

    /**
     * 创建事件点，存入事件队列
     */
    public void addEvent(boolean isNow, long currentId, long currentReferId, long parentId,
                         String eventId, long contentId, int businessType, long businessId,
                         String qtsRemark, long duration, String referId) {
        EventEntity.EventBuider builder = new EventEntity.EventBuider();
        // Same filtering as the shorter overload: ids and counts must be positive and strings
        // non-empty, otherwise the builder keeps its own defaults.
        if (currentId > 0 && currentReferId > 0 && parentId > 0) {
            builder.setThreePositionId(currentId, currentReferId, parentId);
        }
        if (!TextUtils.isEmpty(eventId)) {
            builder.setEventId(eventId);
        }
        if (contentId > 0) {
            builder.setContentId(contentId);
        }
        if (businessType > 0) {
            builder.setBusinessType(businessType);
        }
        if (businessId > 0) {
            builder.setBusinessId(businessId);
        }
        if (!TextUtils.isEmpty(qtsRemark)) {
            builder.setQtsRemark(qtsRemark);
        }
        if (duration > 0) {
            builder.setDuration(duration);
        }
        if (!TextUtils.isEmpty(referId)) {
            builder.setReferId(referId);
        }
        // As in the shorter overload, isNow affects only the built entity and never triggers an
        // immediate upload.
        addEvent(builder.builder(isNow));
    }

    /**
     * 创建事件点，存入事件队列
     */
    public void addEvent(EventEntity eventEntity) {
        // Queues without forcing; the upload starts only when the size threshold or the interval
        // check in EnqueueTask allows it.
        enqueue(eventEntity, false);
    }

    /**
     * 存入事件队列，且上传
     */
    public void uploadEventNow(EventEntity eventEntity) {
        // Queues and then forces a flush, which posts whatever is queued even below the size
        // threshold, up to one batch.
        enqueue(eventEntity, true);
    }

    /**
     * 存入事件队列
     *
     * @param isNow       true代表立即上传，false代表加入到队列，队列大于某数值或者到达指定时间启动统一上传
     */
    private void enqueue(EventEntity eventEntity, boolean isNow) {
        // Null events are ignored. If the pool rejects the task, the exception is printed and the
        // event is dropped without being queued.
        if (eventQueue != null && eventEntity != null) {
            try {
                executor.execute(new EnqueueTask(eventEntity, isNow));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 批量存入事件队列
     */
    private void enqueueBatch(List<EventEntity> eventEntityList) {
        // Queues every non-null entry of the list in one task, then follows the same threshold and
        // interval decision as a single event.
        if (eventQueue != null && eventEntityList != null) {
            try {
                executor.execute(new EnqueueTask(eventEntityList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 批量存入事件队列,且上传
     */
    private void enqueueBatchNow(List<EventEntity> eventEntityList) {
        // Like enqueueBatch, but the task forces a flush after queuing the whole list.
        if (eventQueue != null && eventEntityList != null) {
            try {
                executor.execute(new EnqueueTask(eventEntityList, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submits a non-forced UploadTask, which posts only if the queue still holds more than
     * minPostEventSize events when it runs.
     */
    private void scheduleUpload() {
        if (executor != null) {
            try {
                executor.execute(new UploadTask());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submits a forced UploadTask. It drains at most one batch, bounded by
     * maxOnceRequestEventCount, so anything left over waits for the next trigger.
     */
    public void flushEvents() {
        if (executor != null) {
            try {
                executor.execute(new UploadTask(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TrackerConfig getBuilder() {
        return config;
    }

    /**
     * Carries either a single event or a list, and both are handled in the same run. The flush
     * flag selects a forced upload afterwards in place of the threshold and interval checks.
     */
    private class EnqueueTask implements Runnable {
        private EventEntity event;
        private List<EventEntity> eventList;
        private boolean flush = false;

        EnqueueTask(EventEntity event) {
            this.event = event;
        }

        EnqueueTask(EventEntity event, boolean flush) {
            this.event = event;
            this.flush = flush;
        }

        EnqueueTask(List<EventEntity> eventList) {
            this.eventList = eventList;
        }

        EnqueueTask(List<EventEntity> eventList, boolean flush) {
            this.eventList = eventList;
            this.flush = flush;
        }

        @Override
        public void run() {
            try {
                // Lowers the pool thread's priority so that queuing work competes less with the
                // app's foreground threads.
                android.os.Process.setThreadPriority(
                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
                if (eventList != null && eventList.size() > 0) {
                    for (EventEntity eventEntity : eventList) {
                        if (eventEntity != null) {
                            // Location is stamped only when both lat and lon are non-empty, so an
                            // event never receives half a location.
                            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                                eventEntity.setLat(lat);
                                eventEntity.setLon(lon);
                            }
                            // The timed offer waits at most blockQueueTimeOut seconds. On an
                            // unbounded deque it returns immediately, and a false result is not
                            // checked.
                            eventQueue.offer(eventEntity, config.getBlockQueueTimeOut(), TimeUnit.SECONDS);
                        }
                    }
                }
                if (event != null) {
                    if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                        event.setLat(lat);
                        event.setLon(lon);
                    }
                    eventQueue.offer(event, config.getBlockQueueTimeOut(), TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if queuing threw. Example with minPostEventSize 20: a queue of 21 triggers
            // scheduleUpload, while a queue of exactly 20 falls through to checkUploadInterval.
            if (flush) {
                flushEvents();
            } else if (eventQueue.size() > config.getMinPostEventSize()) {
                scheduleUpload();
            } else {
                checkUploadInterval();
            }
        }
    }

    /**
     * Slot 0 holds the time of the last interval check that scheduled an upload, and slot 1 holds
     * the latest check. Both are uptime milliseconds, and slot 0 starts at 0.
     */
    private long[] intervalTimes = new long[2];

    /**
     * 检查事件上传的间隔时间，决定是否启动事件上传
     */
    private synchronized void checkUploadInterval() {
        // synchronized because EnqueueTasks on several pool threads call this together. Example
        // with maxWaitTime 10: slot 0 at 5000 and now at 16000 gives 11000 ≥ 10000, so slot 0
        // becomes 16000 and a forced upload runs 10 s later; with now at 12000 nothing is
        // scheduled.
        int index = intervalTimes.length - 1;
        intervalTimes[index] = SystemClock.uptimeMillis();
        long dur = intervalTimes[index] - intervalTimes[0];
        Log.d(TAG, "IntervalTime=" + dur / 1000 + "s");
        if (dur >= (config.getMaxWaitTime() * 1000)) {
            if (executor != null) {
                System.arraycopy(intervalTimes, 1, intervalTimes, 0, index);
                try {
                    executor.schedule(new UploadTask(true),
                            config.getMaxWaitTime(), TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drains the queue into two request lists and posts them. A non-forced task does nothing
     * unless the queue is above minPostEventSize; a forced one posts any non-empty content.
     */
    private class UploadTask implements Runnable {
        private boolean force = false;

        public UploadTask() {
        }

        public UploadTask(boolean force) {
            this.force = force;
        }

        @Override
        public void run() {
            try {
                android.os.Process.setThreadPriority(
                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
                EventEntity eventEntity;
                if (eventQueue == null) {
                    return;
                }
                if (eventQueue.size() > config.getMinPostEventSize() || force) {
                    List<EventEntity> eventEntities = new ArrayList<>();
                    List<EventEntity> eventEntities2 = new ArrayList<>();
                    Log.d(TAG, ">>>>Before upload point size=" + eventQueue.size());
                    int size = 0;
                    int size2 = 0;
                    // Stops as soon as either list reaches maxOnceRequestEventCount. For example,
                    // with a limit of 20, twenty type-3 events fill both lists and end the loop,
                    // while type-1 events that carry a sourceId grow only the first list.
                    while (!eventQueue.isEmpty() && size < config.getMaxOnceRequestEventCount()
                            && size2 < config.getMaxOnceRequestEventCount()) {
                        // The isEmpty check comes first, so this usually returns at once. It can
                        // wait up to blockQueueTimeOut seconds if another UploadTask empties the
                        // queue between the check and the poll.
                        eventEntity = eventQueue.poll(config.getBlockQueueTimeOut(), TimeUnit.SECONDS);
                        if (eventEntity != null) {
                            // event types 1 and 2 go to one list only, depending on whether they carry a sourceId
                            if (eventEntity.getEventType() != 1 &&
                                    eventEntity.getEventType() != 2) {
                                // Events of any type other than 1 or 2 go into both lists. Each
                                // list then counts toward its own cap, and the same event is sent
                                // to both endpoints.
                                eventEntities.add(eventEntity);
                                size++;
                                eventEntities2.add(eventEntity);
                                size2++;
                            } else {
                                if (TextUtils.isEmpty(eventEntity.sourceId)) {
                                    eventEntities2.add(eventEntity);
                                    size2++;
                                } else {
                                    eventEntities.add(eventEntity);
                                    size++;
                                }
                            }
                        }
                    }
                    // Nothing is posted when every polled entry was null or the queue was already
                    // empty, which can happen on a forced upload.
                    if ((eventEntities2 != null && eventEntities2.size() > 0) ||
                            (eventEntities != null && eventEntities.size() > 0)) {
                        Log.d(TAG, ">>>>Uploaded point size=" + size2 + "\r\n>>>>After upload point size=" + eventQueue.size());
                        if (config != null) {
                            boolean debug = config.debug;
                            // The debug listener sees only eventEntities2, the list without
                            // sourceId-bearing type 1 and 2 events.
                            if (dataPostListener != null &debug) {
                                dataPostListener.onDataPost(eventEntities2);
                            }
                            // In business mode only eventEntities2 is posted. For an app key
                            // matching neither constant, both lists are dropped after being taken
                            // off the queue.
                            if (QTracker.APP_KEY_NORMAL == config.getAppKey()) {
                                postEvents(eventEntities2, eventEntities);
                            } else if (QTracker.APP_KEY_BUSINESS == config.getAppKey()) {
                                postBusinessEvents(eventEntities2);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the list in a CommonParamEntity, serializes it with fastjson, and sends it through
     * postSingle, which selects the business endpoint because of the app key.
     */
    private void postBusinessEvents(List<EventEntity> eventEntities) {
        CommonParamEntity commonParamEntity = new CommonParamEntity();
        commonParamEntity.eventList = eventEntities;
        String params = JSON.toJSONString(commonParamEntity);
        QTrackerApi qTrackerApi = ServiceFactory.create(QTrackerApi.class);
        postSingle(qTrackerApi, params);
    }

    /**
     * eventEntities2 goes to postEventEveryTime and eventEntities3 to postEventEveryTimeNew, each
     * only when non-empty. When 2.0 reporting is enabled, eventEntities2 is also sent through
     * request2x.
     */
    private void postEvents(List<EventEntity> eventEntities2, List<EventEntity> eventEntities3) {
        QTrackerApi qTrackerApi = ServiceFactory.create(QTrackerApi.class);
        if (eventEntities2 != null && eventEntities2.size() > 0) {
            CommonParamEntity commonParamEntity = new CommonParamEntity();
            commonParamEntity.eventList = eventEntities2;
            String params = JSON.toJSONString(commonParamEntity);
            postSingle(qTrackerApi, params);
        }
        if (eventEntities3 != null && eventEntities3.size() > 0) {
            CommonParamEntity commonParamEntity = new CommonParamEntity();
            commonParamEntity.eventList = eventEntities3;
            String params = JSON.toJSONString(commonParamEntity);
            postSingleNew(qTrackerApi, params);
        }
        // Null entries are skipped, and each pass sends the first up to five events. For example,
        // 12 events go out as requests of 5, 5 and 2.
        if (config != null && config.is2XEnable()) {
            List<EventEntity> list = new ArrayList<>();
            for (EventEntity entity : eventEntities2) {
                if (entity != null) {
                    list.add(entity);
                }
            }
            // 2.0 requests are sent in chunks of at most 5 events
            do {
                List<EventEntity> listSmall = list.subList(0, list.size() > 5 ? 5 : list.size());
                request2x(qTrackerApi, JSON.toJSONString(listSmall));
                list.removeAll(listSmall);
            } while (!list.isEmpty());
        }
    }

    /**
     * Subscribes a response observer to the 3.0 endpoint for the current app key. A non-4000 code,
     * a null body or a transport error persists params under the "fail_" prefix for resending.
     */
    private void postSingle(QTrackerApi qTrackerApi, String params) {
        if (!TextUtils.isEmpty(params) && qTrackerApi != null) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Response<BaseResponse> response) {
                    StringBuilder sb = new StringBuilder(">>>> 3.0 postEventEveryTime onNext\n");
                    if (response != null && response.body() != null) {
                        sb.append(">>>>   code:" + response.body().getCode());
                        sb.append("\n>>>>   msg:" + response.body().getMsg());
                        // A body code of 4000 is the only result treated as accepted; any other
                        // code saves the payload and reports it to the error listener with request
                        // type 3.
                        if (4000 != response.body().getCode()) {
                            saveFailedEvent(params, "fail_");
                            if (config != null && config.getErrorListener() != null) {
                                config.getErrorListener().onNextError(sb.toString(), 3);
                            }
                        }
                    } else {
                        sb.append(">>>>   response or response body is null");
                        if (config != null && config.getErrorListener() != null) {
                            config.getErrorListener().onNextError(sb.toString(), 3);
                        }
                        saveFailedEvent(params, "fail_");
                    }
                    if (getBuilder().debug) {
                        Log.e(TAG, sb.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    StringBuilder sb = new StringBuilder(">>>> 3.0 postEventEveryTime onError\n");
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        sb.append(e.getMessage());
                    } else {
                        sb.append("e or e.getMessage is null");
                    }
                    if (config != null && config.getErrorListener() != null) {
                        config.getErrorListener().onError(sb.toString(), 3);
                    }
                    saveFailedEvent(params, "fail_");
                    // Appends e.getMessage() a second time after the text built above, and it is
                    // reached whenever onError runs.
                    Log.e(TAG, sb.append(e.getMessage()).toString());
                }

                @Override
                public void onComplete() {
                    // onComplete follows onNext, not onError, and queues another non-forced upload
                    // so that a backlog above the threshold keeps draining after each successful
                    // round trip.
                    scheduleUpload();
                }
            };
            // For an app key matching neither constant, nothing is subscribed and the payload is
            // neither sent nor saved.
            if (APP_KEY_NORMAL == config.getAppKey()) {
                qTrackerApi.postEventEveryTime(params)
                        .subscribe(observer);
            } else if (APP_KEY_BUSINESS == config.getAppKey()) {
                qTrackerApi.postEventEveryTimeBusiness(params)
                        .subscribe(observer);
            }
        }
    }

    /**
     * Mirrors postSingle for the sourceId-bearing list, but in normal mode it posts to
     * postEventEveryTimeNew and saves failures under "fail_new_". The prefix lets retryFailed pick
     * the same endpoint again.
     */
    private void postSingleNew(QTrackerApi qTrackerApi, String params) {
        if (!TextUtils.isEmpty(params) && qTrackerApi != null) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Response<BaseResponse> response) {
                    StringBuilder sb = new StringBuilder(">>>> 3.0 postEventEveryTime onNext\n");
                    if (response != null && response.body() != null) {
                        sb.append(">>>>   code:" + response.body().getCode());
                        sb.append("\n>>>>   msg:" + response.body().getMsg());
                        if (4000 != response.body().getCode()) {
                            saveFailedEvent(params, "fail_new_");
                            if (config != null && config.getErrorListener() != null) {
                                config.getErrorListener().onNextError(sb.toString(), 3);
                            }
                        }
                    } else {
                        sb.append(">>>>   response or response body is null");
                        if (config != null && config.getErrorListener() != null) {
                            config.getErrorListener().onNextError(sb.toString(), 3);
                        }
                        // "fail_new_" also begins with "fail_", so resendFailedEvents collects
                        // these entries alongside plain failures.
                        saveFailedEvent(params, "fail_new_");
                    }
                    if (getBuilder().debug) {
                        Log.e(TAG, sb.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    StringBuilder sb = new StringBuilder(">>>> 3.0 postEventEveryTime onError\n");
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        sb.append(e.getMessage());
                    } else {
                        sb.append("e or e.getMessage is null");
                    }
                    if (config != null && config.getErrorListener() != null) {
                        config.getErrorListener().onError(sb.toString(), 3);
                    }
                    saveFailedEvent(params, "fail_new_");
                    Log.e(TAG, sb.append(e.getMessage()).toString());
                }

                @Override
                public void onComplete() {
                    scheduleUpload();
                }
            };
            if (APP_KEY_NORMAL == config.getAppKey()) {
                qTrackerApi.postEventEveryTimeNew(params)
                        .subscribe(observer);
            } else if (APP_KEY_BUSINESS == config.getAppKey()) {
                qTrackerApi.postEventEveryTimeBusiness(params)
                        .subscribe(observer);
            }
        }
    }

    /**
     * Runs on the pool right after construction. It scans every key in the "qtracker" store and
     * retries each non-empty value whose key begins with "fail_", which covers both failure
     * prefixes.
     */
    private void resendFailedEvents() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (storage == null) {
                        storage = MMKVStore.getInstance(appContext, "qtracker", 2);
                    }
                    // A null or empty key array means there are no stored failures, and the loop
                    // is skipped.
                    String[] keys = storage.allKeys();
                    String value;
                    if (keys != null && keys.length > 0) {
                        for (String key : keys) {
                            if (!TextUtils.isEmpty(key) && key.startsWith("fail_")) {
                                value = storage.getString(key, null);
                                if (!TextUtils.isEmpty(value)) {
                                    QTrackerApi qTrackerApi = ServiceFactory.create(QTrackerApi.class);
                                    retryFailed(qTrackerApi, value, key);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Each failure gets its own key built from prefix, payload hash and wall-clock millis, for
     * example "fail_-98765_1000". Identical payloads saved in the same millisecond share a key, so
     * the later save overwrites the earlier one.
     */
    private void saveFailedEvent(String data, String type) {
        if (!TextUtils.isEmpty(data)) {
            if (storage == null) {
                storage = MMKVStore.getInstance(appContext, "qtracker", 2);
            }
            String key = type + data.hashCode() + "_" + System.currentTimeMillis();
            storage.setString(key, data);
        }
    }

    /**
     * Re-posts one stored payload. The entry is removed only when the server answers 4000, so
     * transport errors and other codes leave it stored for the next process start.
     */
    private void retryFailed(QTrackerApi qTrackerApi, final String params, final String key) {
        if (!TextUtils.isEmpty(params) && qTrackerApi != null) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Response<BaseResponse> response) {
                    if (response != null && response.body() != null) {
                        // storage is normally set here, because resendFailedEvents opens it before
                        // calling this method.
                        if (response.body().getCode() == 4000) {
                            if (storage != null) {
                                storage.remove(key);
                            }
                        }
                    }
                }

                // Errors are ignored here; the key stays in storage and is retried the next time
                // the singleton is constructed.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            if (APP_KEY_NORMAL == config.getAppKey()) {
                // The key prefix selects the endpoint: "fail_new_" entries return to the new
                // endpoint, and all other "fail_" entries go to the original one.
                if (key.startsWith("fail_new_")) {
                    qTrackerApi.postEventEveryTimeNew(params)
                            .subscribe(observer);
                } else {
                    qTrackerApi.postEventEveryTime(params)
                            .subscribe(observer);
                }
            } else if (APP_KEY_BUSINESS == config.getAppKey()) {
                qTrackerApi.postEventEveryTimeBusiness(params)
                        .subscribe(observer);
            }
        }
    }


    /**
     * 2.0 上报
     */
    public void request2x(QTrackerApi qTrackerApi, String params) {
        // Sends a JSON array of events to the 2.0 list endpoint. Failures are only reported and
        // logged, never saved for resending.
        if (!TextUtils.isEmpty(params) && qTrackerApi != null) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<BaseResponse> response) {

                    StringBuilder sb = new StringBuilder(">>>> 2.0 postEventListNew onNext\n");
                    if (response != null && response.body() != null) {
                        sb.append(">>>>   code:" + response.body().getCode());
                        sb.append("\n>>>>   msg:" + response.body().getMsg());
                        if (config != null && config.getErrorListener() != null &&
                                1001 != response.body().getCode()) {
                            config.getErrorListener().onNextError(sb.toString(), 2);
                        }
                    } else {
                        sb.append(">>>>   response or response body is null");
                        if (config != null && config.getErrorListener() != null) {
                            config.getErrorListener().onNextError(sb.toString(), 2);
                        }
                    }
                    if (getBuilder().debug) {
                        Log.e(TAG, sb.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    StringBuilder sb = new StringBuilder(">>>> 2.0 postEventListNew onError\n");
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        sb.append(e.getMessage());
                    } else {
                        sb.append("e or e.getMessage is null");
                    }
                    if (config != null && config.getErrorListener() != null) {
                        config.getErrorListener().onError(sb.toString(), 2);
                    }
                    Log.e(TAG, sb.toString());
                }

                @Override
                public void onComplete() {
                }
            };
            qTrackerApi.postEventListNew(params)
                    .subscribe(observer);
        }
    }

    /**
     * Posts a freshly built CommonParamEntity with no event list assigned to the daily endpoint
     * for the current app key. Failures are reported but not persisted.
     */
    public void postDataEveryDay() {
        CommonParamEntity eventEntity = new CommonParamEntity();
        String params = JSON.toJSONString(eventEntity);
        if (!TextUtils.isEmpty(params)) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Response<BaseResponse> response) {
                    StringBuilder sb = new StringBuilder(">>>> 3.0 postEventEveryDay onNext\n");
                    if (response != null && response.body() != null) {
                        sb.append(">>>>   code:" + response.body().getCode());
                        sb.append("\n>>>>   msg:" + response.body().getMsg());
                        if (config != null && config.getErrorListener() != null &&
                                4000 != response.body().getCode()) {
                            config.getErrorListener().onNextError(sb.toString(), 3);
                        }
                    } else {
                        sb.append(">>>>   response or response body is null");
                        if (config != null && config.getErrorListener() != null) {
                            config.getErrorListener().onNextError(sb.toString(), 3);
                        }
                    }
                    if (getBuilder().debug) {
                        Log.e(TAG, sb.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    StringBuilder sb = new StringBuilder(">>>> 3.0 postEventEveryDay onError\n");
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        sb.append(e.getMessage());
                    } else {
                        sb.append("e or e.getMessage is null");
                    }
                    if (config != null && config.getErrorListener() != null) {
                        config.getErrorListener().onError(sb.toString(), 3);
                    }
                    Log.e(TAG, sb.toString());
                }

                @Override
                public void onComplete() {
                }
            };
            QTrackerApi qTrackerApi = ServiceFactory.create(QTrackerApi.class);
            if (APP_KEY_NORMAL == config.getAppKey()) {
                // Only this request is explicitly moved to the IO scheduler, so it can be called
                // from the main thread.
                qTrackerApi.postEventEveryDay(params)
                        .subscribeOn(Schedulers.io())
                        .subscribe(observer);
            } else if (APP_KEY_BUSINESS == config.getAppKey()) {
                qTrackerApi.postEventEveryDayBusiness(params)
                        .subscribeOn(Schedulers.io())
                        .subscribe(observer);
            }
        }
    }

    /**
     * reqType carries 2 or 3, the same values as TYPE_REQUEST_2X and TYPE_REQUEST_3X, to tell 2.0
     * and 3.0 requests apart.
     */
    public interface ErrorListener {
        void onError(String errorMsg, int reqType);

        void onNextError(String errorMsg, int reqType);
    }

    public static class TrackerConfig {
        /**
         * Pool size defaults derive from this. For example, 8 processors give a core size of 9 and
         * a max size of 17.
         */
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

        private ErrorListener errorListener;

        private boolean debug;
        /**
         * Heartbeat period in milliseconds, used directly as the Handler delay.
         */
        private long heartBeatsTime = 30000;
        //默认关闭2x请求
        private boolean enable2X = false;
        private ServiceFactory.Builder dhBuilder;
        private int appKey = APP_KEY_NORMAL;
        /**
         * Defaults to 0, so getSessionId starts a new session whenever any time has passed since
         * the stored creation time.
         */
        private long sessionTimeout;
        private EventEntity startPosition;
        //最小上传点位数量
        private int minPostEventSize = 20;
        //一次最多上传点位数量
        private int maxOnceRequestEventCount = 20;
        //轮询上传时间秒
        private long maxWaitTime = 10;
        //队列等待时间秒
        private long blockQueueTimeOut = 60;
        /**
         * 设置线程池相关配置
         */
        private int corePoolSize = CPU_COUNT + 1;
        private int maxPoolSize = CPU_COUNT * 2 + 1;
        private long keepAliveTime = 120L;

        public TrackerConfig() {
            // The default start position reads the current page refer id at the moment the config
            // is built, so later page changes do not update it.
            startPosition = new EventEntity(3, "100010011001", "1000",
                    "1001", "1001", "", 0L, 0, 0L, "", "",
                    "", "", 0L, QTracker.getCurrentPageReferId(), "",
                    "", -1, 0L, "0", "0", "", "");
        }

        public TrackerConfig setErrorListener(ErrorListener errorListener) {
            // Only the first non-null listener is kept; later calls are ignored and no listener
            // can be cleared.
            if (this.errorListener == null) {
                this.errorListener = errorListener;
            }
            return this;
        }

        public TrackerConfig setMinPostEventSize(int minPostEventSize) {
            // Non-positive values are ignored and the previous value stays in place; the other
            // numeric limit setters below follow the same rule.
            if (minPostEventSize > 0) {
                this.minPostEventSize = minPostEventSize;
            }
            return this;
        }

        public TrackerConfig setMaxOnceRequestEventCount(int maxOnceRequestEventCount) {
            if (maxOnceRequestEventCount > 0) {
                this.maxOnceRequestEventCount = maxOnceRequestEventCount;
            }
            return this;
        }

        public TrackerConfig setMaxWaitTime(long maxWaitTime) {
            if (maxWaitTime > 0) {
                this.maxWaitTime = maxWaitTime;
            }
            return this;
        }

        public TrackerConfig setBlockQueueTimeOut(long blockQueueTimeOut) {
            if (blockQueueTimeOut > 0) {
                this.blockQueueTimeOut = blockQueueTimeOut;
            }
            return this;
        }

        public TrackerConfig setCorePoolSize(int corePoolSize) {
            if (corePoolSize > 0) {
                this.corePoolSize = corePoolSize;
            }
            return this;
        }

        public TrackerConfig setMaxPoolSize(int maxPoolSize) {
            if (maxPoolSize > 0) {
                this.maxPoolSize = maxPoolSize;
            }
            return this;
        }

        public TrackerConfig setKeepAliveTime(long keepAliveTime) {
            if (keepAliveTime > 0) {
                this.keepAliveTime = keepAliveTime;
            }
            return this;
        }

        public TrackerConfig setDHBuilder(ServiceFactory.Builder dhBuilder) {
            this.dhBuilder = dhBuilder;
            return this;
        }

        public TrackerConfig setStartPosition(EventEntity startPosition) {
            if (startPosition != null) {
                // Stores a copy, and when a context is available also backs it up as JSON in
                // SessionPrefs. getStartPosition can then restore it if the held copy is null.
                this.startPosition = startPosition.copyEvent();
                if (this.startPosition != null && appContext != null) {
                    try {
                        SessionPrefs.setBackupStartPosition(appContext,
                                JSON.toJSONString(this.startPosition));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return this;
        }

        public TrackerConfig setSessionTimeout(long sessionTimeout) {
            this.sessionTimeout = sessionTimeout;
            return this;
        }

        public TrackerConfig set2XEnable(boolean enable) {
            this.enable2X = enable;
            return this;
        }

        public TrackerConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TrackerConfig setAppKey(int appKey) {
            this.appKey = appKey;
            return this;
        }

        public boolean isDebug() {
            return debug;
        }

        public TrackerConfig setHeartBeatsTime(long heartBeatsTime) {
            this.heartBeatsTime = heartBeatsTime;
            return this;
        }

        public long getHeartBeatsTime() {
            return heartBeatsTime;
        }

        public boolean is2XEnable() {
            return enable2X;
        }

        public int getAppKey() {
            return appKey;
        }

        public long getSessionTimeout() {
            return sessionTimeout;
        }

        public EventEntity getStartPosition() {
            // Restores from the JSON backup only when the held value is null and a context exists;
            // parse errors are printed and null is returned.
            if (startPosition == null && appContext != null) {
                try {
                    String json = SessionPrefs.getBackupStartPosition(appContext);
                    if (!TextUtils.isEmpty(json)) {
                        EventEntity backEntity = JSON.parseObject(json, EventEntity.class);
                        if (backEntity != null) {
                            startPosition = backEntity;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return startPosition;
        }

        public int getMinPostEventSize() {
            return minPostEventSize;
        }

        public int getMaxOnceRequestEventCount() {
            return maxOnceRequestEventCount;
        }

        public long getMaxWaitTime() {
            return maxWaitTime;
        }

        public long getBlockQueueTimeOut() {
            return blockQueueTimeOut;
        }

        public int getCorePoolSize() {
            return corePoolSize;
        }

        public int getMaxPoolSize() {
            return maxPoolSize;
        }

        public long getKeepAliveTime() {
            return keepAliveTime;
        }

        public ServiceFactory.Builder getDHBuilder() {
            return dhBuilder;
        }

        public ErrorListener getErrorListener() {
            return errorListener;
        }
    }

    /**
     * 启动定时发送消息
     */
    public void startSendHeartBeats() {
        // Each call queues another self-repeating message, so two calls without a stop give two
        // heartbeat chains. stopSendHeartBeats removes every pending one.
        if (heartBeatHandler != null) {
            heartBeatHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, config.getHeartBeatsTime());
        }
    }

    /**
     * 停止发送消息
     */
    public void stopSendHeartBeats() {
        if (heartBeatHandler != null) {
            heartBeatHandler.removeMessages(MSG_HEARTBEAT);
        }
    }

    /**
     * 发送心跳的handler
     */
    private Handler heartBeatHandler = new Handler() {
        // A Handler built with no arguments binds to the Looper of the thread that creates the
        // singleton, so that thread needs a Looper, and heartbeats are handled on it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_HEARTBEAT == msg.what) {
                // A type-7 event is uploaded immediately through a forced flush, and then the next
                // heartbeat is scheduled, keeping the loop running until it is stopped.
                EventEntity eventEntity = new EventEntity.EventBuider().setEventType(7).builder(false);
                //发送心跳
                getInstance().uploadEventNow(eventEntity);
                //发送下一次心跳
                heartBeatHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, config.getHeartBeatsTime());
            }
        }
    };

    public interface DataPostListener {
        /**
         * Receives the list that UploadTask is about to post to the original endpoint, and only in
         * debug mode.
         */
        void onDataPost(List<EventEntity> eventEntities2);
    }

    /**
     * Reuses the stored id while the time since its creation is within the configured timeout. The
     * creation time is reset only when a new id is generated, so using a session does not extend
     * it.
     */
    public String getSessionId(Context context) {
        String sessionId;
        if (context != null) {
            long createTime = SessionPrefs.getSessionCreateTime(context);
            // Example: with a timeout of 1800000 and a session created 1000 ms ago the stored id
            // is returned, while with a timeout of 0 any elapsed time produces a new id.
            if (System.currentTimeMillis() - createTime > QTracker.getInstance().getBuilder().getSessionTimeout()) {
                SessionPrefs.setSessionCreateTime(context, System.currentTimeMillis());
                sessionId = generateSessionId();
                SessionPrefs.setSessionId(context, sessionId);
            } else {
                sessionId = SessionPrefs.getSessionId(context);
            }
        } else {
            // Without a context, a fresh id is returned on every call and nothing is stored.
            sessionId = generateSessionId();
        }
        return sessionId;
    }

    /**
     * A random UUID with its dashes removed, giving 32 hexadecimal characters.
     */
    private String generateSessionId() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }
}
