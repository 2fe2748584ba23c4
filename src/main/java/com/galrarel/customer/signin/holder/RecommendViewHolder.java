/*
 * Shows a list of JumpEntity items as a two-column grid nested inside a row of an outer
 * RecyclerView. The constructor wires the inner grid's decoration, layout manager and adapter
 * once. render swaps the items in and redraws, and setItemClick forwards a click listener to the
 * adapter.
 */
package com.galrarel.customer.signin.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrarel.customer.signin.adapter.CategoryGridAdapter;
import com.galrarel.customer.signin.adapter.RecommendListAdapter;
import com.galrarel.customer.signin.widget.SignGridItemDecoration;
import com.galrarel.signin.R;
import com.obdatix.common.route.entity.JumpEntity;

import java.util.List;

public class RecommendViewHolder extends RecyclerView.ViewHolder {

    private CategoryGridAdapter adapter;
    private RecyclerView        recyclerView;

    public RecommendViewHolder(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.rv_grid);
        adapter = new CategoryGridAdapter();
        recyclerView.addItemDecoration(new SignGridItemDecoration(view.getContext()));
        // Vertical scrolling is turned off so the grid does not scroll on its own inside the outer
        // scrolling list.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void render(List<JumpEntity> entities) {
        // notifyDataSetChanged is needed because setItems only replaces the data, and the grid
        // redraws only after this notification.
        adapter.setItems(entities);
        adapter.notifyDataSetChanged();
    }

    public void setItemClick(RecommendListAdapter.ItemClickListener itemClickListener) {
        adapter.setItemClick(itemClickListener);
    }
}
