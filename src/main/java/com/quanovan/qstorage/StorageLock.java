package com.quanovan.qstorage;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Shared read-write lock for storage access
 */
class StorageLock {
    /**
     * One static lock shared by all callers; the class is visible only inside this package.
     */
    static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
}
