/*
 * Shows a full-screen, focusable popup with a spinning gold GIF and a caption as a loading
 * overlay. The constructor inflates the layout and configures the window at once, and
 * setLoadingText changes the caption afterwards.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.R;
import com.quanovan.qimageloader.glide.GlideImageLoader;

/**
 * 广告金币打开页面的浮窗 loading
 */

public class AdLoadingPop extends PopupWindow{

        private Context context;
        private View loadingView;
        private TextView loadingText;
        private ImageView loadingGif;
        private String text;

        public AdLoadingPop(Context context) {
            super(context);
            this.context=context;
            initViews();
        }

        private void initViews(){
            loadingView = LayoutInflater.from(context).inflate(R.layout.common_ad_loading_pop,null);
            setContentView(loadingView);

            loadingText =  loadingView.findViewById(R.id.tv_loading);
            loadingGif =  loadingView.findViewById(R.id.iv_loading);

            GlideImageLoader.with(loadingGif).asGif().load(R.drawable.common_gold_spin).into(loadingGif);

            // This runs from the constructor, before setLoadingText can be called, so text has not
            // been set yet and the caption is filled in by a later setLoadingText call.
            loadingText.setText(text);

            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // Focusable, so the window takes key and touch focus from the screen below while
            // loading is shown.
            setFocusable(true);
            setOutsideTouchable(false);
            // With clipping disabled, the window can extend past the screen edges instead of being
            // clipped to them.
            setClippingEnabled(false);
            setBackgroundDrawable(new BitmapDrawable());
        }

        public void setLoadingText(String text){
            this.text=text;
            // The text is always stored, and it is pushed to the view once the view has been
            // looked up.
            if(loadingText!=null){
                loadingText.setText(text);
            }
        }
}
