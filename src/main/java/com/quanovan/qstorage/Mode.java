package com.quanovan.qstorage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only retention: it marks int parameters for tooling and leaves nothing at run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Mode {
    /**
     * Single process mode for mmkv
     */
    int SINGLE_PROCESS_MODE = 1;
    /**
     * Multi process mode for mmkv
     */
    int MULTI_PROCESS_MODE = 2;

}
