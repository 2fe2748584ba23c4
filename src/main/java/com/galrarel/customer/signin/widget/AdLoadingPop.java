/*
 * Covers the whole screen with a popup holding a looping GIF and a line of text. The constructor
 * inflates and configures everything. setLoadingText can then replace the message at any time, and
 * the last value is kept in pendingText.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrarel.signin.R;
import com.quanovan.qimageloader.glide.GlideImageLoader;

public class AdLoadingPop extends PopupWindow {

    private TextView loadingText;
    private ImageView loadingImage;
    private View loadingView;

    private Context context;

    private String pendingText;

    public AdLoadingPop(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        loadingView = LayoutInflater.from(context).inflate(R.layout.sign_in_loading_pop, null);
        setContentView(loadingView);
        loadingText = (TextView) loadingView.findViewById(R.id.tv_loading);
        loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
        // The GIF resource is loaded once here and keeps playing for as long as the image view
        // shows it.
        GlideImageLoader.with(loadingImage).asGif().load(R.drawable.gold_spin).into(loadingImage);
        loadingText.setText(pendingText);

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Outside touches do not dismiss the popup, and being focusable lets it take key input
        // while shown.
        this.setOutsideTouchable(false);
        this.setClippingEnabled(false);
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setLoadingText(String loadingText){
        this.pendingText = loadingText;
        // The null check only matters if this runs before initView has bound the view. The text is
        // stored in pendingText either way.
        if(this.loadingText != null){
            this.loadingText.setText(loadingText);
        }
    }

}
