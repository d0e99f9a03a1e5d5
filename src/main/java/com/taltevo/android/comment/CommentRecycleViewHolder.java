/*
 * Builds a RecyclerView inside the given FrameLayout that shows header views, then comments as
 * plain text rows, then one footer status row. The comment list is held by reference, so a caller
 * changes that list and then calls notifyDataSetChanged. setLoading, setHasMore and showEmptyView
 * only change the footer text. Scrolling the footer into view asks the load-more listener for
 * another page while comments are enabled, more remain and nothing is loading.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;

import java.util.ArrayList;
import java.util.List;

public class CommentRecycleViewHolder {

    public interface OnItemClickListener {
        void onItemClick(CommentDTO comment);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(CommentDTO comment);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final List<View> headers = new ArrayList<>();
    /**
     * Starts as an empty list, so the adapter works before setData is called.
     */
    private List<CommentDTO> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * When false, only the headers show, with neither comment rows nor the footer.
     */
    private boolean commentEnable;
    private boolean loading;
    /**
     * Starts true so the first scroll to the footer can trigger a load.
     */
    private boolean hasMore = true;
    private boolean empty;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            // Each header uses its own index as its view type, comments use -1 and the footer uses
            // -2. With 2 headers and 3 comments, positions 0 and 1 are headers, 2 to 4 are
            // comments, and 5 is the footer.
            return position < headers.size() ? position : position < headers.size() + data.size() ? -1 : -2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Because each header index is its own view type, a header view is handed out once and
            // never recycled into another slot. Comment and footer rows each get a new TextView.
            View view = viewType >= 0 ? headers.get(viewType) : new TextView(activity);
            if (viewType < 0) {
                // 12 dp of padding on every side, converted to pixels for this screen's density.
                int pad = WidgetUtils.dp2px(activity, 12);
                view.setPadding(pad, pad, pad, pad);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type >= 0) {
                // Header views are already built, so there is nothing to bind.
                return;
            }
            TextView view = (TextView) holder.itemView;
            if (type == -2) {
                // The footer text is chosen in priority order: loading, then empty, then more
                // available, then end of list.
                view.setText(loading ? R.string.loading : empty ? R.string.comment_none : hasMore ? R.string.load_more : R.string.no_more);
            } else {
                final CommentDTO comment = data.get(position - headers.size());
                // Audio comments show a voice label instead of their content.
                String content = ContentType.AUDIO.getCode().equals(comment.getContentType()) ? activity.getString(R.string.voice) : comment.getContent();
                view.setText(comment.getCreatorNickName() + "  " + DateUtils.formatTimeForComment(comment.getCreateTime().getTime(), activity)
                        + "\n" + content);
                // The listeners are set again on every bind, so a recycled row reports the comment
                // it shows now.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(comment);
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Without a long-click listener the event is not consumed.
                        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(comment);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // With comments disabled, only the headers are counted. With 2 headers, 3 comments and
            // comments enabled, the count is 2 + 3 + 1 = 6.
            return headers.size() + (commentEnable ? data.size() + 1 : 0);
        }
    };

    public CommentRecycleViewHolder(Activity activity, FrameLayout parent, boolean enable) {
        this.activity = activity;
        commentEnable = enable;
        recyclerView = new RecyclerView(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last adapter position, the footer, becomes the last visible item.
                if (commentEnable && hasMore && !loading && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
        parent.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Keeps the caller's list by reference and does not refresh the view; call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<CommentDTO> data) { this.data = data; }
    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) { onItemLongClickListener = listener; }
    public void setOnLoadMoreListener(OnLoadMoreListener listener) { onLoadMoreListener = listener; }
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) { recyclerView.addOnScrollListener(listener); }
    public RecyclerView getRecyclerView() { return recyclerView; }

    /**
     * Appends after the existing headers, so the new header's view type equals its index.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        adapter.notifyDataSetChanged();
    }

    public void setCommentEnable(boolean commentEnable) {
        this.commentEnable = commentEnable;
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        adapter.notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        adapter.notifyDataSetChanged();
    }

    public void showEmptyView(boolean empty) {
        this.empty = empty;
        adapter.notifyDataSetChanged();
    }
}
