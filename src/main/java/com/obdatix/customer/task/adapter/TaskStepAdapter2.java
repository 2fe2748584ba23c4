/*
 * A ListView adapter that shows a task's steps as a vertical timeline. Each row has a title,
 * connector lines above and below, and a strip of rounded thumbnails. Long-pressing a title and
 * tapping a thumbnail both go to the `TaskStepListener`, the tap passing through
 * `StepImageClickListener2` and `onImageClick`. Image size, margin and corner radius are converted
 * from dp once in the constructor.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

public class TaskStepAdapter2 extends BaseAdapter {
    private Context context;
    private List<TaskStepBean> steps;
    private TaskStepListener listener;
    private float radius;
    private LinearLayout.LayoutParams layoutParams;

    public TaskStepAdapter2(Context context, List<TaskStepBean> steps, TaskStepListener stepListener) {
        this.context = context;
        this.steps = steps;
        this.listener = stepListener;
        // Thumbnails are 64 dp squares with a 19 dp right margin and 5 dp corners. A single
        // `layoutParams` instance is shared by every image view added.
        this.radius = DensityUtil.dp2px(context, 5);
        int width = DensityUtil.dp2px(context, 64);
        int marginHorizontal = DensityUtil.dp2px(context, 19);
        layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(0, 0, marginHorizontal, 0);
    }

    public void setStepBeanList(List<TaskStepBean> steps) {
        this.steps = steps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return steps == null ? 0 : steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps == null ? null : steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StepViewHolder holder;
        if (convertView == null) {
            holder = new StepViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_step, null);
            holder.title = convertView.findViewById(R.id.task_step_title);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.imageContainer = convertView.findViewById(R.id.task_step_image_ll);
            convertView.setTag(holder);
        } else {
            holder = (StepViewHolder) convertView.getTag();
        }

        // The first row hides its top line, middle rows show both, and the last row hides its
        // bottom line. With one step, only the first branch applies, so its bottom line stays
        // visible.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < getCount() - 1) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else if (getCount() > 1 && position == (getCount() - 1)) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }

        final TaskStepBean stepBean = steps.get(position);
        if (stepBean != null) {
            holder.title.setText(stepBean.title);
            final StepViewHolder finalHolder = holder;
            // The listener has no null check, so it must be non-null before a title is
            // long-pressed or an image is tapped.
            holder.title.setOnLongClickListener(v -> {
                listener.onLongClickCopyStepTitle(finalHolder.title, stepBean.title);
                return true;
            });
            if (stepBean.imgList != null && stepBean.imgList.size() > 0) {
                // Old thumbnails are removed only when the step has images. A step without images
                // just hides the container.
                holder.imageContainer.removeAllViews();
                for (int i = 0; i < stepBean.imgList.size(); i++) {
                    // Uses each image's `imageMin` URL, and tags the click with the row position,
                    // not the image's index.
                    View imageView = createImageView(stepBean.imgList.get(i).imageMin, position);
                    holder.imageContainer.addView(imageView, layoutParams);
                }
                holder.imageContainer.setVisibility(View.VISIBLE);
            } else {
                holder.imageContainer.setVisibility(View.GONE);
            }
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 创建图片View
     */
    private View createImageView(String imgUrl, int position) {
        ImageView imageView = new ImageView(context);
        // An empty URL shows the `pictures_no` drawable directly. Otherwise the loader draws the
        // image with rounded corners and uses the same drawable as its placeholder.
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(R.drawable.pictures_no);
        } else {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, imgUrl, (int) radius, R.drawable.pictures_no, 0);
        }
        imageView.setOnClickListener(new StepImageClickListener2(this, position, imgUrl));

        return imageView;
    }

    /**
     * 图片点击回调
     */
    final void onImageClick(int position, String imgUrl, View v) {
        // Passes only the row position and URL on to the listener.
        listener.showTaskImageCallback(position, imgUrl);
    }

    class StepViewHolder {
        TextView title;
        View topLine;
        View bottomLine;
        LinearLayout imageContainer;
    }
}
