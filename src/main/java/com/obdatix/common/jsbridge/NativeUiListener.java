/*
 * Callbacks a host screen implements so bridge calls from JavaScript can drive native UI: login,
 * header and title display, share button, share data and panel, page refresh and a right-side
 * jump. Each gets its parsed bean where one exists, and all but refresh also get a callback for
 * replying to the page.
 */
package com.obdatix.common.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.bean.DisplayHeadBean;
import com.obdatix.common.jsbridge.bean.JumpBean;
import com.obdatix.common.jsbridge.bean.NativeTitleBean;
import com.obdatix.common.jsbridge.bean.RefreshBean;
import com.obdatix.common.jsbridge.bean.ShareBean;

/**
 * js通知native控制UI回调事件接口
 */

public interface NativeUiListener {

    void showLogin(CallBackFunction function);

    void displayHead(DisplayHeadBean bean, CallBackFunction function);

    void setNativeTitle(NativeTitleBean bean, CallBackFunction function);

    void disPlayShareBtn(DisplayHeadBean bean, CallBackFunction function);

    void initShareInfo(ShareBean bean, CallBackFunction function);

    void openSharePannel(CallBackFunction function);

    void refresh(RefreshBean bean);

    void initRightJump(JumpBean bean, CallBackFunction function);

}
