/*
 * MVP contract for phrase management. The view asks the presenter to fetch, add, update, delete or
 * save phrases. The presenter answers through the matching show methods, which the activity uses
 * to update the adapter it shares with the presenter.
 */
package com.obdatix.customer.message.im.module.phrase;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

import java.util.List;

public interface PhraseContract {
    interface Presenter extends MvpPresenter {
        void setAdapter(PhraseAdapter adapter);
        void fetchPhrase();
        /**
         * position is the adapter row; phraseId carries the phrase id as a string.
         */
        void deletePhrase(int position,String phraseId);
        void addPhrase(String content);
        void updatePhrase(String content, int position);
        /**
         * The activity passes the texts in their current on-screen order.
         */
        void savePhrases(List<String> phrases);
    }

    interface PhraseView extends MvpView<Presenter> {
        void showPhraseList(List<PhraseBean> list);
        void showDeletePhrase(int position);
        void showUpdate(String content,int position);
        void showAdd(PhraseBean phraseBean);
        void showSaveSuccess();
    }

}
