/*
 * Static logging facade. Every method passes the message through format and on to the matching
 * LogPrinter level; ui, res and audio log at info level under fixed tags.
 */
package com.obdatix.common.util.log;

/**
 * Application 日志约定采用信息传递四要素
 * 发生什么事了，发生了几次，发生的时候正在干什么，有哪些信息干扰
 * 澄清事实，而不是推理和推测
 * <p>
 * 注意各自的级别
 * ERROR 应用程序不可恢复的错误，比如空指针之类
 * WARN 应用检测到的错误，程序可以继续运行
 * INFO 应用程序运行信息，比如打log
 * DEBUG 调试信息，调试用
 */
public class LogUtil {

    /**
     * v, d, i, w and e each come with and without a Throwable, and the pairs differ only in
     * whether the throwable is passed on.
     */
    public static final void v(String tag, String msg) {
        LogPrinter.v(tag, format(msg));
    }


    public static final void v(String tag, String msg, Throwable e) {
        LogPrinter.v(tag, format(msg), e);
    }

    public static final void d(String tag, String msg) {
        LogPrinter.d(tag, format(msg));
    }

    public static final void d(String tag, String msg, Throwable e) {
        LogPrinter.d(tag, format(msg), e);
    }


    public static final void i(String tag, String msg) {
        LogPrinter.i(tag, format(msg));
    }

    public static final void i(String tag, String msg, Throwable e) {
        LogPrinter.i(tag, format(msg), e);
    }

    /** The name the ad managers and the push receiver log under; the same as i. */
    public static final void info(String tag, String msg) {
        i(tag, msg);
    }

    public static final void w(String tag, String msg) {
        LogPrinter.w(tag, format(msg));
    }

    public static final void w(String tag, String msg, Throwable e) {
        LogPrinter.w(tag, format(msg), e);
    }

    /**
     * Logs only the throwable, with an empty message under the given tag.
     */
    public static final void w(String tag, Throwable e) {
        LogPrinter.w(tag, format(""), e);
    }

    public static final void e(String tag, String msg) {
        LogPrinter.e(tag, format(msg));
    }

    public static final void e(String tag, String msg, Throwable e) {
        LogPrinter.e(tag, format(msg), e);
    }

    /**
     * These three helpers take no tag; the tag is fixed per helper, so callers cannot override it.
     */
    public static final void ui(String msg) {
        LogPrinter.i("ui", format(msg));
    }

    public static final void res(String msg) {
        LogPrinter.i("RES", format(msg));
    }

    public static final void audio(String msg) {
        LogPrinter.i("AudioRecorder", format(msg));
    }

    /**
     * Returns the message unchanged; because every method routes through here, a change here
     * affects every log line.
     */
    private static String format(String msg) {
        return msg;
    }

}
