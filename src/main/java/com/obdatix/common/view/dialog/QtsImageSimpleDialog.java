package com.obdatix.common.view.dialog;

import android.content.Context;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;

/**
 * The image dialog with a tracked position: showing it reports an exposure of that position. Its
 * builder can also colour the confirm button's text.
 */
public class QtsImageSimpleDialog extends QtsImageDialog {

    private TrackPositionIdEntity trackPositionIdEntity;

    public QtsImageSimpleDialog(Context context) {
        super(context);
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    @Override
    public void show() {
        super.show();
        if (trackPositionIdEntity != null) {
            EventStatistics.statisticEventActionP(trackPositionIdEntity, 1);
        }
    }

    public static class Builder extends QtsImageDialog.Builder {

        private int posBtnTxtColor;

        public Builder(Context context) {
            super(context);
        }

        public Builder setPosBtnTxtColor(int color) {
            this.posBtnTxtColor = color;
            return this;
        }

        @Override
        protected QtsImageDialog newDialog(Context context) {
            return new QtsImageSimpleDialog(context);
        }

        @Override
        public QtsImageSimpleDialog create() {
            QtsImageSimpleDialog dialog = (QtsImageSimpleDialog) super.create();
            if (posBtnTxtColor != 0) {
                dialog.getTvConfirm().setTextColor(posBtnTxtColor);
            }
            return dialog;
        }
    }
}
