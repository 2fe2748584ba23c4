/*
 * Static helpers for TextView work: coloring a character range, measuring unwrapped text width,
 * hiding the soft keyboard, copying to the clipboard, and building a tappable agreement link that
 * routes to a web page. The helpers also thicken glyphs by stroking them. The helpers share no
 * state. The boolean and no-argument setTextMiddleBold overloads delegate to the float overload
 * for the same view type, with separate chains for AppCompatTextView and TextView.
 */
package com.obdatix.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.R;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * 类的介绍 : textView针对不同的字体采用不同的颜色
 */
@SuppressWarnings("unused")
public class TextViewUtils {

    /**
     * 针对TextView某个文字片段显示不同的颜色
     *
     * @param text  text要显示的文字
     * @param color 显示的颜色
     * @param start 字段首字符的位置
     * @param end   字段尾字符的位置 (开区间)
     * @param tv    TextView控件
     */
    public static void setFontType(String text, int color, int start, int end, TextView tv) {
        // A null view is skipped. start and end must satisfy 0 <= start <= end <= text length, or
        // setSpan throws IndexOutOfBoundsException. With INCLUSIVE_EXCLUSIVE, text later inserted
        // at start takes the color, but text inserted at end does not.
        if (tv != null) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置部分字体颜色
            tv.setText(style);
        }
    }

    /**
     * 先以 UNSPECIFIED 测量 view，再返回其全部文字的绘制宽度
     *
     * @param view 要获取宽度的TextView
     */
    public static float GetAllTextViewWidth(TextView view) {
        // Measuring with UNSPECIFIED and size 0 places no parent limits on the view. The returned
        // value comes from the paint alone, so it is the width of the whole text as one line,
        // without wrapping or padding.
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getPaint().measureText(view.getText().toString());
    }

    public static void hideSoftInput(Activity mContext) {

        // With no focused view there is no window token to pass, so nothing is hidden.
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        if (mContext.getCurrentFocus() != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void copyToCutBoard(Context context,String copyText){
        if(null != context){
            // A null context or an empty text does nothing. Any exception from the clipboard
            // service is swallowed, so the caller gets no sign that the copy failed.
            if (!TextUtils.isEmpty(copyText)){
                try {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // "Label" is the clip's description, not its content.
                    ClipData clipData = ClipData.newPlainText("Label", copyText);
                    cmb.setPrimaryClip(clipData);
                } catch (Exception e) {
                    // 忽略写入剪贴板失败
                }
            }
        }
    }

    /**
     * Colors and makes clickable the range from startIndex to the end of providerName. startIndex
     * must lie between 0 and the length. For example, in "Agree to Terms" (length 14), startIndex
     * 9 covers "Terms".
     */
    public static void setAgreementText(Context context,TextView textView,String providerName,int startIndex) {
        // Both spans and the navigation use the application context, so the span object keeps no
        // reference to the context that was passed in.
        final Context appContext = context.getApplicationContext();
        SpannableString spannableString = new SpannableString(providerName);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Reports the tap to the tracker before routing to "/common/baseweb" with the
                // protocol URL and a localized title.
                ViewEventTracker.onClick(widget);
                RouteBuilder.newInstance("/common/baseweb")
                        .withString("prdUrl", CommonAppInit.recruitProtocol)
                        .withString("title", appContext.getString(R.string.qts_protocol_tips))
                        .navigation(appContext);
            }
        }, startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applies the link color over exactly the same range as the clickable span.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.c_33BBFF)), startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // If textView is null, the spans are built but never shown. LinkMovementMethod is what
        // delivers taps to the ClickableSpan, and the transparent highlight removes the pressed
        // background.
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
            textView.setHighlightColor(ContextCompat.getColor(appContext, R.color.transparent));
        }
    }

    /**
     * Because it implements NoCopySpan, the span is left out when its Spannable is copied into a
     * new one. The base onClick only reports the click to the tracker.
     */
    public static class NoCopyClickableSpan extends ClickableSpan implements NoCopySpan{

        @Override
        public void onClick(@NonNull View widget) {
            ViewEventTracker.onClick(widget);
        }
    }

    /**
     * 文字加粗
     * @param isBack
     * true   ---> 控制加粗
     * false ---> 控制字体不加粗(正常)
     */
    public static void setTextMiddleBold(AppCompatTextView mTv,boolean isBack){
        // true passes a stroke width of 1.2 and false passes 0. Either way the float overload sets
        // the paint style to FILL_AND_STROKE.
        setTextMiddleBold(mTv,isBack ? 1.2F:0);
    }

    /**
     * 文字加粗，描边宽度为1.2
     */
    public static void setTextMiddleBold(AppCompatTextView mTv){
        setTextMiddleBold(mTv,1.2F);
    }

    /**
     * 文字加粗
     * @param strokeWidth 描边宽度
     */
    public static void setTextMiddleBold(AppCompatTextView mTv,float strokeWidth) {
        // Strokes each glyph outline on top of its fill, so the text thickens without a bold
        // typeface. The paint belongs to the view, and this method calls neither invalidate nor
        // requestLayout.
        if (mTv != null) {
            TextPaint paint = mTv.getPaint();
            //采用实体加边线
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
    }






    /**
     * 文字加粗
     * @param mTv
     * @param strokeWidth 描边宽度
     */
    public static void setTextMiddleBold(TextView mTv,float strokeWidth) {
        // Same stroke-based thickening as the AppCompatTextView overload, for any TextView.
        if (mTv != null) {
            TextPaint paint = mTv.getPaint();
            //采用实体加边线
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * 文字加粗
     * @param mTv
     * @param isBack
     * true   ---> 控制加粗
     * false ---> 控制字体不加粗(正常)
     */
    public static void setTextMiddleBold(TextView mTv,boolean isBack){
        // true gives width 1.2 and false gives width 0, through the TextView float overload.
        setTextMiddleBold(mTv,isBack ? 1.2F:0);
    }

    /**
     * 文字加粗，描边宽度为1.2
     */
    public static void setTextMiddleBold(TextView mTv){
        // Uses the default stroke width 1.2 through the TextView float overload.
        setTextMiddleBold(mTv,1.2F);
    }
}
