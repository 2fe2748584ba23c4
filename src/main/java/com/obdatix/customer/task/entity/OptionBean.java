/*
 * Serializable option entry with a question type, content text, option number, owning task id and
 * a show flag, all private and reached through getters and setters.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class OptionBean implements Serializable{
	private int questionType;
	private String content;
	private int optionNum;
    private int taskId;
    /**
     * The field is named isShow, but its accessors are isShow() and setShow(), so bean-property
     * tools see a property called show rather than isShow.
     */
    private boolean isShow;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getOptionNum() {
		return optionNum;
	}

	public void setOptionNum(int optionNum) {
		this.optionNum = optionNum;
	}

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean show) {
		isShow = show;
	}

}
