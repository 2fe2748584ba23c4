// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose core is native Android code that cannot load here: keeps logins, conversations and messages in memory.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public TIMTextElem() {
        type = TIMElemType.Text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
