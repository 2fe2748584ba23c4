/*
 * Click handler for a certificate row's delete icon. It records the click with ViewEventTracker,
 * then calls CertificateAdapter.onDeleteClick with the holder and position captured when the row
 * was bound, passing the clicked view along.
 */
package com.obdatix.customer.me.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/*
    holder  position  view
 */
final class CertificateDeleteClickListener implements View.OnClickListener {
    private final CertificateAdapter adapter;
    private final CertificateAdapter.CertificateViewHolder holder;
    private final int position;

    CertificateDeleteClickListener(CertificateAdapter adapter, CertificateAdapter.CertificateViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        ViewEventTracker.onClick(view);

        adapter.onDeleteClick(holder,position, view);
    }
}
