package com.galrarel.customer.signin.entity;

import java.util.List;

public class QuestionnaireDetailBean {
    private List<ResultsBean> results;
    private boolean end;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
