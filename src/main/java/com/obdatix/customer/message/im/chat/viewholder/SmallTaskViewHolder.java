/*
 * Binds a jump message to a chat card and, on tap, sends the user to whatever destination the
 * message's jump key and parameter describe. The constructor fixes the thumbnail edge once from
 * the screen density, and render applies it to the right-hand image whenever one is shown. Title,
 * salary and image each have an empty-value branch. So once a message decodes, a recycled row does
 * not keep a previous message's title, salary or image.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.JumpMessage;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/*
* 小任务消息：标题、薪资、右侧图片
* */

public class SmallTaskViewHolder extends BaseChatViewHolder {
    private RelativeLayout taskInfoLayout;

    private ImageView  rightImageView;
    private TextView titleView;
    private TextView salaryView;

    /**
     * Raw pixel fallback, used only when the constructor cannot reach a context. It is normally
     * replaced by 48dp in pixels, such as 144 px at a density of 3.0.
     */
    private int thumbnailSize = 96;

    public SmallTaskViewHolder(View itemView) {
        super(itemView);
        taskInfoLayout = itemView.findViewById(R.id.rlSmallTaskInfo);
        rightImageView = itemView.findViewById(R.id.ivRight);
        titleView = itemView.findViewById(R.id.tvTitle);
        salaryView = itemView.findViewById(R.id.tvSalary);

        if(itemView != null && itemView.getContext() != null){
            thumbnailSize = DensityUtil.dp2px(itemView.getContext(), 48);
        }
    }

    @Override
    public void render(CustomCommonMessage message) {
        // When decoding gives null, nothing is bound and no click listener is set.
        final JumpMessage jumpMessage = message.getRealMessage(JumpMessage.class);
        if (jumpMessage != null) {
            if (!TextUtils.isEmpty(jumpMessage.title)) {
                titleView.setText(jumpMessage.title);
            } else {
                // An empty title shows a fixed load-failed placeholder instead of leaving a prior
                // row's title.
                titleView.setText("标题加载失败…");
            }

            if(!TextUtils.isEmpty(jumpMessage.salaryDesc)){
                salaryView.setText(jumpMessage.salaryDesc);
                salaryView.setVisibility(View.VISIBLE);
            }else{
                salaryView.setVisibility(View.GONE);
            }

            // The image is loaded with rounded corners, and the view is shown only when an image
            // address exists.
            if (!TextUtils.isEmpty(jumpMessage.image)) {
                rightImageView.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayRoundCornersImage(rightImageView, jumpMessage.image);

                // The cast requires the image's parent to be a RelativeLayout. Width and height
                // are changed in place on the existing params object.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rightImageView.getLayoutParams();
                params.width = thumbnailSize;
                params.height = thumbnailSize;
            } else {
                rightImageView.setVisibility(View.GONE);
            }

            // The listener is attached to the info block rather than the whole row. Each tap
            // builds a fresh jump entity from the message captured at bind time.
            taskInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    BaseJumpEntity entity = new JumpEntity();
                    entity.jumpKey = jumpMessage.jumpKey;
                    entity.jumpParam = jumpMessage.param;
                    JumpUtil.jump(v.getContext(), entity);
                }
            });
        }
    }
}
