/*
 * Holds the key-value complaint reasons that AccuseActivity loads and lists for selection.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

import com.obdatix.common.entity.KVBean;

import java.util.List;

/*
**  @describe 举报列表
*/
@Keep
public class ComplaintList {
    public List<KVBean> types;
}
