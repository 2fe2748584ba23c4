package com.obdatix.customer.jobs.job.component;

import java.util.List;

/**
 * The tags of a {@link FixedTagFlowLayout}: one view for each item.
 */
public abstract class TagAdapter<T> extends com.zhy.view.flowlayout.TagAdapter<T> {

    public TagAdapter(List<T> datas) {
        super(datas);
    }
}
