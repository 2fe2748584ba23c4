/*
 * RecyclerView adapter listing task steps, each with a title and a row of image thumbnails.
 * Thumbnails are plain ImageViews built on every bind, and all share one 64dp square layout with a
 * 19dp right margin. Long-pressing a title sends the step title to the TaskStepListener for
 * copying. Tapping an image goes through StepImageClickListener and passes the step position and
 * image URL.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

public class TaskStepAdapter extends BaseListAdapter<TaskStepAdapter.StepViewHolder, TaskStepBean> {

    /**
     * One instance shared by every thumbnail, sized once in the constructor from the display
     * density.
     */
    private LinearLayout.LayoutParams imageLayoutParams;
    private TaskStepListener stepListener;

    public TaskStepAdapter(Context context, List<TaskStepBean> stepBeanList, TaskStepListener stepListener) {
        int imageWidth = DensityUtil.dp2px(context, 64);
        int marginRight = DensityUtil.dp2px(context, 19);
        this.stepListener = stepListener;
        imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        imageLayoutParams.setMargins(0, 0, marginRight, 0);
        if (stepBeanList != null) {
            // Copies the given steps into the inherited items list; null leaves it empty.
            items.addAll(stepBeanList);
        }
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_step, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(items.get(position), position);
    }

    public class StepViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout imageContainer;

        public StepViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.task_step_title);
            imageContainer = itemView.findViewById(R.id.task_step_image_ll);
        }

        public void render(TaskStepBean stepBean, int position) {
            titleView.setText(stepBean.content);
            // The second setText wins, so the view shows the title.
            titleView.setText(stepBean.title);
            // The long-press looks up the title by the bound position and consumes the event.
            titleView.setOnLongClickListener(view -> {
                //长按复制标题
                stepListener.onLongClickCopyStepTitle(titleView,items.get(position).title);
                return true;
            });
            if (stepBean.imgList != null && stepBean.imgList.size() > 0) {
                // Old thumbnails are removed before new ones are added because row views are
                // recycled.
                imageContainer.removeAllViews();
                for (int i = 0; i < stepBean.imgList.size(); i++) {
                    View itemView = createImageView(stepBean.imgList.get(i).imageMin, position);
                    imageContainer.addView(itemView);
                }
                imageContainer.setVisibility(View.VISIBLE);
            } else {
                // Steps with no images hide the container, and any earlier thumbnails stay inside
                // it, hidden.
                imageContainer.setVisibility(View.GONE);
            }
        }

        private View createImageView(String url, int position) {
            ImageView imageView = new ImageView(itemView.getContext());
            imageView.setLayoutParams(imageLayoutParams);
            //加载圆角图片（5dp）
            imageView.setImageURI(Uri.parse(url));
            ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, url, DensityUtil.dp2px(itemView.getContext(), 5), 0);
            // Each image carries its step position and its own URL, not its index within the image
            // list.
            StepImageClickListener clickListener = new StepImageClickListener(this,position,url);
            imageView.setOnClickListener(clickListener);
            return imageView;
        }

        final void onImageClicked(int position,String imageMin,View view) {
            //查看大图
            stepListener.showTaskImageCallback(position,imageMin);
        }
    }
}
