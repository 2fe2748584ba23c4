/*
 * ListView adapter for certificate names, shown either read-only or, when editable, with a delete
 * icon and in-place name editing on each row. getView binds rows through a view holder stored in
 * the row's tag, and text edits flow back into the CertificateBean list the adapter holds. A
 * delete click arrives through CertificateDeleteClickListener at onDeleteClick. That method
 * removes entries with id 0 locally and asks AccountCenterApi to delete the others before it
 * removes the row.
 */
package com.obdatix.customer.me.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.CertificateBean;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateAdapter extends BaseAdapter {
    private Context context;
    /**
     * setData replaces this list by reference, so callers and getCertificateBeanList share the
     * same instance that the adapter edits.
     */
    private List<CertificateBean> certificates = new ArrayList<>();
    private boolean editable;

    public CertificateAdapter(Context context, boolean editable) {
        this.context = context;
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return certificates.size();
    }

    @Override
    public Object getItem(int position) {
        return certificates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the bean's userCertificateId. onDeleteClick treats 0 as needing no
        // request, and deleteCertificate sends this value as its request parameter.
        return certificates.get(position).userCertificateId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CertificateViewHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.me_adapter_certificate, null);
            holder = new CertificateViewHolder();
            holder.bottomLine = convertView.findViewById(R.id.bottow_line);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress_bar_circle);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (CertificateViewHolder) convertView.getTag();
        }

        // Storing the position on the holder lets the text watcher below write to whichever item
        // the recycled row shows now, rather than the item it was first bound to.
        holder.position = position;
        // Concatenating with an empty string makes a null name display as the text null.
        holder.nameView.setText(certificates.get(position).name + "");
        if (editable) {
            holder.deleteIcon.setTag(position);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // A new listener is created on each bind because the position it carries is fixed when
            // the listener is constructed.
            holder.deleteIcon.setOnClickListener(new CertificateDeleteClickListener(this,holder,position));
            holder.nameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    certificates.get(holder.position).name = s.toString();
                }
            });
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // Example with three read-only items: position 2 hides its divider, while positions 0 and
        // 1 show theirs; in editable mode every row keeps the divider.
        if (position == certificates.size() - 1 && !editable) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /*
        删除
     */
    final void onDeleteClick(final CertificateViewHolder holder, final int position, final View v){
        // The spinner replaces the delete icon while the removal is handled; the local branch
        // restores both at once, and the server branch restores them in onComplete.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.deleteIcon.setVisibility(View.GONE);

        // An id of 0 needs no request, so the row is simply dropped from the list.
        if(certificates.get(position).userCertificateId == 0){
            holder.progressBar.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            removeItem(position);
        }else{
            deleteCertificate(holder, position);
        }
    }

    class CertificateViewHolder {
        TextView nameView;
        ProgressBar progressBar;
        ImageView deleteIcon;
        View bottomLine;
        int position;
    }

    /**
     * Returns false for an empty list; otherwise returns true only when the last item's name
     * equals the empty string.
     */
    public boolean hasAddBlankItem(){
        if(ListUtils.isEmpty(certificates)){
            return false;
        }

        return certificates.get(getCount() - 1).name.equals("") ? true : false;
    }

    public List<CertificateBean> getCertificateBeanList() {
        return certificates;
    }

    public void setData(List<CertificateBean> data) {
        this.certificates = data;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored instead of throwing.
        if (certificates.size() > position) {
            certificates.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addItem(CertificateBean bean) {
        certificates.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Changes the name in place and redraws; the position must lie within the list.
     */
    public void UpdateItem(int position, String name){
        certificates.get(position).name = name;
        notifyDataSetChanged();
    }



    private void deleteCertificate(final CertificateViewHolder holder, final int position) {
        Map<String, String> params = new HashMap<>();
        // The id is sent as a string value under the key userCertificateId.
        params.put("userCertificateId", getItemId(position) + "");

        ServiceFactory.create(AccountCenterApi.class).delCertificate(params)
                .compose(new DefaultTransformer<>(context))
                .subscribe(new ToastObserver<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A null response shows a lost-connection toast and leaves the row in
                        // place.
                        if (baseResponse == null) {
                            ToastUtils.showCustomizeToast(context, "与服务器失去连接，请稍后重试");
                        } else {
                            // On success the row is removed and the server message, if any, is
                            // shown; on failure only the message is shown and the row stays.
                            if (baseResponse.getSuccess()) {
                                removeItem(position);
                                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                                    ToastUtils.showCustomizeToast(context, baseResponse.getMsg());
                                }
                            } else {
                                ToastUtils.showCustomizeToast(context, "" + baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Restores the delete icon once the request stream completes.
                        holder.progressBar.setVisibility(View.GONE);
                        holder.deleteIcon.setVisibility(View.VISIBLE);
                    }
                });
    }
}
