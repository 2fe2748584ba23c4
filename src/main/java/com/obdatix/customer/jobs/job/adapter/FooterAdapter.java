/*
 * Gives a LoadMoreAdapter2 its row and footer view holders and the footer's data. Rows inflate
 * item_qtv and show a JumpEntity's image, title and subtitle. The footer inflates item_gone_qtv
 * and sends its button taps to the inherited listener, with the entity and the int it was rendered
 * with. getFooterData returns the entity that setFooterData last stored.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class FooterAdapter extends LoadMoreAdapter2 {

    /**
     * Null until setFooterData is called.
     */
    private JumpEntity footerData;

    @Override
    protected Object getFooterData() {
        return getFooter();
    }

    protected JumpEntity getFooter() {
        return footerData;
    }

    @Override
    LoadMoreAdapter2<JumpEntity>.FooterViewHolder createItemViewHolder(ViewGroup view) {
        return new FooterItemViewHolder(LayoutInflater.from(view.getContext()).inflate(R.layout.item_qtv, view, false));
    }

    @Override
    LoadMoreAdapter2<JumpEntity>.FooterViewHolder createFooterViewHolder(ViewGroup view) {
        // FooterViewHolder here is this class's nested subclass, not the base type of the same
        // name, so the button binding below applies.
        return new FooterViewHolder(LayoutInflater.from(view.getContext()).inflate(R.layout.item_gone_qtv, view, false));
    }

    public class FooterItemViewHolder extends LoadMoreAdapter2<JumpEntity>.FooterViewHolder {

        private ImageView image;
        private TextView title;
        private TextView content;

        public FooterItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
        }

        @Override
        public void render(final JumpEntity entity, final int position) {
            ImageLoaderHolder.getLoader().displayImage(image, entity.image);
            title.setText(entity.title);
            content.setText(entity.subTitle);
        }
    }

    public class FooterViewHolder extends LoadMoreAdapter2<JumpEntity>.FooterViewHolder {

        private Button button;

        public FooterViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
        }

        @Override
        void render(JumpEntity item, int type) {
            // The second argument is passed on unchanged as the listener's position.
            bindClick(item, type);
        }

        void bindClick(final JumpEntity entity, final int position) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewEventTracker.onClick(view);
                    // listener is read at tap time, so a listener set after binding still receives
                    // clicks.
                    if (FooterAdapter.this.listener != null) {
                        FooterAdapter.this.listener.onClick(entity, position);
                    }
                }
            });
        }

    }

    public void setFooterData(JumpEntity footerData) {
        this.footerData = footerData;
    }
}
