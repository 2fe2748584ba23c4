/*
 * Serializable holder of HTTP client settings: a base URL, a list of OkHttp interceptors, a
 * timeout and a debug flag. Each has a plain getter and setter, with no validation and no defaults
 * beyond Java's null, 0 and false.
 */
package com.quanovan.qtracker.http;

import java.io.Serializable;
import java.util.List;

import okhttp3.Interceptor;

public class DiscipleHttpConfig implements Serializable{

    private String baseUrl;

    /**
     * Stored by reference, so the getter returns the caller's own list and later changes to it
     * show through.
     */
    private List<Interceptor> intercepters;

    /**
     * No unit is fixed here; whatever reads the timeout decides how to interpret it.
     */
    private long timeOut;

    //是否debug模式
    private boolean debug;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Interceptor> getIntercepters() {
        return intercepters;
    }

    public void setIntercepters(List<Interceptor> intercepters) {
        this.intercepters = intercepters;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
