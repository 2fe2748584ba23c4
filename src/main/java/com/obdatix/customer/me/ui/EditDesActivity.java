/*
 * Edits the self-description in a bottom-sliding screen. The current text arrives under
 * EXTRA_DESCRIPTION, and on save it is posted to the server as "introduction". Only a successful
 * reply returns the text under the same key with RESULT_OK and closes the screen. A progress
 * indicator spans the request, from subscribe to completion.
 */
package com.obdatix.customer.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;
import com.obdatix.mobile.qtsui.edittext.QtsMultiEditLayout;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class EditDesActivity extends AbsBackActivity<BasePresenter2> implements MvpView<BasePresenter2> {
    private Button saveButton;
    private QtsMultiEditLayout multiEditLayout;
    /**
     * Used as both the input key and the result key; getSimpleName() makes it the string
     * "EditDesActivity".
     */
    public static final String EXTRA_DESCRIPTION = EditDesActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_des_edit;
    }

    @Override
    protected void initView() {
        // Plays the bottom slide animation when the screen opens; the same pair is applied again
        // on each close.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        String editDescription = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        setBackIcon(R.drawable.close_dark);
        saveButton = findViewById(R.id.save);
        multiEditLayout = findViewById(R.id.editMulti);
        // The title field is made unfocusable and disabled so that only the content can be edited.
        // The whole layout then takes focus.
        multiEditLayout.getTitle().setFocusable(false);
        multiEditLayout.setFocusableInTouchMode(false);
        multiEditLayout.getTitle().setEnabled(false);
        multiEditLayout.getTitle().setText("自我描述");
        multiEditLayout.getContent().setText(editDescription);
        multiEditLayout.setFocusable(true);
        multiEditLayout.setFocusableInTouchMode(true);
        multiEditLayout.requestFocus();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // The check does not trim, so text that is only spaces passes and is sent.
                if (!TextUtils.isEmpty(multiEditLayout.getContent().getText().toString())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("introduction", multiEditLayout.getContent().getText().toString());
                    ServiceFactory.create(AccountCenterApi.class).updateResumeBaseData(map)
                            .compose(new DefaultTransformer<>(getViewActivity()))
                            .compose(bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Shows progress as soon as the request is subscribed; hideProgress
                            // runs in onComplete.
                            showProgress();
                        }
                    }).subscribe(new ToastObserver<BaseResponse>(getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // A reply whose success flag is false does nothing here, and the
                            // screen stays open for another try.
                            if (baseResponse.getSuccess()) {
                                Intent intent = new Intent();
                                // The text is read again at reply time, so any edits made while
                                // the request was pending are what gets returned.
                                intent.putExtra(EXTRA_DESCRIPTION, multiEditLayout.getContent().getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                                // Called after finish() so that the closing transition uses the
                                // bottom animation.
                                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                        }
                    });
                } else {
                    ToastUtils.showShortStr("描述不能为空");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view still has a
        // window token; this avoids a null token.
        if(imm.isActive() && getCurrentFocus()!=null&& null != getCurrentFocus().getWindowToken()){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
