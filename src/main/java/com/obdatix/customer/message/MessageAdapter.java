/*
 * Feeds a ListView with notification rows built from a list of MessageBean objects. getView
 * inflates message_item only when no recycled row is given, caches its child views in a ViewHolder
 * stored as the view's tag, then fills in time and content. It also sets the visibility of the
 * title, logo and extra layout by message type and open type. setmList swaps the backing list and
 * asks the list to redraw.
 */
package com.obdatix.customer.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.customer.message.entity.MessageBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

// 通知消息列表的adapter
public class MessageAdapter extends BaseAdapter {

  private Context context;

  /**
   * Held by reference, not copied, so the owning activity can append to this same list;
   * notifyDataSetChanged, here through setmList, is what makes the view show the change.
   */
  private List<MessageBean> messages;

  public MessageAdapter(Context cxt, List<MessageBean> messages) {
    this.context = cxt;
    this.messages = messages;
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows, so the adapter can exist before any data arrives.
    return messages != null ? messages.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return messages != null ? messages.get(position) : null;

  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Replaces the list reference and calls notifyDataSetChanged so the visible rows are rebound
   * from the new data.
   */
  public void setmList(List<MessageBean> list) {
    this.messages = list;
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView,
                      ViewGroup parent) {
    ViewHolder holder = null;
    if (null == convertView) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(
          R.layout.message_item, null);
      holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
      holder.contentView = (TextView) convertView
          .findViewById(R.id.tv_content);
      holder.noViewLayout = (RelativeLayout) convertView
          .findViewById(R.id.layout_noview);
      holder.logoView = (ImageView) convertView
          .findViewById(R.id.iv_noti_logo);
      holder.titleView = (TextView) convertView
          .findViewById(R.id.tv_noti_title);

      convertView.setTag(holder);
    } else {
      // Recycled row: reuse the cached child views instead of searching the hierarchy again.
      holder = (ViewHolder) convertView.getTag();
    }

    MessageBean bean = messages.get(position);
    if (null != bean) {
      holder.timeView.setText(bean.getFinishTime());
      holder.contentView.setText(bean.getContent());

      int type = bean.getMsgType();
      // Title and logo appear only for message type 2 when both a logo URL and a title are
      // present; every other case hides them explicitly, so a recycled row does not keep a
      // previous item's logo.
      if (type == 2) {
        if (!TextUtils.isEmpty(bean.getLogo())
            && !TextUtils.isEmpty(bean.getTitle())) {
          holder.titleView.setText(bean.getTitle());
          holder.logoView.setVisibility(View.VISIBLE);
          holder.titleView.setVisibility(View.VISIBLE);
          ImageLoaderHolder.getLoader().displayImage(holder.logoView, bean.getLogo());
        } else {
          holder.titleView.setVisibility(View.GONE);
          holder.logoView.setVisibility(View.GONE);
        }
      } else {
        holder.titleView.setVisibility(View.GONE);
        holder.logoView.setVisibility(View.GONE);
      }

      int openType = bean.getOpenType();
      // Open types 1 and 2 are the ones the activity's tap handler acts on; they show
      // layout_noview, and every other value hides it.
      if (openType == 1 || openType == 2) {
        holder.noViewLayout.setVisibility(View.VISIBLE);
      } else {
        holder.noViewLayout.setVisibility(View.GONE);
      }

    }

    return convertView;
  }

  class ViewHolder {
    TextView timeView, contentView, titleView;
    ImageView logoView;
    RelativeLayout noViewLayout;
  }

}
