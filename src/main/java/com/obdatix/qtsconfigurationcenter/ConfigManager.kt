/*
 * Serves configuration values from an in-memory cache backed by per-key files, and refreshes them
 * from a remote config service. A read tries the memory cache, then the file saved by an earlier
 * refresh, then the caller's default. A refresh first loads the existing file into memory and then
 * requests the server. On a code-4000 response it stores the returned data in memory at once and
 * on disk on an I/O thread. ConfigBuilder must run, with setContext before build, because the
 * companion's context and the named HTTP client are set only there.
 */
package com.obdatix.qtsconfigurationcenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdatix.disciplehttp.ServiceFactory
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.qtsconfigurationcenter.api.ConfigCallback
import com.obdatix.qtsconfigurationcenter.api.ConfigService
import com.obdatix.qtsconfigurationcenter.cache.MemoryCache
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity
import com.obdatix.qtsconfigurationcenter.http.ConfigServiceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class ConfigManager private constructor() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        var mConfigContext: Context? = null

        /**
         * ConfigBuilder.build replaces this cache, which drops every entry cached before it.
         */
        private var memoryCache = MemoryCache(1024 * 50)


        fun getValue(key: String,defaultValue : String,dataId: String, group: String): String {
            var defaultString  =defaultValue
            // Both tests read the same key. With dataId "app" and group "DEFAULT", a cached
            // "app-1.0DEFAULT" entry selects that key; otherwise the unsuffixed "appDEFAULT" is
            // used. These are the two cache keys updateNormal can store under.
            var cache = if(TextUtils.isEmpty(memoryCache.get(dataId + "-1.0$group")) && TextUtils.isEmpty(memoryCache.get(dataId + "-1.0" + group))){
                resolveValue(key,defaultString, dataId + group)
            }else {
                resolveValue(key,defaultString, "$dataId-1.0$group")
            }

            return cache!!
        }


        /**
         * Looks up key inside the JSON object cached under cacheKey. On a cache miss it reads the
         * file of the same name for this call, then copies that file into memory so later calls
         * skip the disk.
         */
        private fun resolveValue(key: String,defaultValue : String?,cacheKey : String) : String {
            var result = defaultValue
            val cacheValue = memoryCache.get(cacheKey)
            if (cacheValue == null || TextUtils.isEmpty(cacheValue)) {
                result = loadFromFile(key,defaultString = defaultValue,cacheKey = cacheKey)
                loadFileToCache(cacheKey)
            }else {
                val gson = Gson()
                result = try {
                    val map = gson.fromJson<Map<String, String>>(cacheValue, object : TypeToken<Map<String, String>>() {}.type)
                    map[key] ?: defaultValue
                } catch (e: Exception) {
                    cacheValue
                }
            }
            return result!!
        }

        /*
           从文件读取
         */
        private fun loadFromFile(key: String,defaultString : String?,cacheKey : String) : String{
            var result = defaultString
            val tempMap = ConfigFileStore.readFromFile(mConfigContext, cacheKey)
            // An empty value in the file counts as missing, so the default is kept.
            tempMap[key]?.let {
                if(!it.isNullOrEmpty()){
                    result = it
                }
            }
            return result!!
        }

        /*
            保存到内存中
         */
        private fun loadFileToCache(cacheKey : String){
            val tempMap = ConfigFileStore.readFromFile(mConfigContext, cacheKey)
            // An absent or empty file leaves the cache untouched instead of storing "{}".
            if (tempMap.size > 0) {
                var gson = Gson()
                memoryCache.put(cacheKey, gson.toJson(tempMap))
            }
        }

        /*
            写入文件
         */
        private fun cacheAndPersist(data: String,cacheKey : String){
            try {
                var gson = Gson()
                // The memory entry is set synchronously, so getValue sees the new data at once,
                // while the disk write runs later on an I/O thread.
                memoryCache.put(cacheKey, data)
                Schedulers.io().scheduleDirect {
                    ConfigFileStore.writeToFile(mConfigContext, cacheKey, data)
                }
            } catch (e : Exception) {
                Log.e("qtsConfig",e.toString())
            }
        }

        @JvmStatic
        fun updateConfigs(requestEntity: RequestEntity){
            updateNormal(requestEntity,true,null)
        }



        private fun updateNormal(requestEntity: RequestEntity,isMemorycache : Boolean,connectCallbark: ConfigCallback?){
            val configService = ConfigServiceProvider.createConfigService(ConfigService::class.java)
            val map = HashMap<String, String>()
            map["key"] = requestEntity.key
            if(isMemorycache){
                map["dataId"] = requestEntity.dataId + "-1.0"
            }else{
                map["dataId"] = requestEntity.dataId
            }

            map["group"] = requestEntity.group
            // cacheKey equals the key getValue looks up: dataId plus "-1.0" plus group on the
            // first attempt, and dataId plus group on the retry.
            val cacheKey = map["dataId"] + map["group"]
            // Loads memory from disk so that reads made while the request is in flight see the
            // last saved data.
            loadFileToCache(cacheKey!!)
            var failed = false
            configService.getConfigs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Function<Response<BaseResponse<String>>, BaseResponse<String>> { t ->  t.body()})
                .filter(Predicate<BaseResponse<String>> { baseResponse ->
                    if(baseResponse.code != null && baseResponse.code!! == 4000){
                        return@Predicate true
                    }else{
                        if(isMemorycache){
                            // retry once with the dataId without the "-1.0" suffix
                            updateNormal(requestEntity,false, connectCallbark)
                        }else{
                            // A failure of the retry is final, and failed stops onComplete from
                            // also reporting completion after onError.
                            failed = true
                            connectCallbark?.onError()
                        }
                        return@Predicate false
                    }
                })
                .map(Function<BaseResponse<String>, String> { t -> t.data})
                .subscribe(object : BaseObserver<String>(mConfigContext) {
                    // connectCallbark hears the answer that ends the update: the first, suffixed
                    // request's, or the unsuffixed retry's when the first one's code is not 4000
                    // (the first one then completes with no data and stays silent).
                    private var answered = !isMemorycache

                    override fun onComplete() {
                        Log.e("TAG", "configResult : " + cacheKey + "请求结束")
                        if (answered && !failed){
                            connectCallbark?.onComplete()
                        }
                    }

                    override fun onError(e: Throwable) {
                        connectCallbark?.onError()
                    }

                    override fun onNext(data: String) {
                        answered = true
                        connectCallbark?.onSuccess(data)

                        // The data string is cached as it is; resolveValue later parses it as a
                        // JSON object of strings.
                        cacheAndPersist(data,cacheKey!!)
                    }
                })
        }

        @JvmStatic
        fun updateConfigs(requestEntity: RequestEntity, connectCallbark: ConfigCallback){
            updateNormal(requestEntity, true, connectCallbark)
        }

    }

    class ConfigBuilder {
        private var baseUrl : String? = null;

        /**
         * This default equals the companion's initial cache size, so build without
         * setMemoryCacheSize keeps that size but still empties the cache.
         */
        private var memoryCacheSize = 1024*50;

        fun setContext(context : Context): ConfigBuilder {
            // The application context is kept instead of the given one because it is stored in a
            // static field that outlives any single screen.
            mConfigContext = context.applicationContext
            return this
        }

        fun setBaseUrl(baseUrl : String):ConfigBuilder{
            this.baseUrl = baseUrl
            return this
        }

        fun setMemoryCacheSize(size:Int) : ConfigBuilder {
            memoryCacheSize = size;
            return this
        }



        /**
         * Reads baseUrl and the stored context, so setBaseUrl and setContext must come first. The
         * service is registered under the name "HTTP_CONFIG" with timeout(30).
         */
        fun build(){
            val builder = ServiceFactory.Builder()
            builder.baseUrl(baseUrl).timeout(30);
            ServiceFactory.initAuxiliaryRetrofit(mConfigContext, builder, "HTTP_CONFIG")
            ServiceFactory.create("HTTP_CONFIG",ConfigService::class.java)
            memoryCache = MemoryCache(memoryCacheSize)
        }
    }
}
