/*
 * A vertical index strip that draws a fixed list of labels evenly down its height and turns a
 * finger's vertical position into one of them. Touch handling stores the picked row in choose,
 * which onDraw reads to highlight that row. Each new pick is reported to an optional listener and
 * shown in an optional TextView. Lifting or cancelling the touch clears the pick and hides that
 * TextView.
 */
package com.obdatix.selectcity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdatix.selectcity.R;

public class SideBar extends View {
    /**
     * Two non-letter labels followed by A to Z, 28 entries in all; every row height and touch
     * index is derived from this length.
     */
    public static String[] letters = {"定位", "热门", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 15dp gives 22.5
        // + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 560px-tall bar gives 20px rows, and any leftover pixels stay unused
        // at the bottom.
        int singleHeight = height / letters.length;

        for(int i = 0; i < letters.length; ++i) {
            this.paint.setColor(this.getResources().getColor(R.color.color_grey_555555_60));
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(singleHeight/2);
            if(i == this.choose) {
                this.paint.setColor(this.getResources().getColor(R.color.green_4DC0A4));
                this.paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - this.paint.measureText(letters[i]) / 2.0F;
            // The baseline sits three quarters down the row and the text is half the row high;
            // with 20px rows, index 2 draws at 40 + 15 = 55.
            float yPos = (float)(singleHeight * i + singleHeight *3 /4);
            canvas.drawText(letters[i], xPos, yPos, this.paint);
            // Clears the highlight colour and fake bold so they do not carry over to the next row.
            this.paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = this.choose;

        SideBar.OnTouchingLetterChangedListener listener
                = this.onTouchingLetterChangedListener;
        // Scales y to a row index: on a 560px bar, y = 100 gives 100 / 560 * 28 = 5, the label D.
        // The cast truncates toward zero, so a touch just above the top still yields 0.
        int c = (int)(y / (float)this.getHeight() * (float)letters.length);
        switch(action) {
            // 1 is MotionEvent.ACTION_UP and 3 is MotionEvent.ACTION_CANCEL: both clear the
            // highlight and hide the dialog.
            case 1:
            case 3:
                this.setBackgroundResource(R.color.transparent);
                this.choose = -1;
                this.invalidate();
                if(this.mTextDialog != null) {
                    this.mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Covers down and move; fires only when the row changes and the index lies inside
                // the array, so a drag below the bar is ignored.
                if(oldChoose != c && c >= 0 && c < letters.length) {
                    if(listener != null) {
                        listener.onTouchingLetterChanged(letters[c]);
                    }

                    if(this.mTextDialog != null) {
                        this.mTextDialog.setText(letters[c]);
                        this.mTextDialog.setVisibility(View.VISIBLE);
                    }

                    this.choose = c;
                    this.invalidate();
                }
        }

        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    private SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(SideBar.OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
