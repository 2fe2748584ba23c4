/*
 * Turns a tap on a step thumbnail into navigation to the step image viewer. The tap handler
 * flattens every step's images into one list and adds a placeholder entry for each step that has
 * none. It then finds the tapped image's index in that list and routes to /task/stepimage with the
 * step position, that index and the list. The step list given to the constructor is stored as
 * given and read at tap time.
 */
package com.obdatix.customer.task.contract;

import android.content.Context;

import com.obdatix.customer.task.adapter.TaskStepListener;
import com.obdatix.customer.task.entity.PhotoBean;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.obdatix.customer.task.entity.TaskStepImageBean;

import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击任务步骤中的图片展示步骤的回调
 *
 */
public abstract class TaskStepImageHelper implements TaskStepListener {
    private List<TaskStepBean> taskSteps;

    private Context context;

    public TaskStepImageHelper(Context context, List<TaskStepBean> taskSteps) {
        this.taskSteps = taskSteps;
        this.context = context;
    }

    @Override
    public void showTaskImageCallback(int taskStepPosition, String imageUrl) {
        List<TaskStepImageBean> stepImageList = new ArrayList<>();

        int pos =0;
        TaskStepImageBean imageBean;
        // Example: if step 0 has two images, step 1 has none and step 2 has one, the list gets
        // four entries at indexes 0 to 3, and tapping step 2's thumbnail sets pos to 3.
        for (int i = 0; i < taskSteps.size(); i++) {
            List<PhotoBean> imgList = taskSteps.get(i).imgList;
            if (imgList != null && imgList.size() > 0) {// 有这个步骤有图片
                for (int j = 0; j < imgList.size(); j++) {
                    imageBean = new TaskStepImageBean();
                    imageBean.stepTitle = i;
                    imageBean.imageUrl = imgList.get(j).imageMax;
                    imageBean.stepDetail = taskSteps.get(i).title;
                    // The match compares the small image with the tapped URL, while the entry
                    // stores the large one. If no thumbnail matches, pos stays 0; if several
                    // match, the last one wins.
                    if (imgList.get(j).imageMin.equals(imageUrl)) {
                        pos = stepImageList.size();
                    }
                    stepImageList.add(imageBean);
                }
            } else { //这一步没有图片，占位
                imageBean = new TaskStepImageBean();
                imageBean.stepTitle = i; //步骤
                imageBean.imageUrl = "empty";
                imageBean.stepDetail = taskSteps.get(i).title;
                stepImageList.add(imageBean);
            }
        }
        RouteBuilder.newInstance("/task/stepimage")
                .withInt("position", taskStepPosition)
                .withInt("index",pos)
                .withSerializable("stepImageList", (Serializable) stepImageList)
                .navigation(context);

    }
}
