package com.obdatix.customer.jobs.homepage.bean;

import java.io.Serializable;

/**
 * A job tag (label) with its title and header image.
 */
public class JianzhiTagEntity implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
