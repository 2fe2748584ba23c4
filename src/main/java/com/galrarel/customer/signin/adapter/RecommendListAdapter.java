/*
 * Shows a list of task rows and, when there are jump entries, one extra grid row after them that
 * displays all of those entries. getItemCount and getContentItemViewType together decide where the
 * grid row goes. Binding a task row records a type-1 event and clicking it records a type-2 event
 * before calling the listener. The listener is also handed to the grid row so category clicks
 * reach it. The ad id sent with the type-4 task events is fixed when the adapter is constructed.
 */
package com.galrarel.customer.signin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.customer.signin.entity.TaskListItemBean;
import com.galrarel.customer.signin.holder.RecommendViewHolder;
import com.galrarel.customer.signin.holder.TaskItemViewHolder;
import com.galrarel.signin.R;
import com.obdatix.common.adapter.HeaderFooterAdapter;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 推荐任务列表适配器
 */
public class RecommendListAdapter extends HeaderFooterAdapter<TaskListItemBean, RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_RECOMMEND = 0;
    public static final int VIEW_TYPE_GRID = 1;

    private List<JumpEntity> jumpList = new ArrayList<>();

    private ItemClickListener listener;

    private long adId = 0;
    public RecommendListAdapter(Context context) {
        // Read once here, so SignInInitializer must have run first or the id is 0;
        // SwitchCheck.isFullAd(context, 8) selects the full-screen id over the regular sign-in id.
        adId = SwitchCheck.isFullAd(context,8)? SignInInitializer.fullSignInId:SignInInitializer.adSignInId;
    }

    /**
     * 埋点使用
     */
    private static TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1480, 1006);

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_RECOMMEND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_recommend, parent, false);
            viewHolder = new TaskItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_grid, parent, false);
            viewHolder = new RecommendViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TaskItemViewHolder) {
            statisticTaskItem(position, 1);
            ((TaskItemViewHolder) holder).render(getItemAt(position));
            holder.itemView.setOnClickListener(view -> {
                statisticTaskItem(position, 2);
                // No null check here, so setItemClick must be called before a task row can be
                // clicked.
                listener.taskListItemClick(getItemAt(position), position);
            });
        } else if (holder instanceof RecommendViewHolder) {
            ((RecommendViewHolder) holder).render(jumpList);
            ((RecommendViewHolder) holder).setItemClick(listener);
        }
    }

    @Override
    public int getItemCount() {
        // One row is added for the grid only when jumpList is non-empty; with 5 tasks and 3 jump
        // entries, super reports 5 and this returns 6.
        return jumpList.size() > 0 ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getContentItemViewType(int position) {
        // Only the last position can be the grid, and only while jumpList is non-empty; with a
        // count of 6, position 5 is the grid and positions 0 to 4 are tasks.
        return position == getItemCount() - 1 && jumpList.size() > 0 ? VIEW_TYPE_GRID : VIEW_TYPE_RECOMMEND;
    }

    public void updateJumpList(List<JumpEntity> jumpList) {
        // The entries are copied into the adapter's own list, and the full refresh also updates
        // the count and the grid row.
        this.jumpList.clear();
        this.jumpList.addAll(jumpList);
        this.notifyDataSetChanged();
    }

    public void setItemClick(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void taskListItemClick(TaskListItemBean itemBean, int position);

        void categoryListItemClick(JumpEntity item, int position);
    }

    private void statisticTaskItem(int position, int type) {
        // The event position starts from the item's coinStatus and is offset by item type: type 7
        // adds 10, type 4 adds 7, type 8 adds 13 and type 10 adds 16, while type 1 always uses 6;
        // for example, type 8 with coinStatus 2 reports position 15.
        int itemType = getItemAt(position).getType();
        int tabId = getItemAt(position).getCoinStatus();
        switch (itemType) {
            case 1:
                statisticEvent(6, type);
                break;
            case 7:
                tabId += 10;
                statisticEvent(tabId, type);
                break;
            case 4:
                tabId += 7;
                if (type == 1) {
                    // Only type 4 carries an ad id, the one chosen in the constructor.
                    EventStatistics.statisticADEventActionP(trackPosition, tabId, adId);
                } else {
                    EventStatistics.statisticADEventActionC(trackPosition, tabId, adId);
                }
                break;
            case 8:
                tabId += 13;
                statisticEvent(tabId, type);
                break;
            case 9:
                // Type 9 records position 20 and then also coinStatus + 16, so coinStatus 1 yields
                // two events, 20 and 17.
                statisticEvent(20, type);
                //无break，继续执行case 10的统计
            case 10:
                tabId += 16;
                statisticEvent(tabId, type);
                break;
            default:
                break;
        }
    }

    /**
     * A type of 1 (bind) picks the ...P call; any other value, including the 2 sent on click,
     * picks the ...C call.
     */
    private void statisticEvent(int tabId, int type) {
        if (type == 1) {
            EventStatistics.statisticEventActionP(trackPosition, tabId);
        } else {
            EventStatistics.statisticEventActionC(trackPosition, tabId);
        }
    }
}
