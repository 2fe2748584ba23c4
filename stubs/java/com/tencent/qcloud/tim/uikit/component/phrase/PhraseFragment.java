// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.component.phrase;

/** The quick-phrase panel of the chat input (drawn by InputLayout); its footer actions go to a PhraseListener. */
public class PhraseFragment {
    public interface PhraseListener {
        void onAddClick();

        void onSetClick();
    }
}
