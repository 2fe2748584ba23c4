/*
 * Converts a Flowable of Retrofit responses into their body type through
 * CacheFunctions.newInstanceFunction, which is given this transformer as its ResponseValidator. It
 * subscribes on the io scheduler and delivers on the Android main thread. With a config holding a
 * non-empty cache key, each network result also goes through a save step under that key. A value
 * read from the cache by the same key and type is emitted ahead of the network result when that
 * entry is not nil.
 */
package com.obdatix.disciplehttp.transformer;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.cache.CacheConfig;
import com.obdatix.disciplehttp.cache.CacheFunctions;
import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.reactivestreams.Publisher;

import retrofit2.Response;

/**
 * Subclasses supply the ResponseValidator methods, and this object itself is handed to
 * newInstanceFunction.
 */
public abstract class DiscipleFlowableTransformer<T extends Response<R>, R extends BaseResponse> implements ResponseValidator, FlowableTransformer<T, R> {
    /**
     * Null when built with the one-argument constructor, which leaves caching off.
     */
    private CacheConfig config;
    /**
     * Held weakly so the transformer does not keep the Context reachable. After collection, get()
     * returns null and that null is passed to the cache functions.
     */
    protected WeakReference<Context> contextRef;

    public DiscipleFlowableTransformer(Context context) {
        contextRef = new WeakReference(context);
    }

    public DiscipleFlowableTransformer(Context context, CacheConfig config) {
        contextRef = new WeakReference(context);
        this.config = config;
    }

    @Override
    public Publisher<R> apply(Flowable<T> upstream) {
        // The cache key both names the saved entry and seeds the leading read. startWith emits
        // that read's items before any network result.
        return config != null && !TextUtils.isEmpty(config.getCacheKey()) ?
                upstream.map(CacheFunctions.newInstanceFunction(this))
                        .map(CacheFunctions.saveCacheFunction(contextRef.get(), config.getCacheKey()))
                        .startWith(Flowable.just(config.getCacheKey())
                                .map(CacheFunctions.getCacheFunction(contextRef.get(), config.getType()))
                                .filter(new Predicate<CacheEntity<R>>() {
                                    @Override
                                    public boolean test(CacheEntity<R> cacheEntity) throws Exception {
                                        // Nil entries are filtered out, so a cache miss adds no
                                        // emission ahead of the network result.
                                        return !cacheEntity.isNil();
                                    }
                                })
                                .map(new Function<CacheEntity<R>, R>() {
                                    @Override
                                    public R apply(CacheEntity<R> cacheEntity) throws Exception {
                                        return cacheEntity.getResponse();
                                    }
                                })
                        ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) :
                upstream.map(CacheFunctions.newInstanceFunction(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

    }


}
