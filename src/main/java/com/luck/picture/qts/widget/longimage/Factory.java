/*
 * Creates instances of T; make may throw checked reflection exceptions.
 */
package com.luck.picture.qts.widget.longimage;

public interface Factory<T> {
    T make() throws IllegalAccessException, InstantiationException;
}
