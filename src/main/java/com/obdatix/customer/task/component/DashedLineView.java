/*
 * Draws a vertical dashed line down the horizontal centre of the view, using 12-pixel dashes
 * separated by 12-pixel gaps in dash_line_color.
 */
package com.obdatix.customer.task.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obdatix.customer.task.R;

public class DashedLineView extends View {
    Paint paint = new Paint();
    Path path = new Path();

    public DashedLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.dash_line_color));
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{12, 12}, 0);
        paint.setPathEffect(dashPathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is as wide as the view and centred at width/2, so it fills the view
        // horizontally. For example, a 4 px wide view gets a 4 px stroke at x = 2.
        paint.setStrokeWidth(getMeasuredWidth());
        path.moveTo(getMeasuredWidth() / 2f, 0);
        path.lineTo(getMeasuredWidth() / 2f, getMeasuredHeight());
        canvas.drawPath(path, paint);
    }
}
