/*
 * Groups unrelated static helpers: JSON output through a lazily created Gson, clipboard access,
 * lenient parsing, vertical slide animations, integer interpolation and a mini-program QR-code
 * request URL. It also hides the soft keyboard and sets the launcher badge count through
 * ShortcutBadger. The only state they share is the cached Gson and the constants; regionProvinces
 * is a public static list that this class only declares.
 */
package com.obdatix.common.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.ClipboardManager;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.RegionProvinceBean;

import java.net.URLEncoder;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MiscUtils {
	
	public static List<RegionProvinceBean> regionProvinces;
	
	public static final boolean enabled = true;
	
	private static final long animationDuration = 500;
	/**
	 * Created on the first GsonString call and reused after that.
	 */
	private static Gson gson = null;
	
	public static final Interpolator interpolator = new FastOutSlowInInterpolator();
	
	public static String GsonString(Object object){
		if(gson==null)
			gson = new Gson();
		return gson.toJson(object);
	}

	/**
	 * 复制文本到剪贴板
	 * @param context
	 * @param text
	 */
	@SuppressWarnings("deprecation")
	public static final void clipboardCopyText(Context context, CharSequence text) {
	    ClipboardManager clipboard = (ClipboardManager) context
	        .getSystemService(Context.CLIPBOARD_SERVICE);
	    if (clipboard != null) {
	    	clipboard.setText(text);
	    }
	}

	@SuppressWarnings("deprecation")
	public static final int clipboardTextLength(Context context) {
		CharSequence text = null;
	    ClipboardManager clipboard = (ClipboardManager) context
	        .getSystemService(Context.CLIPBOARD_SERVICE);
	    if (clipboard != null) {
	    	text = clipboard.getText();
	    }
	    // Returns 0 both when the clipboard holds no text and when the clipboard service is
	    // unavailable.
	    return (text != null) ? text.length() : 0;
	}

    /**
     * Any failure, including null, decimals and values outside int range, yields 0, so a result of
     * 0 cannot be told apart from the input "0".
     */
    public static int tryPaseInt(String intString) {
        try {
            return Integer.parseInt(intString);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double tryPaseDouble(String doubleString) {
		try {
			return Double.parseDouble(doubleString);
		} catch (Exception e) {
			return 0;
		}
    }
    
    public static boolean tryPaseBoolean(String booleanString, Boolean def) {
		try {
			// Boolean.parseBoolean gives true only for "true" in any letter case; every other
			// string, null included, gives false.
			return Boolean.parseBoolean(booleanString);
		} catch (Exception e) {
			return def;
		}
	}

	public static TranslateAnimation getFallOutAnimation(){
		// Type 1 is Animation.RELATIVE_TO_SELF, so the view moves down from its place by its own
		// height over 500 ms; getRiseInAnimation runs the reverse.
		TranslateAnimation animation = new TranslateAnimation(1, 0f
				, 1, 0f, 1, 0f, 1, 1f);
		animation.setDuration(animationDuration);
		return animation;
	}

	public static TranslateAnimation getRiseInAnimation(){
		TranslateAnimation animation = new TranslateAnimation(1, 0f,
				1, 0f, 1, 1f, 1, 0f);
		animation.setDuration(animationDuration);
		return animation;
	}

	/**
	 * t is not clamped: a=10, b=20, t=0.25 gives 10 + round(2.5) = 13, and t=1.5 gives 25.
	 */
	public static int lerp(int a, int b, float t) {
		return a + Math.round(t * (b - a));
	}

	public static String buildCode(String scene, String page){
		return buildCode(scene, page, 90);
	}

	public static String buildCode(String scene, String page, int width){
		// A null scene or page becomes an empty parameter. Both are URL-encoded with the platform
		// default charset, so a space becomes +.
		return AppConfig.apiUrl + "qtsWeChat/wechat/qrCode/getQrCodeUnLimit?"+"scene=" + URLEncoder.encode(scene == null ? "" : scene) + "&page=" + URLEncoder.encode(page == null ? "" : page) + "&width=" + width;
	}

	public static MiniCodeEntity buildCodeEntity(String scene, String page){
		MiniCodeEntity entity = new MiniCodeEntity();
		entity.qrCodeUrl = buildCode(scene, page, 90);
		return entity;
	}

	public static void hideInputForce(Activity context){
		// Without a focused view there is no window token to pass, so the method returns without
		// hiding anything.
		if (context == null || context.getCurrentFocus() == null)return;
		try{
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Badger failures are printed and swallowed, so exceptions never reach the caller.
	 */
	public static void applyCount(Context context, int count){
		try {
			ShortcutBadger.applyCount(context, count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeCount(Context context){
		try {
			ShortcutBadger.removeCount(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
