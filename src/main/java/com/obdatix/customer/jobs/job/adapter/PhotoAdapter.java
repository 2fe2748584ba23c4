/*
 * Shows company photos with rounded corners in a RecyclerView; tapping a photo opens an image
 * browser over every photo, starting at the tapped one. The image list and the URL list are copied
 * once in the constructor, so later changes to the caller's list are not reflected.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.CompanyImage;
import com.obdatix.mobile.qtsui.image.ImageBrowser;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * Parallel to imageUrls in the same order, so one position indexes both lists.
     */
    List<CompanyImage> images = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    public PhotoAdapter(List<CompanyImage> albums) {
        if (!ListUtils.isEmpty(albums)) {
            images.addAll(albums);

            for (CompanyImage image : albums) {
                imageUrls.add(image.getImageMax());
            }
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photos, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.photo, images.get(position).getImageMax(),
                6, 0);
        // Each bind attaches a fresh listener that holds the position from bind time.
        holder.photo.setOnClickListener(new PhotoClickListener(this,holder, position));

    }

    /**
     * Gives the browser the full URL list and the start index, and passes holder.photo to show.
     */
    final void openViewer(PhotoViewHolder holder, int position, View v){
        ImageBrowser.with(holder.itemView.getContext())
                .images(imageUrls)
                .index(position)
                .show(holder.photo);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
        }
    }
}
