package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.PhotoBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private List<PhotoBean> photos;
    private Context context;
    private boolean readOnly;

    public PhotoGridAdapter(List<PhotoBean> photos, Context context, boolean readOnly) {
        this.photos = photos;
        this.context = context;
        this.readOnly = readOnly;
    }
    public List<PhotoBean> getStepBeanList(){
        return photos;
    }
    /**
     * Keeps the caller's list itself, not a copy, and redraws the grid.
     */
    public void setStepBeanList(List<PhotoBean> photos) {
        this.photos=photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos == null ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.task_submit_image_item, null);
            holder.photoView = convertView.findViewById(R.id.task_submit_image);
            holder.addButton = convertView.findViewById(R.id.task_submit_add_image);
            // Recycled cells take the holder back from the tag instead of repeating findViewById.
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        PhotoBean photo = photos.get(position);
        // Read-only cells never show the add button, and an empty imageMin only clears the
        // drawable.
        if(readOnly){
            holder.addButton.setVisibility(View.GONE);
            if( ! TextUtils.isEmpty(photo.imageMin)){
                ImageLoaderHolder.getLoader().displayImage(holder.photoView,Uri.parse(photo.imageMin));
                holder.photoView.setVisibility(View.VISIBLE);
            } else {
                holder.photoView.setImageDrawable(null);
            }
        }else {
            if (TextUtils.isEmpty(photo.imageMin)) {
                holder.photoView.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
            } else {
                Uri uri;
                if (photo.imageMin.startsWith("http")) {
                    uri = Uri.parse(photo.imageMin);
                } else {
                    uri = Uri.parse("file://" + photo.imageMin);
                }
                ImageLoaderHolder.getLoader().displayImage(holder.photoView, uri);
                holder.photoView.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    private class PhotoViewHolder {
        ImageView photoView;
        ImageView addButton;
    }
}
