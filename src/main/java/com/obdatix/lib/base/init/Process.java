/*
 * Marks ints holding InitTask.PROCESS_* values; discarded after compilation.
 */
package com.obdatix.lib.base.init;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Process {
}
