package com.obdatix.common.util.share;

/**
 * The base of the share helpers; the reporting helper (ShareHelper) adds the requests it sends.
 */
public class BaseShareHelper {
}
