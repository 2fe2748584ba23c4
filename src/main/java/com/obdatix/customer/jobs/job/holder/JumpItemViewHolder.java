/*
 * Binds one icon shortcut in a row of jump entries. Clicking it navigates through JumpUtil and
 * reports a click event. render sets padding, title, image and the click listener, and records the
 * entity and position. reset hides the item and clears that state, and show reports an exposure
 * only while an entity is bound. Callers are therefore expected to call render before show, and
 * reset between uses.
 */
package com.obdatix.customer.jobs.job.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.jobs.R;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.shehuan.niv.Utils;

public class JumpItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView titleView;
    private JumpEntity jumpEntity;
    private View rootView;
    private int position;
    private TrackPositionIdEntity trackPosition;

    private int edgePadding;
    private int middlePadding;
    private int largePadding;

    public JumpItemViewHolder(View view, TrackPositionIdEntity trackPositionId) {
        super(view);
        rootView = view.findViewById(R.id.rootView);
        titleView = view.findViewById(R.id.title);
        imageView = view.findViewById(R.id.iv);
        this.trackPosition = trackPositionId;

        // The three horizontal paddings are converted from dp to pixels once per holder, so binds
        // do no conversion: 16dp top and bottom, 20dp or 26dp on the left.
        edgePadding = Utils.dp2px(view.getContext(), 16);
        middlePadding = Utils.dp2px(view.getContext(), 20);
        largePadding = Utils.dp2px(view.getContext(), 26);
    }

    public void render(JumpEntity entity, int pos, int size) {
        // The first item has no left padding. Later items get 26dp when the row has at most 5
        // entries and 20dp otherwise. For example, item 2 of 4 gets 26dp and item 2 of 8 gets
        // 20dp.
        if (pos == 0) {
            rootView.setPadding(0, edgePadding,
                    0, edgePadding);
        } else if (size <= 5) {
            rootView.setPadding(largePadding, edgePadding,
                    0, edgePadding);
        } else {
            rootView.setPadding(middlePadding, edgePadding, 0, edgePadding);
        }

        // Undoes the INVISIBLE state that reset leaves behind.
        titleView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        this.position = pos;
        this.jumpEntity = entity;
        titleView.setText(entity.title);
        // The image is loaded only when entity.image is non-empty.
        if (!StringUtils2.isEmpty(entity.image))
            ImageLoaderHolder.getLoader().displayCircleImage(imageView, entity.image);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                JumpUtil.jump(v.getContext(), entity);
                // Positions are reported 1-based, so the first item reports 1. The listener
                // captures pos and entity from this render call.
                EventStatistics.statisticNewEventActionC(trackPosition, pos + 1, entity);
            }
        });
    }

    /**
     * INVISIBLE keeps the item's space in the row so neighbours do not shift. Clearing jumpEntity
     * makes show() report nothing until the next render.
     */
    public void reset() {
        titleView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        itemView.setOnClickListener(null);
        jumpEntity = null;
    }

    public void show() {
        // Reports only when render has bound an entity and a track position was supplied, using
        // the same 1-based position as clicks.
        if (jumpEntity != null && trackPosition != null) {
            EventStatistics.statisticNewEventActionP(trackPosition, position + 1, jumpEntity, false);
        }
    }
}
