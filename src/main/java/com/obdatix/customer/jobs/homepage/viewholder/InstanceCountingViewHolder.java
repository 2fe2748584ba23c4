/*
 * RecyclerView holder that counts instances in static fields. The constructor raises createdCount
 * and liveCount, and finalize lowers liveCount when the garbage collector finalizes a holder.
 */
package com.obdatix.customer.jobs.homepage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class InstanceCountingViewHolder extends RecyclerView.ViewHolder {
    static volatile int liveCount = 0;
    static int createdCount = 0;

    public InstanceCountingViewHolder(View v) {
        super(v);
        createdCount++;
        synchronized (InstanceCountingViewHolder.class) {
            liveCount++;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        synchronized (InstanceCountingViewHolder.class) {
            liveCount--;
        }
        super.finalize();
    }
}
