package com.quanovan.mobile.config;

import java.util.List;

/** The tracker ids collected on the device (clicked views, pages), uploaded as one configuration content. */
public class QTrackerConfingContent {
    public List<String> vid_list;
    public List<String> page_list;
}
