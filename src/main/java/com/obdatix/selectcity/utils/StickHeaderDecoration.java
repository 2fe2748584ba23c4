/*
 * Draws alphabetical section headers for a city list shown by CityListAdapter and keeps the
 * current section's header pinned at the top while scrolling. getItemOffsets reserves headerHeight
 * above the first row of each section and dividerHeight above every other row. onDraw fills those
 * gaps with a header band and letter, or with a thin divider, and onDrawOver paints the pinned
 * header on top. A section starts wherever an item's sort letter differs from the one before it.
 * The helpers give an empty title and no section starts for any other adapter, and onDrawOver
 * requires a LinearLayoutManager.
 */
package com.obdatix.selectcity.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatix.common.entity.CityClass;
import com.obdatix.selectcity.adapter.CityListAdapter;

import java.util.List;

/**
 * 粘性listview，当前列表第一个可见item是否应该变化，是否需要Decoration view跟着动
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {


    private Paint mPaint;
    private Paint mTextPaint;
    private int headerHeight;
    private int textPadding;
    private Rect textBounds;
    private Paint dividerPaint;
    private int dividerHeight;

    public StickHeaderDecoration(Context context) {
        // All three sizes are given in dp. The 16 dp text inset also serves as the text size in
        // pixels.
        headerHeight = dpToPx(context, 30);
        textPadding = dpToPx(context, 16);
        dividerHeight = dpToPx(context, 1);

        textBounds = new Rect();
        //头部分割线paint初始化
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#F3F4F5"));
        //名字的paint初始化
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textPadding);
        mTextPaint.setColor(Color.parseColor("#333333"));
        //divider分割线paint设置
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#F3F4F5"));
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(child);
            boolean isSectionStart = isSectionStart(parent, position);
            int paddingLeft = parent.getPaddingLeft();
            int paddingRight = parent.getWidth() - parent.getPaddingRight();

            if (isSectionStart) {
                String tagText = getSectionTitle(parent, position);

                //画头部
                c.drawRect(paddingLeft, child.getTop() - headerHeight, paddingRight, child.getTop(), mPaint);
                mTextPaint.getTextBounds(tagText, 0, tagText.length(), textBounds);
                // The baseline sits half the text height below the band's middle, which centres
                // the letter vertically. With a 30 px band and 12 px tall text it lands at top −
                // 30 + 15 + 6, that is 9 px above the row.
                c.drawText(tagText, paddingLeft + textPadding, child.getTop() - headerHeight + headerHeight / 2 + textBounds.height() / 2, mTextPaint);
            } else {
                //画分割线
                c.drawRect(paddingLeft + textPadding, child.getTop() - 1, paddingRight, child.getTop(), dividerPaint);
            }


        }
    }

    private String getSectionTitle(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof CityListAdapter) {
            List<CityClass> cityClasses = ((CityListAdapter) adapter).getList();
            if (cityClasses.size() > position) {
                return cityClasses.get(position).getSortLetter();
            }
        }
        return "";
    }

    private boolean isSectionStart(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof CityListAdapter) {
            List<CityClass> cityClasses = ((CityListAdapter) adapter).getList();
            // Position 0 always starts a section, which also avoids reading index −1 below.
            if (position == 0) {
                return true;
            }
            // A position past the end of the list does not start a section, for example position +
            // 1 for the last row in onDrawOver.
            if (cityClasses.size() > position) {
                String sortLetter = cityClasses.get(position).getSortLetter();
                String parentLetter = cityClasses.get(position - 1).getSortLetter();
                return !sortLetter.equals(parentLetter);
            }
        }
        return false;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
        // When no view holder is found for the first visible position, for example on an empty
        // list, nothing is pinned.
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        //找到child对应的下一个position
        boolean isSectionStartFollow = isSectionStart(parent, position + 1);

        int paddingTop = parent.getPaddingTop();
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();


        // When the next item starts a new section, the pinned header moves up with the first
        // visible row. top is the smaller of headerHeight and the row's bottom, and the text
        // shifts up by headerHeight − top. With a 90 px header and a row whose bottom is at 40 px,
        // the band ends at 40 and the letter rises 50 px, so the next header seems to push it
        // away.
        if (isSectionStartFollow) {
            //需要和倒数第二个item在一起，可能被挤没了
            int top = Math.min(headerHeight, child.getBottom());
            c.drawRect(paddingLeft, paddingTop + child.getTop() - headerHeight, paddingRight, paddingTop + top, mPaint);
            mTextPaint.getTextBounds(getSectionTitle(parent, position), 0, getSectionTitle(parent, position).length(), textBounds);
            c.drawText(getSectionTitle(parent, position), paddingLeft + textPadding, paddingTop + headerHeight / 2 + textBounds.height() / 2 - (headerHeight - top), mTextPaint);
        } else {
            //只画俩悬浮的paint和字体
            c.drawRect(paddingLeft, paddingTop, paddingRight, paddingTop + headerHeight, mPaint);
            mTextPaint.getTextBounds(getSectionTitle(parent, position), 0, getSectionTitle(parent, position).length(), textBounds);
            c.drawText(getSectionTitle(parent, position), paddingLeft + textPadding, paddingTop + headerHeight / 2 + textBounds.height() / 2, mTextPaint);
        }
        c.save();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        boolean sectionStart = isSectionStart(parent, position);
        if (sectionStart) {
            outRect.top = headerHeight;
        } else {
            outRect.top = dividerHeight;
        }
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 30 dp at density 2.75 gives
        // 82.5 + 0.5 = 83.
        return (int) (dp * scale + 0.5f);
    }

}
