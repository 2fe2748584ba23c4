/*
 * Holds one entry of a grouped result: the group id that ResponseDataObserver uses as its map key,
 * a JSON payload that starts as an empty string rather than null, and that group's response.
 */
package com.obdatix.common.amodularization.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

public class GeneralEntry {
    public int groupId;
    public String dataJson = "";
    public BaseResponse response;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }
}
