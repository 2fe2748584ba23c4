package com.obdatix.customer.task.component;

import com.obdatix.common.jsbridge.QtsWebViewClient;
import com.obdatix.customer.task.ui.TaskNewsDetailFragment;

/**
 * Web client of the article-reading task: the JS-bridge client over the fragment's web view, with
 * page start, finish, title and phone links reported to the fragment.
 */
public class TaskWebViewClient extends QtsWebViewClient {

    public TaskWebViewClient(TaskNewsDetailFragment fragment) {
        super(fragment.getWebView(), fragment.getActivity());
        setListener(fragment);
    }
}
