/*
 * Binds a list of task steps to a RecyclerView, choosing one of six row layouts from each step's
 * type field. Each row shows the step's number and styled title, plus its own content: a code to
 * copy, a link, a text field, a screenshot slot, image thumbnails or an image to save.
 * onBindContentViewHolder hands the step and its adapter position to the holder's render, and the
 * holders share the adapter's taskStatus, listener and pixel sizes. Click and touch handlers read
 * taskStatus and the listener when the user acts, not when the row is bound. When taskStatus is 0
 * or 100, most actions post a Tag19Event on the event bus instead of reaching the listener.
 */
package com.obdatix.customer.task.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.adapter.HeaderFooterAdapter;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskStepEntity;
import com.obdatix.customer.task.event.IntEvent;
import com.obdatix.customer.task.event.Tag19Event;
import com.obdatix.customer.task.holder.TaskStepViewHolder;
import com.quanovan.qeventbus.EventBusProvider;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情Adapter
 **/
public class ScreenshotTaskStepAdapter extends HeaderFooterAdapter<TaskStepEntity, RecyclerView.ViewHolder> {
    /** ScreenshotTaskStepAdapter Content Click Listener */
    public interface ContentClickListener {
        /**
         * 跳转链接
         *
         * @param url url
         */
        void onLinkClick(String url);

        /**
         * 复制key
         *
         * @param code code
         */
        void onCodeCopyClick(String code);

        /**
         * 图片预览
         *
         * @param position 顺序
         * @param index    index
         * @param urlList  列表
         * @param title    标题
         */
        void onPicturePreview(int position, int index, List<String> urlList, String title);

        /**
         * 截图删除
         *
         * @param position 顺序
         */
        void onScreenshotDeleteClick(int position);

        /**
         * 保存图片
         *
         * @param imagePath 路径
         */
        void onSavePictureClick(String imagePath);

        /**
         * 保存图片和扫码
         *
         * @param imagePath 路径
         */
        void onSavePictureAndScanClick(String imagePath);

        /**
         * 文本校验监听
         *
         * @param content  内容
         * @param position 此顺序
         * @param index    index
         */
        void onTextProofWriteListener(String content, int position, int index);
    }

    /**
     * Receives the forwarded row actions, and every use checks it for null. Before
     * setContentClickListener is called, those actions are dropped. The Tag19Event or IntEvent
     * posts from the screenshot slot and from touching the text field still happen, because they
     * do not depend on it.
     */
    private ContentClickListener contentClickListener;

    /**
     * 任务状态
     */
    private int taskStatus;

    /**
     * Kept for inflating rows and resolving drawables and colors in every inner holder.
     */
    private Context context;
    /**
     * Pixel sizes converted once from dp in the constructor and reused on every bind. imageRadius
     * rounds image corners and paddingMedium pads rows on the sides and top. paddingLarge is the
     * bottom padding of the row at getItemCount() - 2.
     */
    private int imageRadius;
    private int paddingMedium;
    private int paddingLarge;

    /**
     * Converts 8, 16 and 32 dp to pixels once here, so binding a row needs no density math.
     */
    public ScreenshotTaskStepAdapter(Context context) {
        this.context = context;
        this.imageRadius = DensityUtil.dp2px(context, 8);
        this.paddingMedium = DensityUtil.dp2px(context, 16);
        this.paddingLarge = DensityUtil.dp2px(context, 32);
    }

    /**
     * The status is stored before setItems, so any rebind that follows and any later click sees
     * the new value. render itself never reads taskStatus; only the click and touch handlers do.
     */
    public void setData(List<TaskStepEntity> taskStepEntities, int taskStatus) {
        this.taskStatus = taskStatus;
        setItems(taskStepEntities);
    }

    /**
     * Same as the two-argument form, but passes positions on to setItems unchanged.
     */
    public void setData(List<TaskStepEntity> taskStepEntities, int taskStatus, int positions) {
        this.taskStatus = taskStatus;
        setItems(taskStepEntities, positions);
    }

    /**
     * The step's own type field becomes the view type, so it must be one of the values handled in
     * onCreateContentViewHolder. A position with no step maps to 0.
     */
    @Override
    public int getContentItemViewType(int position) {
        TaskStepEntity taskStepEntity = getItemAt(position);
        return taskStepEntity == null ? 0 : taskStepEntity.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        TaskStepViewHolder taskStepViewHolder = null;
        // Type 1 is TextProofViewHolder, 2 ScreenshotProofViewHolder, 3 LinkViewHolder, 4
        // CodeViewHolder, 5 ImageProofViewHolder and 6 SaveImageViewHolder, each with its own
        // layout. A type outside 1 to 6 matches no case and the method returns null.
        switch (viewType) {
            case 1:
                taskStepViewHolder = new TextProofViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_text_proof_item, parent, false));
                break;
            case 2:
                taskStepViewHolder = new ScreenshotProofViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_screenshot_proof_item, parent, false));
                break;
            case 3:
                taskStepViewHolder = new LinkViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_link_item, parent, false));
                break;
            case 4:
                taskStepViewHolder = new CodeViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_code_item, parent, false));
                break;
            case 5:
                taskStepViewHolder = new ImageProofViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_image_item, parent, false));
                break;
            case 6:
                taskStepViewHolder = new SaveImageViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_save_image_item, parent, false));
                break;
        }
        return taskStepViewHolder;
    }

    /**
     * The step and the adapter position both go to render. Each holder uses the position for its
     * background choice and for what it reports to the listener or event bus.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskStepEntity taskStepEntity = getItemAt(position);
        if (holder instanceof TaskStepViewHolder) {
            ((TaskStepViewHolder) holder).render(taskStepEntity, position);
        }
    }

    /**
     * 纯拷贝型
     */
    class CodeViewHolder extends TaskStepViewHolder {
        private TextView sortCountTv;
        private TextView tipsTv;
        private TextView contentTv;

        /**
         * Views are looked up once per holder and reused on every later bind of a recycled row.
         */
        CodeViewHolder(View itemView) {
            super(itemView);
            sortCountTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_code_sort_count_tv);
            tipsTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_code_tips_tv);
            contentTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_code_content_tv);
        }

        /**
         * Background rule shared by every holder: position 1 gets item_bg, position getItemCount()
         * - 2 gets footer_bg, and any other position gets plain white. Example with 5 items:
         * position 1 is item_bg, 2 is white, and 3 is footer_bg with a 32 dp bottom padding.
         */
        @Override
        public void render(TaskStepEntity itemEntity, int position) {
            if (itemEntity != null) {
                if (position == 1) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
                } else if (position == getItemCount() - 2) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }

                // This runs after the position checks, so with exactly 3 items the row ends up
                // with first_item_bg whatever was chosen above. Position 1 then also equals
                // getItemCount() - 2, so it gets the large bottom padding too.
                if (getItemCount() == 3) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
                }
                // Padding is set on every bind because a recycled row may have been the last one
                // before. Only the row at getItemCount() - 2 gets paddingLarge at the bottom.
                itemView.setPadding(paddingMedium, paddingMedium, paddingMedium, position == getItemCount() - 2 ? paddingLarge : paddingMedium);

                // 指引顺序
                sortCountTv.setText(itemEntity.num);
                // 指引标题
                if (StringUtils2.isNotNull(itemEntity.title)) {
                    tipsTv.setText(itemEntity.title);
                    // 是否加粗
                    tipsTv.setTypeface(itemEntity.titleStrong ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    // 颜色值
                    if (StringUtils2.isNotNull(itemEntity.titleColor)) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so titleColor must be a form it accepts, such as #RRGGBB or
                        // #AARRGGBB. The same holds in every holder below.
                        tipsTv.setTextColor(Color.parseColor(itemEntity.titleColor));
                    } else {
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                    }
                }

                // 提示
                if (StringUtils2.isNotNull(itemEntity.code)) {
                    // The code rides in the view's tag and copyCode reads it back at click time,
                    // so a recycled row always copies the code of the step it currently shows.
                    contentTv.setText(itemEntity.code);
                    contentTv.setTag(itemEntity.code);
                    contentTv.setOnClickListener(v -> copyCode(v));
                } else {
                    // Clearing the tag turns any click listener left from an earlier bind into a
                    // no-op, because copyCode ignores a tag that is not a non-empty String.
                    contentTv.setText("");
                    contentTv.setTag(null);
                }
            }
        }

        /**
         * Nothing happens without a non-empty String tag or without a listener. Otherwise the code
         * is forwarded, unless taskStatus is 0 or 100, in which case a Tag19Event is posted
         * instead. Example: status 0 with a listener posts the event, status 1 forwards the code,
         * and with no listener not even the event is posted.
         */
        final void copyCode(View v) {
            Object obj = v.getTag();
            if (obj instanceof String && StringUtils2.isNotNull((String) obj)) {
                if (contentClickListener != null) {
                    if (taskStatus != 0 && taskStatus != 100) {
                        contentClickListener.onCodeCopyClick((String) obj);
                    } else {
                        EventBusProvider.getEventBus().post(new Tag19Event());
                    }
                }
            }
        }
    }

    /**
     * 文字校验类型
     */
    private class TextProofViewHolder extends TaskStepViewHolder {
        private TextView sortCountTv;
        private TextView tipsTv;
        private TextView titleTv;
        private EditText valueEt;

        TextProofViewHolder(View itemView) {
            super(itemView);
            sortCountTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_sort_count_tv);
            tipsTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_tips_tv);

            titleTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_title_tv);
            valueEt = itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_value_et);
        }

        /**
         * Besides the shared background and title, this binds the single input field to the step.
         * Typed text is kept in tempContent so it survives recycling, and each change is reported
         * to the listener. The lint suppression covers the touch listener below, which never calls
         * performClick.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void render(TaskStepEntity itemEntity, int position) {
            if (itemEntity != null) {
                if (position == 1) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
                } else if (position == getItemCount() - 2) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }

                if (getItemCount() == 3) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
                }
                itemView.setPadding(paddingMedium, paddingMedium, paddingMedium, position == getItemCount() - 2 ? paddingLarge : paddingMedium);

                // 指引顺序
                sortCountTv.setText(itemEntity.num);
                // 指引标题
                if (StringUtils2.isNotNull(itemEntity.title)) {
                    tipsTv.setText(itemEntity.title);
                    tipsTv.setTypeface(itemEntity.titleStrong ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (StringUtils2.isNotNull(itemEntity.titleColor)) {
                        tipsTv.setTextColor(Color.parseColor(itemEntity.titleColor));
                    } else {
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                    }
                }

                // 文字校验跟其余项不同
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // A new watcher is built on each bind, so it captures this bind's step and
                    // position. It trims the text before storing and reporting it; text that
                    // StringUtils2.isNotNull rejects is stored and reported as an empty string.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (StringUtils2.isNotNull(s.toString())) {
                            itemEntity.tempContent = s.toString().trim();
                            if (contentClickListener != null) {
                                // The listener gets position - 1 rather than the adapter position
                                // the other rows report. The index is always 0, matching the
                                // single content entry that is bound.
                                contentClickListener.onTextProofWriteListener(s.toString().trim(), position - 1, 0);
                            }
                        } else {
                            itemEntity.tempContent = "";
                            if (contentClickListener != null) {
                                contentClickListener.onTextProofWriteListener("", position - 1, 0);
                            }
                        }
                    }
                };

                // 输入框
                if (ListUtils.isNotEmpty(itemEntity.content)) {
                    TaskStepEntity.ContentVO contentVO = itemEntity.content.get(0);
                    if (contentVO != null) {
                        if (StringUtils2.isNotNull(contentVO.title)) {
                            // The label is the content title followed by a full-width colon, and
                            // the hint is 请输入 followed by the same title.
                            titleTv.setText(contentVO.title + "：");
                            valueEt.setHint("请输入" + contentVO.title);
                        }

                        // The watcher from the previous bind is kept in the field's tag. Removing
                        // it first stops setText below, and later typing, from writing into the
                        // step this recycled row showed before.
                        if (valueEt.getTag() instanceof TextWatcher) {
                            valueEt.removeTextChangedListener((TextWatcher) valueEt.getTag());
                        }

                        // Text is restored before the new watcher is attached, so restoring
                        // tempContent does not report a change back to the listener.
                        valueEt.setText(itemEntity.tempContent);
                        valueEt.addTextChangedListener(textWatcher);
                        // Kept in the tag so the next bind of this holder can find and remove it.
                        valueEt.setTag(textWatcher);
                    }
                }

                // When taskStatus is 0 or 100 at touch time, consuming ACTION_DOWN keeps the press
                // away from the field's own touch handling and posts a Tag19Event instead. Every
                // other action, and every other status, returns false, so the field handles the
                // touch normally.
                valueEt.setOnTouchListener((v, event) -> {
                    boolean isShowToast = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (taskStatus == 0 || taskStatus == 100) {
                            isShowToast = true;
                            EventBusProvider.getEventBus().post(new Tag19Event());
                        }
                    }
                    return isShowToast;
                });
            }
        }
    }

    /**
     * 拷贝链接
     */
    class LinkViewHolder extends TaskStepViewHolder {
        private TextView sortCountTv;
        private TextView tipsTv;
        private TextView descTv;
        private LinearLayout linkLl;

        LinkViewHolder(View itemView) {
            super(itemView);
            sortCountTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_sort_count_tv);
            tipsTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_link_tips_tv);
            descTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_link_desc_tv);
            linkLl = itemView.findViewById(R.id.m_task_screenshot_detail_step_link_ll);
        }

        /**
         * Uses the shared background, padding and title rules. It then fills the optional
         * description and stores the url in the link area's tag for openLink to read.
         */
        @Override
        public void render(TaskStepEntity itemEntity, int position) {
            if (itemEntity != null) {
                if (position == 1) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
                } else if (position == getItemCount() - 2) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                if (getItemCount() == 3) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
                }
                itemView.setPadding(paddingMedium, paddingMedium, paddingMedium, position == getItemCount() - 2 ? paddingLarge : paddingMedium);

                // 指引顺序
                sortCountTv.setText(itemEntity.num);
                // 指引标题
                if (StringUtils2.isNotNull(itemEntity.title)) {
                    tipsTv.setText(itemEntity.title);
                    tipsTv.setTypeface(itemEntity.titleStrong ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (StringUtils2.isNotNull(itemEntity.titleColor)) {
                        tipsTv.setTextColor(Color.parseColor(itemEntity.titleColor));
                    } else {
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                    }
                }

                // 说明
                if (StringUtils2.isNotNull(itemEntity.urlDesc)) {
                    // descTv is only written when urlDesc is non-empty.
                    descTv.setText(itemEntity.urlDesc);
                }

                // 链接
                if (StringUtils2.isNotNull(itemEntity.url)) {
                    // As with codes, the url travels in the tag and is read at click time. A null
                    // tag makes a listener left from an earlier bind do nothing.
                    linkLl.setTag(itemEntity.url);
                    linkLl.setOnClickListener(v -> openLink(v));
                } else {
                    linkLl.setTag(null);
                }
            }
        }

        /**
         * Uses the same gate as copyCode: it needs a non-empty String tag and a listener. It then
         * forwards the url, unless taskStatus is 0 or 100, which posts a Tag19Event instead.
         */
        final void openLink(View v) {
            Object tag = v.getTag();
            if (tag instanceof String && StringUtils2.isNotNull((String) tag)) {
                if (contentClickListener != null) {
                    if (taskStatus != 0 && taskStatus != 100) {
                        contentClickListener.onLinkClick((String) tag);
                    } else {
                        EventBusProvider.getEventBus().post(new Tag19Event());
                    }
                }
            }
        }
    }

    /**
     * 上传截图
     */
    class ScreenshotProofViewHolder extends TaskStepViewHolder {
        private TextView sortCountTv;
        private TextView tipsTv;
        private FrameLayout leftExampleFl;
        private ImageView leftExampleIv;
        private FrameLayout rightTipsFl;
        private FrameLayout rightProofFl;
        private ImageView rightProofIv;
        private TextView rightTagTv;
        private ImageView deleteIv;

        ScreenshotProofViewHolder(View itemView) {
            super(itemView);
            sortCountTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_sort_count_tv);
            tipsTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_tips_tv);

            leftExampleFl = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_left_example_fl);
            leftExampleIv = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_left_example_iv);
            rightProofFl = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_proof_fl);
            rightProofIv = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_proof_iv);

            deleteIv = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_delete_iv);
            rightTagTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_image_tag_tv);
            rightTipsFl = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_tips_fl);
        }

        /**
         * Shows an example image and, beside it, either the uploaded screenshot with a delete
         * control or an empty slot to tap. Click listeners are set again on each bind, so they
         * capture this bind's step and position rather than those of a row the holder showed
         * earlier.
         */
        @Override
        public void render(TaskStepEntity itemEntity, int position) {
            if (itemEntity != null) {
                if (position == 1) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
                } else if (position == getItemCount() - 2) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                if (getItemCount() == 3) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
                }
                // Unlike the other rows, this one gets no horizontal padding; the top and bottom
                // still follow the shared rule.
                itemView.setPadding(0, paddingMedium, 0, position == getItemCount() - 2 ? paddingLarge : paddingMedium);

                // 指引顺序
                sortCountTv.setText(itemEntity.num);
                // 指引标题
                if (StringUtils2.isNotNull(itemEntity.title)) {
                    tipsTv.setText(itemEntity.title);
                    tipsTv.setTypeface(itemEntity.titleStrong ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (StringUtils2.isNotNull(itemEntity.titleColor)) {
                        tipsTv.setTextColor(Color.parseColor(itemEntity.titleColor));
                    } else {
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                    }
                }

                // 示例图
                if (StringUtils2.isNotNull(itemEntity.imageExample)) {
                    // The example image is only loaded when imageExample is non-empty.
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(leftExampleIv, itemEntity.imageExample, imageRadius, 0);
                }
                // 上传的截图
                if (StringUtils2.isNotNull(itemEntity.imageUrl)) {
                    // Which right-hand frame shows depends on whether imageUrl is non-empty, so
                    // exactly one of them is visible. Taps on the hidden frame's listener cannot
                    // reach it.
                    rightTipsFl.setVisibility(View.GONE);
                    rightProofFl.setVisibility(View.VISIBLE);
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(rightProofIv, itemEntity.imageUrl, imageRadius, 0);
                } else {
                    rightTipsFl.setVisibility(View.VISIBLE);
                    rightProofFl.setVisibility(View.GONE);
                }

                // 预览示例图
                leftExampleIv.setOnClickListener(v -> previewExample(itemEntity, position, v));
                // 添加截图
                rightTipsFl.setOnClickListener(v -> onProofAreaClick(position, v));
                // 预览截图
                rightProofFl.setOnClickListener(v -> previewProof(itemEntity, position, v));
                // 删除截图
                deleteIv.setOnClickListener(v -> onDeleteClick(position, v));
            }
        }

        /**
         * Wraps the single example URL in a one-element list and opens it at index 0 with the step
         * title. There is no taskStatus check, so this preview works in every status.
         */
        final void previewExample(TaskStepEntity itemEntity, int position, View v) {
            if (contentClickListener != null) {
                List<String> previewList = new ArrayList<>();
                previewList.add(itemEntity.imageExample);
                contentClickListener.onPicturePreview(position, 0, previewList, itemEntity.title);
            }
        }

        /**
         * Posts an IntEvent carrying the adapter position, so the receiver can tell which step the
         * tap came from; when taskStatus is 0 or 100 a Tag19Event goes out instead. Neither path
         * needs the listener.
         */
        final void onProofAreaClick(int position, View v) {
            if (taskStatus != 0 && taskStatus != 100) {
                EventBusProvider.getEventBus().post(new IntEvent(position));
            } else {
                EventBusProvider.getEventBus().post(new Tag19Event());
            }
        }

        /**
         * 预览图
         *
         * @param itemEntity item
         * @param position   顺序
         * @param v          view
         */
        final void previewProof(TaskStepEntity itemEntity, int position, View v) {
            // The same one-element preview as previewExample, but built from the uploaded
            // imageUrl.
            if (contentClickListener != null) {
                List<String> previewList = new ArrayList<>();
                previewList.add(itemEntity.imageUrl);
                contentClickListener.onPicturePreview(position, 0, previewList, itemEntity.title);
            }
        }

        /**
         * 删除
         *
         * @param v view
         */
        final void onDeleteClick(int position, View v) {
            // Deletion is forwarded with the adapter position and, unlike the slot tap, is not
            // gated on taskStatus.
            if (contentClickListener != null) {
                contentClickListener.onScreenshotDeleteClick(position);
            }
        }
    }

    /**
     * 保存图片
     */
    class SaveImageViewHolder extends TaskStepViewHolder {
        private TextView sortCountTv;
        private TextView tipsTv;
        private ImageView imageIv;
        private LinearLayout scanLl;
        private TextView leftTv;
        private TextView rightTv;

        private LinearLayout spareLl;
        private TextView spareTv;

        SaveImageViewHolder(View itemView) {
            super(itemView);
            sortCountTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_sort_count_tv);
            tipsTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_tips_tv);
            imageIv = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_iv);
            scanLl = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_scan_ll);
            leftTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_left_tv);
            rightTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_right_tv);
        }

        /**
         * Shows one image with a save button and, depending on imageType, a second save-and-scan
         * button. The preview and both buttons only act when the step has a non-empty image.
         */
        @Override
        public void render(TaskStepEntity itemEntity, int position) {
            if (itemEntity != null) {
                if (position == 1) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
                } else if (position == getItemCount() - 2) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                if (getItemCount() == 3) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
                }
                itemView.setPadding(paddingMedium, paddingMedium, paddingMedium, position == getItemCount() - 2 ? paddingLarge : paddingMedium);

                // 指引顺序
                sortCountTv.setText(itemEntity.num);
                // 指引标题
                if (StringUtils2.isNotNull(itemEntity.title)) {
                    tipsTv.setText(itemEntity.title);
                    tipsTv.setTypeface(itemEntity.titleStrong ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (StringUtils2.isNotNull(itemEntity.titleColor)) {
                        tipsTv.setTextColor(Color.parseColor(itemEntity.titleColor));
                    } else {
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                    }
                }

                // 按钮文案
                if (StringUtils2.isNotNull(itemEntity.btnDesc)) {
                    // leftTv is only given new text when btnDesc is non-empty.
                    leftTv.setText(itemEntity.btnDesc);
                }
                // 图片
                if (StringUtils2.isNotNull(itemEntity.image)) {
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(imageIv, itemEntity.image, imageRadius, R.drawable.pictures_no,0);
                    imageIv.setOnClickListener(v -> previewImage(itemEntity, position, v));
                    // The image string is stored in each button's tag and read back by savePicture
                    // or savePictureAndScan at click time, so recycled rows act on their current
                    // step.
                    leftTv.setTag(itemEntity.image);
                    leftTv.setOnClickListener(v -> savePicture(v));
                    //type 0.保存 1.保存并扫描
                    if (itemEntity.imageType == 0) {
                        rightTv.setVisibility(View.GONE);
                    } else {
                        rightTv.setVisibility(View.VISIBLE);
                        rightTv.setTag(itemEntity.image);
                        rightTv.setOnClickListener(v -> savePictureAndScan(v));
                    }
                } else {
                    // Without an image, the preview click is removed and both tags are cleared.
                    // The buttons' listeners from earlier binds then find no String tag and do
                    // nothing.
                    imageIv.setImageDrawable(null);
                    imageIv.setOnClickListener(null);
                    leftTv.setTag(null);
                    rightTv.setTag(null);
                }
            }
        }

        /**
         * Opens a one-element list holding the step's image at index 0 with the step title. This
         * is not gated on taskStatus.
         */
        final void previewImage(TaskStepEntity itemEntity, int position, View v) {
            if (contentClickListener != null) {
                List<String> previewList = new ArrayList<>();
                previewList.add(itemEntity.image);
                contentClickListener.onPicturePreview(position, 0, previewList, itemEntity.title);
            }
        }

        /**
         * 保存图片
         *
         * @param v v
         */
        final void savePicture(View v) {
            // Uses the same gate as copyCode and forwards the tagged image string to
            // onSavePictureClick.
            Object tag = v.getTag();
            if (tag instanceof String && StringUtils2.isNotNull((String) tag)) {
                if (contentClickListener != null) {
                    if (taskStatus != 0 && taskStatus != 100) {
                        contentClickListener.onSavePictureClick((String) tag);
                    } else {
                        EventBusProvider.getEventBus().post(new Tag19Event());
                    }
                }
            }
        }

        /**
         * 保存图片并扫码
         *
         * @param v v
         */
        final void savePictureAndScan(View v) {
            // Uses the same gate again, but forwards the tagged image string to
            // onSavePictureAndScanClick.
            Object tag = v.getTag();
            if (tag instanceof String && StringUtils2.isNotNull((String) tag)) {
                if (contentClickListener != null) {
                    if (taskStatus != 0 && taskStatus != 100) {
                        contentClickListener.onSavePictureAndScanClick((String) tag);
                    } else {
                        EventBusProvider.getEventBus().post(new Tag19Event());
                    }
                }
            }
        }
    }

    /**
     * 图片采集
     */
    class ImageProofViewHolder extends TaskStepViewHolder {
        /**
         * 标题
         */
        private TextView tipsTv;
        /**
         * 顺序
         */
        private TextView sortCountTv;
        /**
         * 左边预览图
         */
        private FrameLayout leftCellFl;
        private ImageView leftCellIv;
        /**
         * 中间预览图
         */
        private FrameLayout middleCellFl;
        private ImageView middleCellIv;
        /**
         * 右边预览图
         */
        private FrameLayout rightCellFl;
        private ImageView rightCellIv;
        /**
         * rightMoreTv counts the images beyond three; rightTagTv is shown instead when there are
         * exactly three.
         */
        private TextView rightMoreTv;
        private TextView rightTagTv;

        ImageProofViewHolder(View itemView) {
            super(itemView);
            sortCountTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_sort_count_tv);
            tipsTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_tips_tv);

            leftCellFl = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_left_cell_fl);
            leftCellIv = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_left_cell_iv);
            middleCellFl = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_middle_cell_fl);
            middleCellIv = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_middle_cell_iv);
            rightCellFl = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_right_cell_fl);
            rightCellIv = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_right_cell_iv);

            rightTagTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_right_cell_tag_tv);
            rightMoreTv = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_right_cell_more_tv);
        }

        /**
         * Shows up to three thumbnails from imageList in the left, middle and right cells. Any
         * images past the third are counted on the right cell, and tapping a cell opens the whole
         * list at that cell's index.
         */
        @Override
        public void render(TaskStepEntity itemEntity, int position) {
            if (itemEntity != null) {
                // 背景等
                if (position == 1) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
                } else if (position == getItemCount() - 2) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                if (getItemCount() == 3) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
                }
                itemView.setPadding(paddingMedium, paddingMedium, paddingMedium, position == getItemCount() - 2 ? paddingLarge : paddingMedium);

                // 指引顺序
                sortCountTv.setText(itemEntity.num);
                // 指引标题
                if (StringUtils2.isNotNull(itemEntity.title)) {
                    tipsTv.setText(itemEntity.title);
                    // 是否加粗
                    tipsTv.setTypeface(itemEntity.titleStrong ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    // 颜色值
                    if (StringUtils2.isNotNull(itemEntity.titleColor)) {
                        tipsTv.setTextColor(Color.parseColor(itemEntity.titleColor));
                    } else {
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                    }
                }

                // 采集的图片
                if (ListUtils.isNotEmpty(itemEntity.imageList)) {
                    List<String> imgList = itemEntity.imageList;
                    // Cells beyond the image count are set INVISIBLE rather than GONE, so the
                    // visible cells keep their slots. Example: with 2 images, the left and middle
                    // cells fill and the right slot stays blank but still takes space.
                    switch (imgList.size()) {
                        case 1:
                            leftCellFl.setVisibility(View.VISIBLE);
                            middleCellFl.setVisibility(View.INVISIBLE);
                            rightCellFl.setVisibility(View.INVISIBLE);
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(leftCellIv, imgList.get(0), imageRadius, R.drawable.pictures_no,0);
                            break;
                        case 2:
                            leftCellFl.setVisibility(View.VISIBLE);
                            middleCellFl.setVisibility(View.VISIBLE);
                            rightCellFl.setVisibility(View.INVISIBLE);
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(leftCellIv, imgList.get(0), imageRadius, R.drawable.pictures_no,0);
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(middleCellIv, imgList.get(1), imageRadius, R.drawable.pictures_no,0);
                            break;
                        case 3:
                            leftCellFl.setVisibility(View.VISIBLE);
                            middleCellFl.setVisibility(View.VISIBLE);
                            rightCellFl.setVisibility(View.VISIBLE);
                            // With exactly three images, the right cell shows its tag view and
                            // hides the count.
                            rightTagTv.setVisibility(View.VISIBLE);
                            rightMoreTv.setVisibility(View.GONE);
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(leftCellIv, imgList.get(0), imageRadius, R.drawable.pictures_no,0);
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(middleCellIv, imgList.get(1), imageRadius, R.drawable.pictures_no,0);
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(rightCellIv, imgList.get(2), imageRadius, R.drawable.pictures_no,0);
                            break;
                        // With more than three, the right cell swaps the tag for a count of the
                        // rest. Example: 5 images give 5 - 3, so the third thumbnail carries +2.
                        default:
                            leftCellFl.setVisibility(View.VISIBLE);
                            middleCellFl.setVisibility(View.VISIBLE);
                            rightCellFl.setVisibility(View.VISIBLE);
                            rightTagTv.setVisibility(View.GONE);
                            rightMoreTv.setVisibility(View.VISIBLE);
                            rightMoreTv.setText("+" + (imgList.size() - 3));
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(leftCellIv, imgList.get(0), imageRadius, R.drawable.pictures_no,0);
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(middleCellIv, imgList.get(1), imageRadius, R.drawable.pictures_no,0);
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(rightCellIv, imgList.get(2), imageRadius, R.drawable.pictures_no,0);
                            break;
                    }

                    // 预览左边图
                    leftCellFl.setOnClickListener(v -> previewFirstCell(position, itemEntity, v));
                    // 预览中间图
                    middleCellFl.setOnClickListener(v -> previewMiddleCell(position, itemEntity, v));
                    // 预览右边图
                    rightCellFl.setOnClickListener(v -> previewRightCell(position, itemEntity, v));
                } else {
                    // When ListUtils.isNotEmpty is false, all three cells are hidden. Listeners
                    // from an earlier bind stay attached, but invisible views receive no taps.
                    leftCellFl.setVisibility(View.INVISIBLE);
                    middleCellFl.setVisibility(View.INVISIBLE);
                    rightCellFl.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Each cell passes the full imageList with its own index (0, 1 or 2). The preview
         * therefore starts at the tapped image and also receives the images the row does not show.
         */
        final void previewFirstCell(int position, TaskStepEntity itemEntity, View v) {
            if (contentClickListener != null) {
                contentClickListener.onPicturePreview(position, 0, itemEntity.imageList, itemEntity.title);
            }
        }

        final void previewMiddleCell(int position, TaskStepEntity itemEntity, View v) {
            if (contentClickListener != null) {
                contentClickListener.onPicturePreview(position, 1, itemEntity.imageList, itemEntity.title);
            }
        }

        final void previewRightCell(int position, TaskStepEntity itemEntity, View v) {
            if (contentClickListener != null) {
                contentClickListener.onPicturePreview(position, 2, itemEntity.imageList, itemEntity.title);
            }
        }
    }


    /**
     * Can be set or replaced at any time, because every handler reads the field when clicked
     * rather than when bound. Passing null drops all forwarded actions from then on.
     */
    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }
}
