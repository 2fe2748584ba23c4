/*
 * Screen for managing quick-reply phrases, reached by its route path. initView creates the
 * presenter, hands it the adapter and asks for the list. Edits go through AddPhrasePopup and the
 * presenter, whose show callbacks update the adapter and mark the list dirty. Rows are reordered
 * by dragging through PhraseSwipeCallback, started from each row's sort handle. The right toolbar
 * button saves all texts in list order. Leaving by the left button or back key asks to save only
 * when the list is dirty. A successful save sends a local refresh broadcast and closes the screen.
 */
package com.obdatix.customer.message.im.module.phrase;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

@Route(path = "/message/phrase",name = "常用语管理")
public class PhraseManageActivity extends AbsBackActivity<PhraseContract.Presenter> implements View.OnClickListener,PhraseContract.PhraseView,AddPhrasePopup.PhraseSaveListener {
    /**
     * Action of the local broadcast sent after a successful save.
     */
    public static final String REFRESH_ACTION = "com.obdatix.phrase.refresh";
    private TextView leftButton;
    private TextView rightButton;
    private TextView addButton;
    private View rootView;
    private RecyclerView recyclerView;
    private PhraseAdapter adapter;
    private ItemTouchHelper touchHelper;
    
    private AddPhrasePopup editDialog;
    /**
     * Set by each delete, update or add callback and not cleared in this class. It decides whether
     * leaving asks to save.
     */
    private boolean dirty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phrase_manage;
    }

    @Override
    protected void initView() {
        // The instance is not kept here. Later calls go through the inherited presenter field,
        // which must be set by the time setAdapter and fetchPhrase run.
        new PhrasePresenter(this);

        setTitle("常用语管理");

        setNavigationIconDrawable(null);

        leftButton = findViewById(R.id.toolbar_left);
        rightButton = findViewById(R.id.toolbar_right);
        rootView = findViewById(R.id.rootView);

        recyclerView = findViewById(R.id.rv);
        addButton = findViewById(R.id.add_tv);
        addButton.setOnClickListener(this);
        adapter = new PhraseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // The callback reads the adapter's live data set, so swaps during a drag reorder the same
        // list that saving later reads.
        touchHelper = new ItemTouchHelper(new PhraseSwipeCallback() {
            @NonNull
            @Override
            public List getData() {
                return adapter.getDataSet();
            }

            @NonNull
            @Override
            public RecyclerView.Adapter getAdapter() {
                return adapter;
            }
        });

        touchHelper.attachToRecyclerView(recyclerView);

        adapter.setItemClickListener(new PhraseAdapter.ItemClickListener() {
            @Override
            public void onSortClick(RecyclerView.ViewHolder viewHolder) {
                // Dragging starts only from the sort handle, because long-press drag is disabled
                // in the callback.
                touchHelper.startDrag(viewHolder);
            }

            @Override
            public void onEditClick(String origin, int originPosition) {
                showEditDialog(origin,originPosition);
            }

            @Override
            public void onDeleteClick(int adapterPosition, String phraseId) {
                presenter.deletePhrase(adapterPosition,phraseId);
            }
        });

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        presenter.setAdapter(adapter);
        presenter.fetchPhrase();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, a row whose delete button is revealed is animated back unless the
        // touch lands on that button. The event is still dispatched afterward, so the touch also
        // reaches its target.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(adapter != null && adapter.getShowingViewHolder() != null && adapter.getShowingViewHolder().getDelete() != null){
                if(!(isTouchInside(adapter.getShowingViewHolder().getDelete(),ev))){

                    adapter.getShowingViewHolder().backAnimation();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if (v.getId() == R.id.add_tv) {
            showAddDialog();
        } else if (v.getId() == R.id.toolbar_left) {
            confirmExit();
        }else if(v.getId() == R.id.toolbar_right){
            if(adapter != null){
                List<String> originBean = new ArrayList<>();
                // Only the texts are saved, in current display order, including any drag
                // reordering.
                for (PhraseBean phraseBean:adapter.getDataSet()) {
                    originBean.add(phraseBean.getCommonTerm());
                }
                presenter.savePhrases(originBean);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissEditDialog();
    }

    @Override
    public void showPhraseList(List<PhraseBean> list) {
        adapter.updateDataSet(list);
    }

    @Override
    public void showDeletePhrase(int position) {
        // Marks the list as changed, so leaving asks whether to save.
        adapter.removeData(position);
        dirty = true;
    }

    @Override
    public void showUpdate(String content, int position) {
        dismissEditDialog();
        adapter.updateData(content, position);
        dirty = true;
    }

    @Override
    public void showAdd(PhraseBean phraseBean) {
        // The popup closes before the list changes, and the new phrase appears at the top.
        dismissEditDialog();
        adapter.addData(phraseBean);
        dirty = true;
    }

    @Override
    public void showSaveSuccess() {
        ToastUtils.showShortStr("保存成功");
        // The broadcast is sent before finish, so registered receivers learn of the save as this
        // screen closes.
        sendRefreshBroadcast();
        finish();
    }

    //点击新增按钮回调
    @Override
    public void onAddClick(String content) {
        presenter.addPhrase(content);
    }

    //点击更新按钮回调
    @Override
    public void onUpdateClick(String content, int position) {
        presenter.updatePhrase(content,position);
    }

    //物理返回键回调
    @Override
    public void onBackPressed() {
        confirmExit();
    }



    private void showAddDialog(){
        dismissEditDialog();
        // Any open popup is closed first so only one exists. The add path passes 1, while the edit
        // path passes 2 together with the existing text and position.
        editDialog = new AddPhrasePopup(getViewActivity(), 1);
        editDialog.showAtLocation(rootView, Gravity.TOP,0,0);
        editDialog.setSaveListener(this);
    }

    private void dismissEditDialog(){
        if(editDialog != null){
            editDialog.dismiss();
        }
    }

    private void showEditDialog(String phrase,int position){
        dismissEditDialog();
        editDialog = new AddPhrasePopup(getViewActivity(), 2);
        editDialog.setContent(phrase,position);
        editDialog.showAtLocation(rootView,Gravity.TOP,0,0);
        editDialog.setSaveListener(this);
    }

    //判断左滑时是否点击了弹出的删除按钮
    private boolean isTouchInside(View view,MotionEvent event){
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        // Edges count as inside: a view at left 900 with width 180 accepts x from 900 to 1080.
        return !((event.getX() < left) ||
            (event.getX() > (left + view.getWidth())) ||
            (event.getY() < top) ||
            (event.getY() > (top + view.getHeight())
            ));
    }

    private void confirmExit(){
        // Without edits the screen closes at once. With edits, a dialog offers to close without
        // saving or to save. Choosing save closes the screen only once showSaveSuccess runs.
        if(dirty){
            //有编辑过常用语，提示是否保存
            new QtsDialog.Builder(this)
                .withContent("是否保存已编辑过的常用语")
                .withNegative("不保存")
                .withPositive("保存")
                .withOnNegativeClickListener(new QtsDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                        finish();
                    }
                })
                .withOnPositiveClickListener(new QtsDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                        if(adapter != null){
                            List<String> originBean = new ArrayList<>();
                            for (PhraseBean phraseBean:adapter.getDataSet()) {
                                originBean.add(phraseBean.getCommonTerm());
                            }
                            if(presenter != null){
                                presenter.savePhrases(originBean);
                            }
                        }
                    }
                })
                .show();
        }else{
            finish();
        }

    }

    private void sendRefreshBroadcast(){
        Intent intent = new Intent(REFRESH_ACTION);
        // Uses the app-local broadcast manager, so only receivers registered with it in this
        // process get the refresh.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
