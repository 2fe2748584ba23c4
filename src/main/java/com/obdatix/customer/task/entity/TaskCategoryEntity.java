/*
 * Serializable category entry with a text id, a name and an integer priority, plus a toString for
 * logging.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskCategoryEntity implements Serializable {
    public String foreClassifyId;
    public String name;
    public int priority;

    /**
     * Prints all three fields; for example, a null id shows as foreClassifyId='null'.
     */
    @Override
    public String toString() {
        return "TaskCategoryEntity{" +
                "foreClassifyId='" + foreClassifyId + '\'' +
                ", name='" + name + '\'' +
                ", priority=" + priority +
                '}';
    }
}
