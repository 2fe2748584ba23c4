/*
 * Connects the phrase screen to MessageApi. It loads the phrase list, posts the whole edited list
 * back, and checks add and update requests against the adapter's current data before asking the
 * view to apply them. Add, update and delete only change the view; the server sees those changes
 * only when savePhrases sends the full list. Both network calls are bound to the view lifecycle,
 * pass through DefaultTransformer, and show progress on subscribe and hide it in onComplete.
 * addPhrase and the duplicate check in updatePhrase rely on setAdapter having been called.
 */
package com.obdatix.customer.message.im.module.phrase;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.service.MessageApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class PhrasePresenter extends BasePresenter<PhraseContract.PhraseView> implements PhraseContract.Presenter {
    private MessageApi phraseService;
    /**
     * Set through setAdapter and read only for duplicate checks; it holds the list as the view
     * currently shows it.
     */
    private PhraseAdapter adapter;

    public PhrasePresenter(PhraseContract.PhraseView mView) {
        super(mView);
        phraseService = ServiceFactory.create(MessageApi.class);
    }

    @Override
    public void fetchPhrase() {
        // The list request carries no parameters.
        HashMap<String, String> paramMap = new HashMap<>();
        phraseService.fetchPhraseList(paramMap)
                .compose(mView.bindToLifecycle())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<List<PhraseBean>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<PhraseBean>> response) {
                        // An unsuccessful response or null data leaves the shown list unchanged;
                        // progress is still hidden in onComplete.
                        if (response.getSuccess() && response.getData() != null) {
                            mView.showPhraseList(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void addPhrase(String content) {
        // Without an adapter an add request is dropped silently, with no toast.
        if (adapter == null) {
            return;
        }
        PhraseBean phrase = new PhraseBean();
        phrase.setCommonTerm(content);

        // List.contains uses PhraseBean.equals, so what counts as a duplicate is decided by that
        // class.
        if (!adapter.getDataSet().contains(phrase)) {
            mView.showAdd(phrase);
        } else {
            ToastUtils.showShortStr("已存在常用语");
        }

    }

    @Override
    public void savePhrases(@NonNull List<String> listContent) {
        // The full ordered list is sent as one JSON array in the single form field "commonTerms",
        // for example ["hi","thanks"].
        String param = new Gson().toJson(listContent);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("commonTerms", param);
        phraseService.savePhrase(paramMap)
                .compose(mView.bindToLifecycle())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a successful response reports success to the view.
                        if (response.getSuccess()) {
                            mView.showSaveSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void updatePhrase(String content, int position) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortStr("常用语不能为空");
            return;
        }
        // Invalid when another item already holds the same text
        boolean isValid = true;
        // If the adapter or its data is missing, or position is out of range, the loop is skipped
        // and the update is accepted.
        if (adapter != null && adapter.getDataSet() != null) {
            if (position >= 0 && position < adapter.getDataSet().size()) {
                // Every other row is compared by exact text, and the edited row itself is skipped.
                // With [a, b, c], changing position 1 to "c" matches index 2 and is rejected,
                // while keeping it as "b" passes.
                for (int i = 0; i < adapter.getDataSet().size(); i++) {
                    if (position != i) {
                        if (content.equals(adapter.getDataSet().get(i) .getCommonTerm())) {
                            isValid = false;
                            break;
                        }
                    }
                }
            }
        }
        if (isValid) {
            mView.showUpdate(content, position);
        } else {
            ToastUtils.showShortStr("常用语已存在");
        }
    }

    @Override
    public void deletePhrase(int position, String phraseId) {
        // No request is made here; the view removes the row by position, and phraseId is not
        // passed on.
        mView.showDeletePhrase(position);
    }



    @Override
    public void setAdapter(PhraseAdapter adapter) {
        this.adapter = adapter;
    }
}
