package com.obdatix.customer.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obdatix.customer.task.entity.TaskStepImageBean;
import com.obdatix.customer.task.ui.TaskStepImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** A step's images full screen: the page chosen first, then each page's own text and count. */
public class StepImagesTest extends TaskServerTest {
    @Test
    public void theChosenImageOpensAndSwipingShowsEachImagesText() {
        ArrayList<TaskStepImageBean> images = new ArrayList<>();
        images.add(image("https://example.org/1.png", "打开应用商店"));
        images.add(image("https://example.org/2.png", "搜索并下载"));
        Intent intent = new Intent(app, TaskStepImageActivity.class)
                .putExtra("stepImageList", images).putExtra("position", 1).putExtra("index", 1);
        TaskStepImageActivity activity = Robolectric.buildActivity(TaskStepImageActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.m_task_image_preview_index_tv);
        TextView detail = activity.findViewById(R.id.step_detail_tv);

        assertEquals("2/2", count.getText().toString());
        assertEquals("搜索并下载", detail.getText().toString());
        assertEquals("步骤二", ((TextView) activity.findViewById(R.id.step_title_tv)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.task_step_img_vp)).setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
        assertEquals("打开应用商店", detail.getText().toString());
    }

    private static TaskStepImageBean image(String url, String detail) {
        TaskStepImageBean bean = new TaskStepImageBean();
        bean.imageUrl = url;
        bean.stepDetail = detail;
        return bean;
    }
}
