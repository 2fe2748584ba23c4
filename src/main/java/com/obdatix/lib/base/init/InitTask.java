/*
 * Declares an init item's process scope and log tag; the PROCESS_* constants are the values
 * process() returns and matchProcess compares.
 */
package com.obdatix.lib.base.init;

/**
 * 初始化项，声明所属进程
 */

public interface InitTask {

    public static final int PROCESS_UNKNOWN = -1;

    public static final int PROCESS_MAIN = 1;

    public static final int PROCESS_CHANNEL = 2;

    public static final int PROCESS_ALL = 3;

    public static final int PROCESS_CORE = 4;

    @Process
    int process();

    String tag();
}
