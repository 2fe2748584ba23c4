/*
 * Declares a two-way lookup between integer ids and names, plus a known-name check.
 */
package com.quanovan.mobile.tracking.util;

public interface IdNameMapper {
    boolean knownIdName(String name);

    String nameForId(int id);

    int idFromName(String name);
}
