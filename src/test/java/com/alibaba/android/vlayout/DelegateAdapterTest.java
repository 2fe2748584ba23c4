package com.alibaba.android.vlayout;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Sub-adapters are laid end to end: positions, view types and spans reach the section that owns them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelegateAdapterTest {

    static class Section extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        final String name;
        final LayoutHelper helper;
        final int count;
        final List<String> bound = new ArrayList<>();

        Section(String name, LayoutHelper helper, int count) {
            this.name = name;
            this.helper = helper;
            this.count = count;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return helper;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setText(name + viewType);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
            bound.add(((TextView) holder.itemView).getText() + "@" + position + "/" + offsetTotal);
        }
    }

    @Test
    public void sectionsKeepTheirPositionsTypesAndSpans() {
        Application app = RuntimeEnvironment.getApplication();
        VirtualLayoutManager manager = new VirtualLayoutManager(app, VirtualLayoutManager.VERTICAL);
        DelegateAdapter adapter = new DelegateAdapter(manager);
        Section list = new Section("list", new LinearLayoutHelper(), 2);
        Section grid = new Section("grid", new GridLayoutHelper(2), 3);
        adapter.addAdapter(list);
        adapter.addAdapter(grid);
        RecyclerView parent = new RecyclerView(app);

        assertEquals(5, adapter.getItemCount());
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
        }
        assertEquals("[list0@0/0, list1@1/1]", list.bound.toString());
        assertEquals("[grid0@0/2, grid1@1/3, grid0@2/4]", grid.bound.toString());

        // two columns for the grid; the list rows and the grid's lone last item take the full width
        assertEquals(2, manager.getSpanCount());
        int[] spans = new int[5];
        for (int i = 0; i < 5; i++) {
            spans[i] = manager.getSpanSizeLookup().getSpanSize(i);
        }
        assertEquals("[2, 2, 1, 1, 2]", java.util.Arrays.toString(spans));
    }
}
