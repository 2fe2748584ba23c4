/*
 * Process-wide holder for the current sort key, shared by every caller of instance(); the key
 * stays null until something assigns it.
 */
package com.obdatix.customer.task.entity;

public class FilterSortKey {

    //排序Key
    public String sortKey;

    private FilterSortKey(){}

    private static volatile FilterSortKey filterSortKey;
    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see a
     * fully built instance.
     */
    public static FilterSortKey instance(){
        if (filterSortKey == null){
            synchronized (FilterSortKey.class){
                if (filterSortKey == null){
                    filterSortKey = new FilterSortKey();
                }
            }
        }

        return filterSortKey;
    }
}
