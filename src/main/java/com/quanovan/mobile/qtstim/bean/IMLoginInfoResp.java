package com.quanovan.mobile.qtstim.bean;

import java.io.Serializable;

/** The IM account of the logged-in user, from imCenter/imbase/queryInfo. */
public class IMLoginInfoResp implements Serializable {
    public String tengxunId;
    public String userSig;
}
