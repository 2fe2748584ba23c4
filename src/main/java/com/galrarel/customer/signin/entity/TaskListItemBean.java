/*
 * Describes one entry in the task list: its type code, its texts, progress counts, coin status,
 * button label, coin amount and image. TaskItemViewHolder reads these fields to set the row's
 * texts, colors and button style. The constants are the type codes that holder compares against
 * getType.
 */
package com.galrarel.customer.signin.entity;

public class TaskListItemBean {

    /**
     * The codes skip 5, so do not reuse that gap without checking every comparison against
     * getType.
     */
    public static final int TASK_TYPE_NEW            = 1;
    public static final int TASK_TYPE_ZJD            = 2;
    public static final int TASK_TYPE_ZP             = 3;
    public static final int TASK_TYPE_SIGN_IN        = 4;
    public static final int TASK_TYPE_ZQT            = 6;
    public static final int TASK_TYPE_ANSWER         = 7;
    public static final int TASK_TYPE_QUESTIONNAIRE  = 8;
    public static final int TASK_TYPE_QTS            = 9;
    public static final int TASK_TYPE_CREATIVE_VIDEO = 10;

    private int    type;
    private String title;
    private String subTitle;
    /**
     * When true, TaskItemViewHolder builds the title from title, finishCnt and totalCnt instead of
     * the title alone.
     */
    private boolean showCnt;
    private int    totalCnt;
    private int    finishCnt;
    /**
     * TaskItemViewHolder gives the finished button style to status 1 and the unfinished style to
     * status 0 or 2.
     */
    private int    coinStatus;
    private String btnContext;
    /**
     * A value above 0 makes TaskItemViewHolder show a coin tip in place of subTitle.
     */
    private int coinAmount;
    private String image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public boolean isShowCnt() {
        return showCnt;
    }

    public void setShowCnt(boolean showCnt) {
        this.showCnt = showCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public int getFinishCnt() {
        return finishCnt;
    }

    public void setFinishCnt(int finishCnt) {
        this.finishCnt = finishCnt;
    }

    public int getCoinStatus() {
        return coinStatus;
    }

    public void setCoinStatus(int coinStatus) {
        this.coinStatus = coinStatus;
    }

    public String getBtnContext() {
        return btnContext;
    }

    public void setBtnContext(String btnContext) {
        this.btnContext = btnContext;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
