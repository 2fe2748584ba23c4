/*
 * Wraps another RecyclerView adapter and adds one footer row after its items. The item count is
 * the wrapped count plus one, the last position gets its own view type and is inflated and bound
 * here, and every other position is handed to the wrapped adapter unchanged. The footer shows one
 * of three states: a spinner with loading text, end text framed by two side lines, or a collapsed
 * row when hidden. showFooter and showFooterEnd set that state and call notifyItemChanged on the
 * last position, so onBindViewHolder redraws it. In a staggered grid, the footer spans every
 * column.
 */
package com.obdatix.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdatix.common.R;

public class LoadingFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    class LoadingViewHolder extends RecyclerView.ViewHolder{

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The footer's view type is 0xff (255). The wrapped adapter must not use this value, or
     * onCreateViewHolder would build its rows as footers.
     */
    private final int footerViewType  = 0xff;

    private LayoutInflater inflater;
    /**
     * Because the footer is last, wrapped positions match this adapter's positions one-to-one and
     * are passed on without any offset.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    /**
     * These refer to the most recently inflated or bound footer. Each footer inflation or bind
     * replaces them.
     */
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private View leftLine,rightLine;
    /**
     * This starts as true, so the footer shows its loading state before either show method is
     * called.
     */
    private boolean footerVisible = true;
    /**
     * An empty or null value means the loading state, and any other text means the end state.
     */
    private String footerText;

    /**
     * The raw adapter type is assigned to the generic field unchecked.
     */
    public LoadingFooterAdapter(RecyclerView.Adapter adapter){
        wrappedAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case footerViewType:
                // The inflater is created from the first parent's context and then reused for
                // later footers.
                if (inflater == null){
                    inflater = LayoutInflater.from(parent.getContext());
                }
                View loadingView = inflater.inflate(R.layout.swipe_refresh_loading_view, parent, false);
                // Caching these views lets showFooterEnd hide the spinner right away, before any
                // rebind.
                loadingProgress = (ProgressBar)loadingView.findViewById(R.id.loading_progress);
                loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
                leftLine =  loadingView.findViewById(R.id.line_left);
                rightLine = loadingView.findViewById(R.id.line_right);
                holder = new LoadingViewHolder(loadingView);
                break;
            default:
                holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only staggered-grid rows carry layout params that can span columns; the layout position
        // is used to decide whether this row is the footer.
        if (isStaggeredHolder(holder)) {
            applyFullSpan(holder, holder.getLayoutPosition());
        }
        // Attach events are forwarded only for the wrapped adapter's own rows.
        if (wrappedAdapter!=null && !(holder instanceof LoadingViewHolder)){
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last position is always the footer; the instanceof check keeps a holder of another
        // type from being treated as one.
        if(position==getItemCount()-1){
            if(holder instanceof LoadingViewHolder){
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                // The views are looked up again because the footer bound now may be a different
                // instance from the one last inflated.
                loadingProgress = (ProgressBar) loadingHolder.itemView.findViewById(R.id.loading_progress);
                loadingText = (TextView) loadingHolder.itemView.findViewById(R.id.loading_text);
                leftLine = loadingHolder.itemView.findViewById(R.id.line_left);
                rightLine = loadingHolder.itemView.findViewById(R.id.line_right);
                if(footerVisible){
                    loadingHolder.itemView.setVisibility(View.VISIBLE);
                    if (loadingProgress != null){
                        // The spinner is switched on for the loading state and hidden when end
                        // text is shown.
                        if(TextUtils.isEmpty(footerText)) {
                            loadingProgress.setVisibility(View.VISIBLE);
                        } else {
                            loadingProgress.setVisibility(View.GONE);
                        }
                    }
                    // Text set: the side lines and the caller's text are shown. No text: the lines
                    // are hidden and the fixed loading message is shown.
                    if (loadingText != null){
                        if(!TextUtils.isEmpty(footerText)){
                            setViewVisible(leftLine, true);
                            loadingText.setText(footerText);
                            setViewVisible(rightLine, true);
                        }else {
                            setViewVisible(leftLine, false);
                            loadingText.setText("正在努力加载中...");
                            setViewVisible(rightLine, false);
                        }
                    }
                    // This restores full width and natural height after an earlier hidden bind
                    // shrank the row to 0x0.
                    loadingHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }else {
                    loadingHolder.itemView.setVisibility(View.GONE);
                    // Setting a 0x0 size, together with GONE, makes sure the hidden footer takes
                    // up no space.
                    loadingHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0,0));
                }
            }
        }else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    private void setViewVisible(View targetView, boolean visible) {
        if (targetView != null) {
            if(visible) {
                targetView.setVisibility(View.VISIBLE);
            }else {
                targetView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        //footerview 的位置加footerviewType标记
        if(position==getItemCount()-1){
            return footerViewType;
        }else {
            // Positions before the footer keep the wrapped adapter's own view types.
            return wrappedAdapter.getItemViewType(position);
        }
    }

    /**
     * Clearing the text means showFooter(true) always returns the footer to the loading state,
     * even after showFooterEnd; showFooter(false) collapses it.
     */
    public void showFooter(boolean visible) {
        this.footerVisible = visible;
        this.footerText = "";
        Log.e("TAG", "notifyItemChanged :"+ (getItemCount() - 1));
        notifyItemChanged(getItemCount()-1);

    }

    /**
     * A null or empty endText still counts as the loading state when the footer is rebound,
     * although the spinner on the cached view is hidden at once.
     */
    public void showFooterEnd(String endText) {
        this.footerVisible = true;
        footerText = endText;
        if (loadingProgress != null){
            loadingProgress.setVisibility(View.GONE);
        }
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public int getItemCount() {
        // The footer is always counted: a wrapped adapter with 0 items gives a count of 1, with
        // the footer at position 0.
        return wrappedAdapter.getItemCount() + 1;
    }

    private boolean isStaggeredHolder(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        return (null != lp) && (lp instanceof StaggeredGridLayoutManager.LayoutParams);
    }

    /**
     * This runs only after isStaggeredHolder has confirmed staggered layout params, so the cast
     * holds, and only the footer type is set to full span.
     */
    protected void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == footerViewType) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }
}
