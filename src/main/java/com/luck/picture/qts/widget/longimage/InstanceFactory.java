/*
 * Builds T through Class.newInstance, so the given class needs an accessible no-argument
 * constructor, or make throws.
 */
package com.luck.picture.qts.widget.longimage;

import android.support.annotation.NonNull;

public class InstanceFactory<T> implements Factory<T> {
    private Class<? extends T> clazz;

    public InstanceFactory(@NonNull Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T make() throws IllegalAccessException, InstantiationException {
        return clazz.newInstance();
    }
}
