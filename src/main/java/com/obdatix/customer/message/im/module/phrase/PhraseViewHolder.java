/*
 * Binds one row of the phrase list. It shows the phrase text and wires the edit icon, the drag
 * handle and a swipe-style delete reveal. Tapping the delete icon slides the content layout left
 * by DELETE_BUTTON_WIDTH to expose the delete text. When that slide ends, the row is marked open
 * and the AnimationEndListener is told. backAnimation slides the row closed again. The isOpen flag
 * ties these together, because the handler set by setDeleteClick forwards clicks only while the
 * row is open.
 */
package com.obdatix.customer.message.im.module.phrase;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.message.R;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

public class PhraseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Duration in milliseconds for both the open and the close slide.
     */
    public static final int ANIMATION_DURATION = 400;
    /**
     * Width in dp, converted with DensityUtil.dp2px before it is used as a translation.
     */
    public static final int DELETE_BUTTON_WIDTH = 80;
    private ImageView editIcon;
    private ImageView deleteIcon;

    private TextView contentText;
    private ImageView sortIcon;
    private TextView deleteText;
    /**
     * True only after the open slide has finished, and cleared as soon as backAnimation starts.
     */
    private boolean isOpen;
    private View contentLayout;


    public PhraseViewHolder(View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.phrase_content);
        sortIcon = itemView.findViewById(R.id.phrase_sort);
        deleteText = itemView.findViewById(R.id.phrase_delete);
        editIcon = itemView.findViewById(R.id.phrase_edit);
        contentLayout = itemView.findViewById(R.id.layout);
        deleteIcon = itemView.findViewById(R.id.phrase_delete_action);

    }

    /**
     * The listeners are replaced on every bind, and each closure captures the position and bean of
     * that bind, so the edit click reports the position from the last render call.
     */
    public void render(final int position, final PhraseBean bean, final AnimationEndListener animationEndListener, final PhraseAdapter.ItemClickListener itemClickListener) {
        contentText.setText(bean.getCommonTerm());
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onEditClick(bean.getCommonTerm(), position);
                }
            }
        });

        sortIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is consumed, so a drag starts through onSortClick as soon as
                // the handle is touched; every other action returns false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (itemClickListener != null) {
                            itemClickListener.onSortClick(PhraseViewHolder.this);
                        }
                        return true;
                }
                return false;
            }
        });


        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // Slide the content left to reveal the delete button
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, -DensityUtil.dp2px(itemView.getContext(), DELETE_BUTTON_WIDTH))
                        .setDuration(ANIMATION_DURATION);
                animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // isOpen is set only when the slide finishes, so taps on the
                                // delete text during the slide are ignored.
                                isOpen = true;
                                animationEndListener.onAnimationEnd(PhraseViewHolder.this);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                animator.start();


            }
        });
    }


    public void setDeleteClick(final View.OnClickListener listener) {
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // Clicks on the delete text are forwarded only while the row is open.
                if (isOpen) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void backAnimation() {
        // Does nothing when the row is closed; the flag is cleared before the slide back, so
        // delete clicks stop at once.
        if (isOpen) {
            isOpen = false;
            ObjectAnimator.ofFloat(contentLayout, "translationX", -DensityUtil.dp2px(itemView.getContext(), DELETE_BUTTON_WIDTH), 0)
                    .setDuration(ANIMATION_DURATION)
                    .start();
        }
    }
    /**
     * Gives callers direct access to the delete text view.
     */
    public TextView getDelete() {
        return deleteText;
    }


    /**
     * Called once the open slide completes.
     */
    public interface AnimationEndListener {
        public void onAnimationEnd(PhraseViewHolder viewHolder);
    }
}
