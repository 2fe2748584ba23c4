/*
 * Loads the user's tags in three groups, shows them as tappable chips, lets the user pick up to
 * ten, and sends the picks back. initView shows the loading dialog and calls loadUserTags. On
 * success, showTagGroups lays out each non-empty group with buildTagGroupView and rebuilds
 * selectedTags from the tags already flagged select. toggleTag keeps selectedTags, selectedCount
 * and canSave in step on each tap. The save menu item joins the selected ids into a comma list for
 * saveUserTags, which returns the selection to the caller on success. No network, failure or empty
 * data switch to the shared empty view instead.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.LabelMode;
import com.obdatix.customer.me.entity.UserTagVos;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LabelActivity extends BaseBackActivity {

    private ArrayList<UserTagVos> characterTags;
    private ArrayList<UserTagVos> skillTags;
    private ArrayList<UserTagVos> figureTags;
    /**
     * Tags currently chosen across all three groups, holding the same objects taken from the group
     * lists.
     */
    private ArrayList<UserTagVos> selectedTags;
    private View emptyView;
    /**
     * Mirrors selectedTags.size(); toggleTag checks this counter, not the list, against the limits
     * 0 and 10.
     */
    private int selectedCount=0;
    /**
     * True only while selectedTags is non-empty; while false the save item does nothing.
     */
    private boolean canSave;
    private ImageView nullDataImage;
    private TextView nullDataText;
    private TextView addButton;
    /**
     * The three item layouts are section headers, shown only once their group has tags; the
     * matching containers below receive the built chip rows.
     */
    private LinearLayout personalityItem;
    private LinearLayout skillItem;
    private LinearLayout outlookingItem;
    private LinearLayout personalityContainer;
    private LinearLayout skillContainer;
    private LinearLayout outlookingContainer;


    @Override
    protected int getLayoutId() {
        return R.layout.me_label_describe_activity;
    }

    @Override
    protected void initView(){
        selectedTags = new ArrayList<>();
        setTitle(R.string.me_resume_intro_tag_title);
        setDividerVisible(false);
        emptyView = findViewById(R.id.default_view);
        nullDataImage = findViewById(R.id.null_data_img);
        nullDataText = findViewById(R.id.nulldata);
        addButton = findViewById(R.id.add_button);
        addButton.setOnClickListener(new LabelClickListener(this));
        personalityItem= findViewById(R.id.label_personality_item);
        skillItem = findViewById(R.id.label_skill_item);
        outlookingItem = findViewById(R.id.label_outlooking_item);
        personalityContainer = findViewById(R.id.label_personality_ll);
        skillContainer = findViewById(R.id.label_skill_ll);
        outlookingContainer = findViewById(R.id.label_outlooking_ll);
        // Dismissed either in loadUserTags' offline branch or in the observer's onComplete.
        showLoadingDialog();
        loadUserTags();
    }

    final void onResetClick(View v){
        resetSelection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.me_save,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int codeId=item.getItemId();
        if(codeId==R.id.save){//保存
            // Returns true even when there is nothing to save, so the menu event is treated as
            // handled.
            if(!canSave)return true;
            showLoadingDialog();
            StringBuilder builder = new StringBuilder();
            // Joins ids with commas and no trailing comma, e.g. ids 3, 7, 9 give "3,7,9". An empty
            // list would give an empty string, but canSave already blocks that case.
            for (int i=0;i<selectedTags.size();i++){
                if(i==selectedTags.size()-1){
                    builder.append(selectedTags.get(i).userTagId);
                    break;
                }
                builder.append(selectedTags.get(i).userTagId).append(",");
            }
            saveUserTags(builder.toString());
        }
        return true;
    }

    /**
     * Sends the id list as the "tags" field. On failure it shows the server message and the screen
     * stays open. On success it puts selectedTags in the result under "userTags" and finishes with
     * RESULT_OK. The loading dialog is closed in onComplete.
     */
    private void saveUserTags(String tagsId){
        Map<String, String> map = new HashMap<>();
        map.put("tags", tagsId);
        ServiceFactory.create(AccountCenterApi.class)
                .updateUserTag(map)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(this){
                    @Override
                    public void onNext(BaseResponse value) {
                        if(!value.getSuccess()){
                            ToastUtils.showShortStr(value.getMsg());
                        }else{
                            // On success the message is shown only when the server sent one.
                            if(!TextUtils.isEmpty(value.getMsg())){
                                ToastUtils.showShortStr(value.getMsg());
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("userTags",selectedTags);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void loadUserTags(){
        // When offline, no request is made and the retry variant of the empty view is shown.
        if(!NetworkUtil.isNetWork(this)){
            dismissLoadingDialog();
            showLoadError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        ServiceFactory.create(AccountCenterApi.class)
                .getUserTagList(map)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<LabelMode>>(this) {
                    @Override
                    public void onNext(BaseResponse<LabelMode> value) {
                        // Each failure path ends in showEmptyState: a null response, an
                        // unsuccessful response, null data, or all three lists empty.
                        if(value==null){
                            showEmptyState("无数据");
                            return;
                        }
                        if(!value.getSuccess()){
                            showEmptyState(value.getMsg());
                            return;
                        }
                        LabelMode labelMode = value.getData();
                        if(labelMode==null){
                            showEmptyState("无数据");
                            return;
                        }
                        if (ListUtils.isEmpty(labelMode.CHARACTER_TAG)
                                && ListUtils.isEmpty(labelMode.FIGURE_TAG)
                                && ListUtils.isEmpty(labelMode.SKILL_TAG)) {
                            showEmptyState(value.getMsg());
                            return;
                        }
                        // Hides an empty view left over from an earlier failed load, for example
                        // after a retry.
                        if(emptyView.getVisibility()==View.VISIBLE){
                            emptyView.setVisibility(View.GONE);
                        }
                        characterTags = labelMode.CHARACTER_TAG;
                        figureTags = labelMode.FIGURE_TAG;
                        skillTags = labelMode.SKILL_TAG;
                        showTagGroups(characterTags,skillTags,figureTags);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showEmptyState("无数据");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The character group replaces selectedTags with its selected entries, and the skill and
     * figure groups append to it. A null or empty group is skipped, and its header keeps the
     * visibility set by the layout. The count and the save flag are then derived from the
     * resulting list.
     */
    private void showTagGroups(ArrayList<UserTagVos> characterTags, ArrayList<UserTagVos> skillTags, ArrayList<UserTagVos> figureTags){
        if(characterTags!=null && characterTags.size()>0){
            selectedTags = filterSelected(characterTags);
            personalityContainer.removeAllViews();
            personalityContainer.addView(buildTagGroupView(characterTags));
            personalityItem.setVisibility(View.VISIBLE);
        }
        if(skillTags!=null && skillTags.size()>0){
            selectedTags.addAll(filterSelected(skillTags));
            skillContainer.removeAllViews();
            skillContainer.addView(buildTagGroupView(skillTags));
            skillItem.setVisibility(View.VISIBLE);
        }
        if(figureTags!=null && figureTags.size()>0){
            selectedTags.addAll(filterSelected(figureTags));
            outlookingContainer.removeAllViews();
            outlookingContainer.addView(buildTagGroupView(figureTags));
            outlookingItem.setVisibility(View.VISIBLE);
        }
        selectedCount = selectedTags.size();
        canSave = hasSelection();
    }

    /**
     * Keeps tags whose select flag is set, in their original order; always returns a new list,
     * possibly empty.
     */
    private ArrayList<UserTagVos> filterSelected(ArrayList<UserTagVos> tagList){
        ArrayList<UserTagVos> userTagVosList = new ArrayList<>();
        for(UserTagVos userTagVos:tagList){
            if(userTagVos.select){
                userTagVosList.add(userTagVos);
            }
        }
        return userTagVosList;
    }

    /**
     * 按可用宽度（屏幕宽度减去 32dp）将标签分行排列
     */
    private View buildTagGroupView(ArrayList<UserTagVos> tagList){
        LinearLayout mainLL = new LinearLayout(this);
        mainLL.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout = new LinearLayout(this);
        // Available row width in pixels: screen width minus 32dp, e.g. a 1080px screen at density
        // 3 gives 1080 - 96 = 984.
        int paddings = DensityUtil.getScreenWidth(LabelActivity.this)- DensityUtil.dp2px(this,32);
        float itemWidths=0;
        int i=0;
        if(tagList!=null)
            for(final UserTagVos userTagVos:tagList){
                LinearLayout linearLayoutInner = (LinearLayout) LayoutInflater.from(LabelActivity.this).inflate(R.layout.me_resume_user_tag_item, null);
                TextView tv = linearLayoutInner.findViewById(R.id.label_text);
                if (userTagVos.select) {
                    tv.setBackgroundResource(R.drawable.me_label_item_select_bg);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.me_label_item_normal_bg);
                    tv.setTextColor(getResources().getColor(R.color.gray6));
                }

                tv.setText(userTagVos.name);
                final TextView finalTv = tv;
                tv.setOnClickListener(new LabelTagClickListener(this, userTagVos,finalTv));
                // Estimated chip width: the measured text width plus horizontal padding, plus
                // (name length - 1) times scaleX, plus the left and right margins. E.g. text 120
                // with padding 20 + 20, a four-character name at scale 1 adding 3, and margins 8 +
                // 8 gives 179.
                float singleLabelLength = TextViewUtils.GetAllTextViewWidth(tv) + tv.getPaddingLeft() + tv.getPaddingRight();
                float scale =tv.getScaleX();
                singleLabelLength = singleLabelLength+(userTagVos.name.length()-1)*scale;
                singleLabelLength = singleLabelLength+((LinearLayout.LayoutParams)tv.getLayoutParams()).leftMargin+((LinearLayout.LayoutParams)finalTv.getLayoutParams()).rightMargin;
                itemWidths=itemWidths+singleLabelLength;
                // While the running total fits, the chip joins the current row. Otherwise the row
                // is committed, a new row starts with this chip, and the total resets to its
                // width. With 984 available and 179-wide chips, five fit (895), and the sixth
                // (1074) starts row two.
                if(paddings>= itemWidths) {
                    linearLayout.addView(linearLayoutInner);
                }else{
                    mainLL.addView(linearLayout);
                    linearLayout = new LinearLayout(this);
                    linearLayout.addView(linearLayoutInner);
                    itemWidths=singleLabelLength;
                }
                i=i+1;
                // The last row is committed only after the final tag; a null or empty list returns
                // an empty vertical layout.
                if(tagList.size()==i){
                    mainLL.addView(linearLayout);
                }
            }
        return mainLL;
    }

    /**
     * Flips the tag's select flag and its chip colours, updates selectedTags and selectedCount,
     * and then recomputes canSave. The flag lives on the tag object, so rebuilt views show the
     * same state.
     */
    final void toggleTag(UserTagVos userTagVos, TextView tv, View view){
        if(userTagVos.select){
            // A selected tag tapped while the counter is 0, as right after resetSelection, is left
            // unchanged.
            if(selectedCount==0) {
                return;
            }
            tv.setBackgroundResource(R.drawable.me_label_item_normal_bg);
            tv.setTextColor(getResources().getColor(R.color.gray6));
            selectedTags.remove(userTagVos);
            userTagVos.select = false;
            selectedCount--;
        }else{
            // Caps the selection at ten; the tap is refused with a toast and nothing changes.
            if(selectedCount==10) {
                ToastUtils.showShortStr("最多选10个哦");
                return;
            }
            tv.setBackgroundResource(R.drawable.me_label_item_select_bg);
            tv.setTextColor(getResources().getColor(R.color.white));
            selectedTags.add(userTagVos);
            userTagVos.select = true;
            selectedCount++;
        }
        canSave = hasSelection();
    }

    /**
     * Clears the local selection and counter, then reloads, so the shown selection comes from the
     * reloaded data's select flags.
     */
    private void resetSelection(){
        selectedCount = 0;
        selectedTags.clear();
        canSave = hasSelection();
        loadUserTags();
    }

    /**
     * Retry variant of the empty view: the no-connection image, no message text, and the add
     * button shown with retry text.
     */
    private void showLoadError(){
        nullDataImage.setImageResource(R.drawable.no_connect_img);
        nullDataText.setVisibility(View.GONE);
        addButton.setText("加载失败，再试试");
        addButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Message variant of the empty view: the no-result image and the given text, with the add
     * button hidden.
     */
    private void showEmptyState(String msg){
        nullDataImage.setImageResource(R.drawable.no_search_result);
        nullDataText.setText(msg);
        nullDataText.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private boolean hasSelection(){
        return !ListUtils.isEmpty(selectedTags);
    }

}
