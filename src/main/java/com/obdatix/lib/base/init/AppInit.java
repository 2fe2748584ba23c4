package com.obdatix.lib.base.init;

/**
 * A module's start-up step; its work is {@link #init(android.app.Application)}.
 */
public abstract class AppInit extends BaseInit {
}
