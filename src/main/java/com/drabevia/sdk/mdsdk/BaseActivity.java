/*
 * Base activity that tints the status bar from a colour saved in shared preferences and connects a
 * WebView image chooser to the gallery. Subclasses store a WebView ValueCallback in uploadCallback
 * or uploadCallbacks, then call openFileChooser. onActivityResult later hands the picked,
 * compressed image URI to whichever callback is set and clears it, so each callback is answered
 * once.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.drabevia.sdk.mdsdk.download.DeviceInfo;
import com.drabevia.sdk.mdsdk.download.ImageLoader;
import com.drabevia.sdk.mdsdk.download.Logger;

public class BaseActivity extends Activity{
    /**
     * Single-URI callback for the older WebView chooser form. Subclasses set it, and
     * onActivityResult answers it and sets it back to null.
     */
    protected ValueCallback<Uri> uploadCallback;
    /**
     * Array form filled from WebChromeClient.onShowFileChooser, with the same one-shot lifecycle.
     */
    protected ValueCallback<Uri[]> uploadCallbacks;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        String modelTitleColor = sharedPreferences.getString(PrefKeys.TITLE_COLOR, "");
        // A missing or empty preference falls back to white. A non-empty value that is not a valid
        // colour string would make Color.parseColor throw.
        if(TextUtils.isEmpty(modelTitleColor)){
        	modelTitleColor="#ffffff";
        }
        setLightStatusBar(true);
		// From Lollipop the window colours the status bar directly. Older versions instead get a
		// plain View of status-bar height added to the decor view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.parseColor(modelTitleColor));
		} else {
			ViewGroup decor = (ViewGroup) getWindow().getDecorView();
			View statusView = new View(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					DeviceInfo.getStatusBarHeight(this));
			statusView.setBackgroundColor(Color.parseColor(modelTitleColor));
			decor.addView(statusView, layoutParams);
		}
	}
	
	/**
	 * 
	 * @param bDark 为 true 时状态栏使用深色图标
	 */
	public void setLightStatusBar(boolean bDark) {
		if (Build.VERSION.SDK_INT >= 23) {
			View decorView = getWindow().getDecorView();
			if (decorView != null) {
				int vis = decorView.getSystemUiVisibility();
				if (bDark) {
					vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				} else {
					vis &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}
				decorView.setSystemUiVisibility(vis);
			}
		}
	}
	 // 打开图库
    public void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // 0x9001 is the request code that onActivityResult matches.
        startActivityForResult(Intent.createChooser(i, "Choose"), 0x9001);
    }
	// 选择返回的文件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("requestCode===", requestCode+"====");
        Uri imageUri = null;
        // Results with other request codes, or result codes other than OK and CANCELED, leave both
        // callbacks pending.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x9001) {
                // The picked image is loaded, compressed and inserted into MediaStore so that a
                // new content URI is returned. On any failure the raw picked URI is used instead;
                // if data is null, imageUri stays null.
                try {
                    Bitmap bitmap = ImageLoader.loadBitmap(this, data.getData());
                    bitmap = ImageLoader.compress(bitmap);
                    imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (data != null && resultCode == RESULT_OK)
                        imageUri = data.getData();
                }
                if(uploadCallback !=null){
                    uploadCallback.onReceiveValue(imageUri);
                    uploadCallback = null;
                }

                if(uploadCallbacks !=null){
                    uploadCallbacks.onReceiveValue(new Uri[]{imageUri});
                    uploadCallbacks = null;
                }
            }
        } else if(resultCode == RESULT_CANCELED){
            if(uploadCallback !=null){
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }

            if(uploadCallbacks !=null){
                uploadCallbacks.onReceiveValue(null);
                uploadCallbacks = null;
            }
        }
    }
}
