/*
 * Shows a RecyclerView list of JumpEntity rows, each with a title, a salary text, label tags and a
 * sign-up button. The tracking position is picked once, in the constructor, from
 * SwitchCheck.getTodayActivityType. Row taps and button taps are passed to the
 * OnTodayClickListener set through setOnTodayClickListener, and each reports a click event. Each
 * time a row is attached to the window it reports an exposure event. If no listener has been set,
 * row taps do nothing and report nothing, while button taps still report.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.jobs.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class AtHomeFirstItemAdapter extends BaseListAdapter<AtHomeFirstItemAdapter.ItemViewHolder, JumpEntity> {
    private AtHomeFirstAdapter.OnTodayClickListener todayClickListener;
    private TrackPositionIdEntity positionId;
    /**
     * Tracking position used by default; ACTIVITY_POSITION replaces it only when the activity type
     * is 11 at construction.
     */
    private static final TrackPositionIdEntity DEFAULT_POSITION = new TrackPositionIdEntity(1001L, 1006L);
    private static final TrackPositionIdEntity ACTIVITY_POSITION = new TrackPositionIdEntity(1001L, 1013L);

    public AtHomeFirstItemAdapter(Context context) {
        this.positionId = DEFAULT_POSITION;
        // The switch is read once here, so a later change to the activity type does not change
        // positionId for this adapter.
        if (SwitchCheck.getTodayActivityType(context) == 11) {
            this.positionId = ACTIVITY_POSITION;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // Lets BaseListAdapter do its own binding before this row's fields are filled.
        super.onBindViewHolder(holder, position);
        final JumpEntity entity = items.get(position);
        holder.render(entity, position, todayClickListener);
        if ("theme_q".equals("theme_q")) {
            holder.isShowDiv(position != items.size() - 1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                if (position < items.size() && null != todayClickListener && null != items.get(position)) {
                    todayClickListener.onClick(items.get(position), holder);
                    EventStatistics.statisticNewEventActionC(positionId, position, items.get(position));
                }
            }

        });
    }

    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reports an exposure each time the row is attached, so a row scrolled away and back is
        // reported again.
        holder.show();
    }

    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    public void setOnTodayClickListener(AtHomeFirstAdapter.OnTodayClickListener todayClickListener) {
        this.todayClickListener = todayClickListener;
    }

    /**
     * Inner (non-static) holder, so show() and the button listener read the adapter's items and
     * positionId directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView salary;

        public TextView button;
        TagSingleLayout tags;
        private int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            salary = itemView.findViewById(R.id.content);
            button = itemView.findViewById(R.id.bt);
            tags = itemView.findViewById(R.id.tmlTags);
        }

        public void render(final JumpEntity entity, final int position, final AtHomeFirstAdapter.OnTodayClickListener listener) {
            // Stored so that show() can look up the same entity later, when the view is attached.
            this.position = position;
            title.setText(entity.title);
            if ("theme_q".equals("theme_x")) {
                String salaryString = entity.salaryDesc;
                if (salaryString != null) {
                    SpannableString spannableString = new SpannableString(salaryString);
                    // For "150/day", indexOf("/") is 3, so "150" becomes bold at 16dp and "/day"
                    // is 12dp. Without a slash, the whole text is bold at 16dp.
                    if (salaryString.contains("/")) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, salaryString.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, salaryString.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), salaryString.indexOf("/"), salaryString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, salaryString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, salaryString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    salary.setText(spannableString);
                } else {
                    salary.setText("");
                }
            } else {
                salary.setText(entity.salaryDesc);
            }
            tags.setTagDatas(entity.labels);
            // The button is clickable unless the activity type is 11 and the entity's status is
            // non-zero. With any other activity type, a non-zero status still leaves a gray button
            // that responds to taps.
            if (isClickAble(itemView.getContext(), entity)) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewEventTracker.onClick(v);
                        if (listener != null) {
                            listener.onBtClick(entity, ItemViewHolder.this);
                        }
                        EventStatistics.statisticNewEventActionC(positionId, position, entity);
                    }
                });
            } else {
                // Holders are recycled, so the listener from an earlier entity must be cleared
                // here or it would fire for this row.
                button.setOnClickListener(null);
            }
            setupBtState(entity);
        }

        public void isShowDiv(boolean isShow) {

        }

        public void show() {
            // The position saved in render may lie past the end of the list if items changed
            // before attachment; that case reports nothing.
            if (items != null && position < items.size()) {
                EventStatistics.statisticNewEventActionP(positionId, position, items.get(position), true);
            }
        }

        public void setupBtState(JumpEntity entity) {
            // Status 0 gets the "sign up now" label on the normal background; every other status
            // gets the "signed up" label on the gray background.
            if (entity.status == 0) {
                button.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_home_sign_bg_r100));
                button.setText("立即报名");
            } else {
                button.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_home_sign_gray_bg_r100));
                button.setText("已报名");
            }

        }

        public boolean isClickAble(Context context, JumpEntity entity) {
            return entity.status == 0 || SwitchCheck.getTodayActivityType(context) != 11;
        }

    }
}
