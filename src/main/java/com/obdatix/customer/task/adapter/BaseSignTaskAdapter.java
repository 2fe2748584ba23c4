/*
 * Base class for sign-task list adapters that reports when items are shown. A caller stores a
 * position-id entity and a visibility flag. While the flag is true, onItemShow forwards each shown
 * item's index and id, with that entity, to EventStatistics. Subclasses supply replacing and
 * appending the task list and cancelling countdown timers.
 */
package com.obdatix.customer.task.adapter;

import android.widget.BaseAdapter;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.task.entity.TaskBean;

import java.util.List;

public abstract class BaseSignTaskAdapter extends BaseAdapter {

    private TrackPositionIdEntity trackEntity;
    /**
     * Starts false, so onItemShow reports nothing until setIsVisiable(true) is called.
     */
    private boolean visible = false;

    /**
     * PositionId对象
     */
    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackEntity = trackPositionIdEntity;
    }

    public void setIsVisiable(boolean visible) {
        this.visible = visible;
    }

    public void onItemShow(int i, long id) {
        if (visible) {
            EventStatistics.statisticTaskEventActionP(trackEntity, i, id);
        }
    }

    public abstract void setSignTaskList(List<TaskBean> tasks);

    public abstract void addSignTaskList(List<TaskBean> tasks);

    public abstract  void cancelAllCountDownTimer();
}
