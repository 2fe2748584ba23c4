/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.quanovan.qstorage;

public final class StorageHelper {
}
