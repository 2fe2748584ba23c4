/*
 * A clickable tile showing an image and a title that can be marked checked. initView inflates the
 * layout into this FrameLayout, reads an optional title and image from the XML attributes, and
 * applies them. The checked flag backs the Checkable methods and is merged into the drawable
 * state, so state_checked selectors in the layout react, and it also switches the title colour.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.jobs.R;

public class CustomJobView extends FrameLayout implements Checkable {
  private TextView titleView;
  private ImageView imageView;
  private boolean checked;
  private String title;
  private int imageResId;

  /**
   * This is appended to the drawable state while checked. onCreateDrawableState reserves one extra
   * slot for it.
   */
  private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

  public CustomJobView(@NonNull Context context) {
    super(context);
    initView(context, null);
  }

  public CustomJobView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public CustomJobView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  private void initView(Context context, @Nullable AttributeSet attrs) {
    View v = inflate(context, R.layout.view_custome_job, this);
    titleView = v.findViewById(R.id.title);
    imageView = v.findViewById(R.id.image);
    // Clicking does not change the checked state. Only setChecked or toggle do that.
    setClickable(true);
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomJobView);
      title = typedArray.getString(R.styleable.CustomJobView_job_title);
      // When the attribute is absent the image defaults to job_student_icon. When no attributes
      // are passed at all, imageResId stays 0 and the check below skips setting an image.
      imageResId = typedArray.getResourceId(R.styleable.CustomJobView_job_image, R.drawable.job_student_icon);
      typedArray.recycle();
    }
    if (!StringUtils2.isEmpty(title)) {
      setTitle(title);
    }
    if (imageResId != 0) {
      setImage(imageResId);
    }
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // The +1 leaves room for the single state that mergeDrawableStates writes in when checked.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
      if (isChecked()) {
        mergeDrawableStates(drawableState, CHECKED_STATE);
      }
    return drawableState;
  }

  @Override
  public void setChecked(boolean checked) {
    // Returning early when the state is unchanged skips a needless drawable refresh and colour
    // reset.
    if (this.checked != checked) {
      this.checked = checked;
      // The field must be set first, because refreshDrawableState calls onCreateDrawableState,
      // which reads isChecked.
      refreshDrawableState();
      titleView.setTextColor(ContextCompat.getColor(getContext(), this.checked ? R.color.qts_ui_theme_button_text : R.color.c_222222));
    }
  }

  @Override
  public boolean isChecked() {
    return this.checked;
  }

  @Override
  public void toggle() {
    setChecked(!this.checked);
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  public void setTitle(String title) {
    this.titleView.setText(title);
  }

  public void setImage(@DrawableRes int imageResId) {
    this.imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), imageResId));
  }
}
