package com.drabevia.sdk.mdsdk.model;

import java.io.Serializable;

/** A search-and-browse (JS) task: its page, its three steps and its reward. */
public class JsParamsBean implements Serializable {
    private String id;
    private String url;
    private String price;
    private String step;
    private TaskGuideBen s1;
    private TaskGuideBen s2;
    private TaskGuideBen s3;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getStep() { return step; }
    public void setStep(String step) { this.step = step; }
    public TaskGuideBen getS1() { return s1; }
    public void setS1(TaskGuideBen s1) { this.s1 = s1; }
    public TaskGuideBen getS2() { return s2; }
    public void setS2(TaskGuideBen s2) { this.s2 = s2; }
    public TaskGuideBen getS3() { return s3; }
    public void setS3(TaskGuideBen s3) { this.s3 = s3; }
}
