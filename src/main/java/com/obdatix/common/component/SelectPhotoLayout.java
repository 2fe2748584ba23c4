package com.obdatix.common.component;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of picked photos ending in an add cell: the add cell asks the listener for a photo, a
 * photo shows it large, and a long press removes it (or asks a PhotoSelectListener to).
 */
public class SelectPhotoLayout extends LinearLayout {

    public interface OnSelectPhotoListener {
        void onCameraSelect();

        void onPhotoClick(ImageView imageView, List<String> photos, int position);
    }

    /** The same listener under the name the feedback page uses. */
    public interface SelectPhotoListener extends OnSelectPhotoListener {
    }

    /** A listener that removes photos itself: true when it handles the removal. */
    public interface PhotoSelectListener extends OnSelectPhotoListener {
        boolean onPhotoDelete(View view, String localPath);
    }

    private final List<String> paths = new ArrayList<>();
    private final TextView addView;
    private final int cellSize;
    private OnSelectPhotoListener listener;

    public SelectPhotoLayout(Context context) {
        this(context, null);
    }

    public SelectPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cellSize = (int) (72 * getResources().getDisplayMetrics().density);
        addView = new TextView(context);
        addView.setText("+");
        addView.setTextSize(28);
        addView.setGravity(Gravity.CENTER);
        addView.setBackgroundColor(0xFFEEEEEE);
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraSelect();
                }
            }
        });
        addView(addView, new LayoutParams(cellSize, cellSize));
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener listener) {
        this.listener = listener;
    }

    public List<String> getData() {
        return paths;
    }

    public void addFile(File file) {
        addLocalPath(file.getAbsolutePath());
    }

    public void addLocalPath(final String path) {
        paths.add(path);
        final ImageView photo = new ImageView(getContext());
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setImageURI(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(photo, paths, paths.indexOf(path));
                }
            }
        });
        photo.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!(listener instanceof PhotoSelectListener) || !((PhotoSelectListener) listener).onPhotoDelete(v, path)) {
                    deletePhotoView(v, path);
                }
                return true;
            }
        });
        LayoutParams params = new LayoutParams(cellSize, cellSize);
        params.rightMargin = cellSize / 8;
        addView(photo, indexOfChild(addView), params);
    }

    public void deletePhotoView(View view, String path) {
        removeView(view);
        paths.remove(path);
    }
}
