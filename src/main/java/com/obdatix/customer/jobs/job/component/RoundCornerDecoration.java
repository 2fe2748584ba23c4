package com.obdatix.customer.jobs.job.component;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;

/**
 * Clips a list to a rectangle with rounded corners (top left, top right, bottom right, bottom left).
 */
public class RoundCornerDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView recyclerView;
    private final float[] radii = new float[8];
    private final Path path = new Path();

    public RoundCornerDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        recyclerView.invalidate();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, parent.getWidth(), parent.getHeight()), radii, Path.Direction.CW);
        c.clipPath(path);
    }
}
