package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An experience-board evaluation and the friends who helped.
 */
public class ExperienceEvaluationEntity implements Serializable {
    public String status;
    public String score;
    public String image;
    public String title;
    public String subTitle;
    public Config config;
    public List<AssistVOS> assistVOS;

    public static class Config implements Serializable {
        public String brightSpot;
        public String rewardCount;
        public String content;
        public String contentImage;
        public String notice;
        public String productImage;
        public String remainReward;
        public String subTitle;
        public String title;
    }

    public static class AssistVOS implements Serializable {
        public String headImg;
        public String name;
        public String score;
    }
}
