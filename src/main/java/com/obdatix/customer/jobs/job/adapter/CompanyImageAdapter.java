/*
 * Shows a horizontal strip of company gallery thumbnails and opens a full-size image browser when
 * one is tapped. The adapter keeps no state of its own: it passes the inherited item list and the
 * row position to each holder's render. Render loads the small image and applies per-position
 * styling. It also wires a click listener that collects every image's large URL and opens the
 * browser at the tapped index.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.util.DensityUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.CompanyImage;
import com.obdatix.mobile.qtsui.image.ImageBrowser;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class CompanyImageAdapter extends BaseListAdapter<CompanyImage, CompanyImageAdapter.CompanyImageViewHolder> {

    @Override
    public CompanyImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyImageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The whole list is passed, not just the current element, because render needs the list
        // size for the count badge and every image's large URL for the browser.
        holder.render(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CompanyImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView countText;

        public CompanyImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            countText = itemView.findViewById(R.id.image_count);
        }

        /**
         * Each branch below sets the image, margin and badge on every call, so a recycled holder
         * never keeps what an earlier position set. The thumbnail is drawn with 4dp rounded
         * corners.
         */
        public void render(List<CompanyImage> images, int position){

            // When there is no thumbnail, nothing is loaded, and the image is cleared so a recycled
            // holder does not keep its previous image.
            if (images.get(position) != null && !TextUtils.isEmpty(images.get(position).getImageMin())) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(
                        imageView, images.get(position).getImageMin(), DensityUtils.dp2px(itemView.getContext(), 4), 0);
            } else {
                imageView.setImageDrawable(null);
            }
            ((FrameLayout.LayoutParams) imageView.getLayoutParams()).setMarginStart(
                    DensityUtils.dp2px(imageView.getContext(), position == 0 ? 10 : 0)
            );
            // Only the first thumbnail carries the count badge, and only when there are more than
            // three images. With five images, position 0 shows "5" and the others hide the badge.
            // INVISIBLE is used instead of GONE so the badge still takes up its space.
            if (images.size() > 3 && position == 0) {
                countText.setText("" + images.size());
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setVisibility(View.INVISIBLE);
            }
            // The listener captures this bind's list and position, so a rebind replaces it with
            // one for the new position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    List<String> imgUrls = new ArrayList<>();
                    // Large URLs are collected in list order so that the browser's index matches
                    // the tapped position.
                    for (CompanyImage image : images) {
                        imgUrls.add(image.getImageMax());
                    }
                    ImageBrowser.with(v.getContext())
                            .isShowSave(false)
                            .images(imgUrls)
                            .index(position)
                            .show(imageView);
                }
            });
        }
    }
}
