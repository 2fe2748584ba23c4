package com.drabevia.sdk.mdsdk.shouguan.bean;

import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinTask;

import java.io.Serializable;
import java.util.List;

/** The TMSDK tasks of one type with the ads handed out for them. */
public class TaskBean implements Serializable {
    private int task_type;
    private List<StyleAdEntity> adEntitys;
    private List<CoinTask> coinTasks;

    public int getTask_type() { return task_type; }
    public void setTask_type(int task_type) { this.task_type = task_type; }
    public List<StyleAdEntity> getAdEntitys() { return adEntitys; }
    public void setAdEntitys(List<StyleAdEntity> adEntitys) { this.adEntitys = adEntitys; }
    public List<CoinTask> getCoinTasks() { return coinTasks; }
    public void setCoinTasks(List<CoinTask> coinTasks) { this.coinTasks = coinTasks; }
}
