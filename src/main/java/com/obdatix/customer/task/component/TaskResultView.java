/*
 * Fills a vertical layout with the submitted steps of a task. displaySubmitItem clears the layout,
 * then adds a title-and-content block for each step of type 1 and a photo grid for each step of
 * type 2; other types are skipped. Each grid registers an item listener built from its step or
 * photo list. onSubmitImageClick and onExampleImageClick open the photo viewer at the tapped
 * position when that position lies inside the list.
 */
package com.obdatix.customer.task.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.component.pinned.NoScrollGridView;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.PhotoGridAdapter;
import com.obdatix.customer.task.entity.PhotoBean;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.obdatix.customer.task.util.PhotoUtilsKt;

import java.util.List;

/**
 * 展示已提交的任务步骤内容
 */
public class TaskResultView extends LinearLayout {

    public TaskResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按步骤类型展示文字或图片
     */
    public void displaySubmitItem(List<TaskStepBean> steps, List<PhotoBean> imgList){

        // Clearing first makes repeated calls replace the content instead of appending; a null
        // steps list leaves the view empty.
        removeAllViews();

        if (steps != null) {
            for (TaskStepBean item : steps) {
                if (item.type == 1) {
                    addTextItem(this, item);
                } else  if (item.type == 2) {
                    addPhotoItem(this, item);
                }
            }
        }
    }

    /**
     *  item布局text
     */
    private void addTextItem(LinearLayout parent, TaskStepBean item) {
        // Inflated with attachToRoot false so the parent's layout params apply, and addView below
        // does the attaching.
        View textView = LayoutInflater.from(getContext()).inflate(R.layout.task_item_submited_text, parent, false);
        TextView title = textView.findViewById(R.id.tvSubmitedTitle);
        TextView content = textView.findViewById(R.id.tvSubmitedContent);

        title.setText(item.title);
        content.setText(item.content);

        parent.addView(textView);
    }

    /**
     *  item布局图片
     */
    private void addPhotoItem(LinearLayout parent, TaskStepBean item) {
        View photoView = LayoutInflater.from(getContext()).inflate(R.layout.task_item_submited_photo, parent, false);

        NoScrollGridView imageGridView = photoView.findViewById(R.id.task_submit_image_grid);

        imageGridView.setAdapter(new PhotoGridAdapter(item.imgList, getContext(), true));

        parent.addView(photoView);

        // The listener is built from this step, so a tap shows this step's own images.
        imageGridView.setOnItemClickListener(new StepItemClickListener(item));

    }


    /**
     * 响应item图片点击
     */
    static final void onSubmitImageClick(TaskStepBean item, AdapterView<?> parent, View view, int position, long id) {
        List<PhotoBean> list = item.imgList;
        // A null imgList, or a position past its end, does nothing; a list of 3 ignores position
        // 3.
        if (list != null && list.size() > position) {
            PhotoUtilsKt.showPhoto(parent.getContext(), list, position);
        }
    }

    /**
     *  item布局示例图片
     */
    private void addExampleItem(LinearLayout parent, List<PhotoBean> photoList) {
        View exampleView = LayoutInflater.from(getContext()).inflate(R.layout.task_item_submited_example, parent, false);

        NoScrollGridView sampleImageGrid = exampleView.findViewById(R.id.task_sample_image_grid);

        sampleImageGrid.setAdapter(new PhotoGridAdapter(photoList, getContext(), true));

        parent.addView(exampleView);

        // The listener holds this photoList, so taps open these example images.
        sampleImageGrid.setOnItemClickListener(new ListItemClickListener(photoList));
    }

    /**
     * 示例图点击
     */
    static final void onExampleImageClick(List<PhotoBean> photoList, AdapterView<?> parent, View view, int position, long id) {
        // Same bounds rule as for submitted images: a null list or an out-of-range position does
        // nothing.
        if (photoList != null && photoList.size() > position) {
            PhotoUtilsKt.showPhoto(parent.getContext(), photoList, position);
        }
    }


}
