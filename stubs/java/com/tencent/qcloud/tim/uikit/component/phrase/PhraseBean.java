// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.component.phrase;

import java.io.Serializable;

/** A quick phrase; two are the same phrase when their text is. */
public class PhraseBean implements Serializable {
    private long id;
    private String commonTerm;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCommonTerm() {
        return commonTerm;
    }

    public void setCommonTerm(String commonTerm) {
        this.commonTerm = commonTerm;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhraseBean && commonTerm != null && commonTerm.equals(((PhraseBean) o).commonTerm);
    }

    @Override
    public int hashCode() {
        return commonTerm == null ? 0 : commonTerm.hashCode();
    }
}
