package com.galrarel.customer.signin.entity;

import java.util.List;

public class AnswerDetailBean {
    private long id;
    private String title;
    private String introduce;
    private List<OptionsBean> optionList;
    private boolean hasNext;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<OptionsBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<OptionsBean> optionList) {
        this.optionList = optionList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
