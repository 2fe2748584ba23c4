/*
 * Builds a drop-down filter bar: a sort header which, when shown, slides a single-choice list
 * panel down over a dimming mask and reports the chosen KVBean, plus a builder for rows of
 * multi-select tags for work areas and KVBean options. A tap on the sort header only records
 * position 1 and notifies the OnFilterClickListener, while show() toggles the panel and hide()
 * slides it back up, restyles the header and calls onHide. The caller must pass a list through
 * setFilterData before show(), because populateList iterates it. Tag choices build up in
 * selectedAreaIds and selectedKeys, which live as long as the view and pick the default tag while
 * they are empty.
 */
package com.obdatix.customer.task.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskFilterView extends LinearLayout implements View.OnClickListener {
    protected LinearLayout sortLayout;
    LinearLayout headLayout;
    protected TextView sortTitle;
    private ImageView sortArrow;
    private ListView rightList;
    private LinearLayout contentLayout;
    private View maskView;
    private List<KVBean> data;
    private KVBean selectedBean;
    private FilterOneAdapter adapter;
    private static final int SORT_POSITION = 1;
    /**
     * Stays -1 while the panel is hidden; onClick sets it to SORT_POSITION (1) and hide() puts it
     * back to -1.
     */
    private int filterPosition = -1;
    /**
     * Measured in show() once the panel is laid out, then reused by hide() as the slide distance;
     * it stays 0 until the first show().
     */
    private int contentHeight;
    private OnItemSortClickListener sortClickListener;
    private OnFilterClickListener filterClickListener;
    private boolean showing = false;
    private Context context;
    /**
     * Keyed by area id, with the id's decimal string as the value, so each area can be selected at
     * most once.
     */
    private HashMap<Integer,String> selectedAreaIds = new HashMap<>();
    private List<KVBean> options;
    private List<String> selectedKeys = new ArrayList<>();
    private OnItemFilterClickListener filterListener;

    /**
     * Both constructors inflate the same layout and wire it up, so the view is usable straight
     * from XML.
     */
    public TaskFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TaskFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Turns the arrow half a turn about its own centre in 200 ms, and setFillAfter keeps the final
     * angle after the animation ends.
     */
    private static void rotateArrowUp(ImageView targetIv) {
        if (targetIv != null) {
            RotateAnimation rotateAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(200);
            rotateAnim.setFillAfter(true);
            targetIv.startAnimation(rotateAnim);
        }
    }

    /**
     * Mirror of rotateArrowUp, turning from 180 degrees back to 0.
     */
    private static void rotateArrowDown(ImageView targetIv) {
        if (targetIv != null) {
            RotateAnimation rotateAnim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(200);
            rotateAnim.setFillAfter(true);
            targetIv.startAnimation(rotateAnim);
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates into this view itself, so the layout's views become children of the bar and
        // bindViews can find them by id.
        View filterView = LayoutInflater.from(context).inflate(R.layout.task_layout_fliter, this);
        bindViews(filterView);
        hideInitialViews();
        bindListeners();
    }

    private void bindViews(View filterView) {
        sortTitle = (TextView) filterView.findViewById(R.id.tv_sort_title);
        sortArrow = (ImageView) filterView.findViewById(R.id.iv_sort_arrow);
        sortLayout = (LinearLayout) filterView.findViewById(R.id.ll_sort);
        rightList = (ListView) filterView.findViewById(R.id.lv_right);
        headLayout = (LinearLayout) filterView.findViewById(R.id.ll_head_layout);
        contentLayout = (LinearLayout) filterView.findViewById(R.id.ll_content_list_view);
        maskView = filterView.findViewById(R.id.view_mask_bg);
    }

    /**
     * The mask and the list panel start GONE and only appear through show().
     */
    private void hideInitialViews() {
        maskView.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        headLayout.setVisibility(GONE);
    }

    private void bindListeners() {
        sortLayout.setOnClickListener(this);
        maskView.setOnClickListener(this);

        // Returning true consumes every touch on the panel, so taps inside it are not passed on to
        // the mask.
        contentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int id = v.getId();
        // The header tap does not open the panel here; it only records the position and tells the
        // listener.
        if (id == R.id.ll_sort) {
            filterPosition = SORT_POSITION;

            if (filterClickListener != null) {
                filterClickListener.onFilterClick(filterPosition);
            }
        } else if (id == R.id.view_mask_bg) {
            hide();
        }

    }

    /**
     * Sets the header back to gray text and the down arrow image.
     */
    private void resetSortTitle() {
        sortTitle.setTextColor(context.getResources().getColor(R.color.gray6));
        sortArrow.setImageResource(R.drawable.search_down_normal);
    }

    public void resetAllStatus() {
        resetSortTitle();

        hide();
    }

    /**
     * The adapter is created on first use and then reused, but it is handed the current data each
     * time the panel opens.
     */
    private void populateList() {
        rightList.setVisibility(VISIBLE);
        if(adapter==null)
            adapter = new FilterOneAdapter(context);
        rightList.setAdapter(adapter);
        adapter.setmList(data);
        // If nothing has been chosen yet, the first item already flagged as selected becomes the
        // highlighted one; if none is flagged, selectedBean stays null.
        if (selectedBean == null) {
            for (KVBean bean : data) {
                if (bean.isSelected()) {
                    selectedBean = bean;
                    break;
                }
            }
        }
        adapter.setSelectedEntity(selectedBean);
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ViewEventTracker.onItemClick(this,parent,view,position,id);
                // The tapped row becomes the selection even with no listener set, but the header
                // text only changes when a sort listener exists.
                selectedBean = data.get(position);
                adapter.setSelectedEntity(selectedBean);
                if (sortClickListener != null) {
                    sortTitle.setText(selectedBean.getValue());
                    sortClickListener.onItemSortClick(selectedBean, position);
                }
                // Every pick closes the panel, which also triggers onHide.
                hide();
            }
        });

    }


    /**
     * true gives white text on the green background, false gives gray text on the gray background,
     * the same two styles the tag code sets inline.
     */
    private void setTagStyle(boolean select, TextView textView) {
        if (select) {
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
        } else {
            textView.setTextColor(getResources().getColor(R.color.gray6));
            textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
        }
    }

    /**
     * Lays out tags as a vertical stack of rows of four equal-width tags, styling each by its
     * selected flag and giving it a click listener bound to the whole list; an empty list yields
     * an empty container.
     */
    private View createFilterTagsView(List<?> datas) {
        LinearLayout verticalLayoutContainer = new LinearLayout(context);
        verticalLayoutContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout horizontalLayoutContainer = new LinearLayout(context);

        // Example: screen 1080 px at density 3 gives 1080 - 72 = 1008 px usable, tagWidth 252, so
        // tags 1 to 4 reach 252, 504, 756 and 1008, which still fit, and tag 5 at 1260 starts a
        // new row.
        int availableWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 24);
        float currentLineWidth = 0f;
        int tagWidth = availableWidth / 4;
        int tagHeight = DensityUtil.dp2px(context, 25);
        int topMargin = DensityUtil.dp2px(context, 15);

        LinearLayout.LayoutParams flowLayoutParams = new LinearLayout.LayoutParams(tagWidth, tagHeight);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lineLayoutParams.setMargins(0, topMargin, 0, 0);

        // Counts processed items so the last, partly filled row can be added once the loop reaches
        // the end.
        int currentIndex = 0;
        for (Object item : datas) {
            LinearLayout flowLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.intern_filter_box, null);
            TextView textView = (TextView) flowLayout.findViewById(R.id.gray_button_text);

            if (item instanceof WorkAreaClassEntity) {
                WorkAreaClassEntity entity = (WorkAreaClassEntity) item;
                // When no area is selected yet, the entry with area id 0 is selected and recorded
                // as the default.
                if (entity.getAreaId() == 0 && selectedAreaIds.size() == 0) {
                    entity.setSelected(true);
                    selectedAreaIds.put(entity.getAreaId(), String.valueOf(entity.getAreaId()));
                }
                if (entity.isSelected()) {
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.gray6));
                    textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                }
                textView.setText(entity.getAreaName());
                flowLayout.setTag(entity);
            }

            if (item instanceof KVBean) {
                KVBean kvBean = (KVBean) item;
                // Same default rule for KVBean options: the item labelled "不限" is selected while
                // selectedKeys is empty.
                if (kvBean.getValue().equals("不限") && selectedKeys.size() == 0) {
                    kvBean.setSelected(true);
                    selectedKeys.add(kvBean.getKey());
                }
                if (kvBean.isSelected()) {
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.gray6));
                    textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                }
                textView.setText(kvBean.getValue());
                flowLayout.setTag(kvBean);
            }

            currentLineWidth += tagWidth;

            if (availableWidth >= currentLineWidth) {
                horizontalLayoutContainer.addView(flowLayout, flowLayoutParams);
            } else {
                // Only rows after the first get lineLayoutParams with its top margin; the first
                // row keeps its default params.
                if (verticalLayoutContainer.getChildCount() > 0) {
                    horizontalLayoutContainer.setLayoutParams(lineLayoutParams);
                }
                verticalLayoutContainer.addView(horizontalLayoutContainer);
                horizontalLayoutContainer = new LinearLayout(context);
                horizontalLayoutContainer.addView(flowLayout, flowLayoutParams);
                // The wrapped tag opens the new row, so the running width restarts at one tag
                // width.
                currentLineWidth = tagWidth;
            }

            currentIndex++;
            // The row holding the final item is added here, whether or not it is full.
            if (datas.size() == currentIndex) {
                horizontalLayoutContainer.setLayoutParams(lineLayoutParams);
                verticalLayoutContainer.addView(horizontalLayoutContainer);
            }
            textView.setOnClickListener(new FilterClickListener(item, textView, datas));

        }

        return verticalLayoutContainer;
    }

    /**
     * Toggles the tapped tag, updates its style and the shared selection set, then keeps "不限" and
     * the specific choices apart; the datas list is scanned so siblings can be cleared.
     */
    final void handleTagClick(Object item, TextView textView, List datas, View clickedView) {
        if (item instanceof WorkAreaClassEntity) {
            WorkAreaClassEntity entity = (WorkAreaClassEntity) item;
            if (entity.isSelected()) {
                entity.setSelected(false);
                // Deselecting may leave the map empty; the id-0 default only comes back the next
                // time createFilterTagsView builds the tags.
                selectedAreaIds.remove(entity.getAreaId());
                textView.setTextColor(context.getResources().getColor(R.color.gray6));
                textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
            } else {
                entity.setSelected(true);
                selectedAreaIds.put(entity.getAreaId(), String.valueOf(entity.getAreaId()));
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                //选中不限时，取消其他地区
                if (entity.getAreaName().equals("不限") && selectedAreaIds.size() >1) {
                    for (Object tempObj : datas) {
                        if (tempObj instanceof WorkAreaClassEntity) {
                            WorkAreaClassEntity tempEntity = (WorkAreaClassEntity) tempObj;
                            if (tempEntity.getAreaName().equals("不限")) continue;

                            tempEntity.setSelected(false);
                            selectedAreaIds.remove(tempEntity.getAreaId());
                        }
                    }
                }
                //选中其他地区时，取消不限
                if (selectedAreaIds.containsKey(0) && selectedAreaIds.size() >1) {
                    for (Object tempObj : datas) {
                        if (tempObj instanceof WorkAreaClassEntity) {
                            WorkAreaClassEntity tempEntity = (WorkAreaClassEntity) tempObj;
                            if (!tempEntity.getAreaName().equals("不限")) continue;
                            tempEntity.setSelected(false);
                            selectedAreaIds.remove(tempEntity.getAreaId());
                        }
                    }
                }
            }
            Log.i("Selected_Regions", selectedAreaIds.toString());
        }

        // Same toggle for KVBean options, tracked by key in the selectedKeys list rather than by
        // id.
        if (item instanceof KVBean) {
            KVBean kvBean = (KVBean) item;
            if (kvBean.isSelected()) {
                kvBean.setSelected(false);
                selectedKeys.remove(kvBean.getKey());
                textView.setTextColor(context.getResources().getColor(R.color.gray6));
                textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
            } else {
                kvBean.setSelected(true);
                selectedKeys.add(kvBean.getKey());
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                // Picking "不限" while other keys are chosen clears every option not labelled "不限".
                if (kvBean.getValue().equals("不限") && selectedKeys.size() >1) {
                    for (Object tempObj : datas) {
                        if (tempObj instanceof KVBean) {
                            KVBean tempKv = (KVBean) tempObj;
                            if (tempKv.getValue().equals("不限")) continue;
                            tempKv.setSelected(false);
                            selectedKeys.remove(tempKv.getKey());
                        }
                    }
                }
                // When key "99" is selected along with other keys, every option labelled "不限" is
                // deselected and its key removed.
                if (selectedKeys.contains("99") && selectedKeys.size() >1) {
                    for (Object tempObj : datas) {
                        if (tempObj instanceof KVBean) {
                            KVBean tempKv = (KVBean) tempObj;
                            if (!tempKv.getValue().equals("不限")) continue;
                            tempKv.setSelected(false);
                            selectedKeys.remove(tempKv.getKey());
                        }
                    }
                }
            }
            Log.i("Selected_Payments", selectedKeys.toString());
        }

    }

    /**
     * Acts as a toggle: calling it while the panel is showing closes the panel instead.
     */
    public void show() {
        if (showing) {
            hide();
        } else {
            maskView.setVisibility(VISIBLE);
            contentLayout.setVisibility(VISIBLE);
            // The height is only known after layout, so a one-shot global layout listener reads it
            // and slides the panel from -height down to 0; it removes itself so later layouts do
            // not restart the slide.
            contentLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            contentHeight = contentLayout.getHeight();
                            ObjectAnimator.ofFloat(contentLayout, "translationY", -contentHeight, 0)
                                    .setDuration(200).start();
                        }
                    });
            showing = true;
            resetSortTitle();
            animateArrowUp();
            animateArrowDown();
            // After the reset, the header is marked active with green text while the panel is
            // open.
            sortTitle.setTextColor(context.getResources().getColor(R.color.height_green));
            sortArrow.setImageResource(R.drawable.search_down_normal);
            populateList();

        }
    }

    /**
     * The panel is not set GONE; it is translated up by contentHeight so it sits out of view,
     * while the mask is hidden at once.
     */
    public void hide() {
        showing = false;
        resetSortTitle();
        animateArrowDown();
        filterPosition = -1;
        maskView.setVisibility(GONE);
        ObjectAnimator.ofFloat(contentLayout, "translationY", 0, -contentHeight).setDuration(200).start();
        if (sortClickListener != null) {
            sortClickListener.onHide();
        }
    }


    // 供外层调用
    public void setFilterData(Context context, List<KVBean> data) {
        this.context = context;
        this.data = data;
    }

    public boolean isShowing() {

        return showing;
    }

    public int getFilterPosition() {
        return filterPosition;
    }

    private void animateArrowUp() {
        rotateArrowUp(sortArrow);
    }


    private void animateArrowDown() {
        rotateArrowDown(sortArrow);
    }

    // 点击事件回调
    public interface OnItemSortClickListener {
        void onItemSortClick(KVBean bean, int position);

        void onHide();
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        this.sortClickListener = listener;
    }


    /**
     * Receives the fixed SORT_POSITION when the sort header is tapped.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.filterClickListener = listener;

    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(HashMap<Integer,String> areaList, List<String> paymentList, String item1, String item2);
    }

    /**
     * Binds a tag's item, its TextView and the whole list so one tap can update the tapped tag and
     * clear conflicting siblings through handleTagClick.
     */
    class FilterClickListener implements View.OnClickListener {
        private Object entity;
        private TextView textView;
        private List datas;

        public FilterClickListener(Object entity, TextView textView, List<?> datas) {
            this.entity = entity;
            this.textView = textView;
            this.datas = datas;
        }

        @Override
        public void onClick(View v) {
            handleTagClick(entity, textView, datas, v);

        }
    }
}
