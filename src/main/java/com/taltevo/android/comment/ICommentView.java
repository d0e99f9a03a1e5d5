/*
 * What the comment presenter asks of its screen: list refresh and paging state, reply focus,
 * progress, comment count, empty state, image previews, and the camera output path.
 */
package com.taltevo.android.comment;

import java.util.List;

public interface ICommentView {
    void notifyDataSetChanged();

    void inputReset();

    void setRefreshing(boolean refreshing);

    void setLoading(boolean loading);

    void setHasMore(boolean hasMore);

    void focusReplyComment(CharSequence topicCreatorNickName);

    void dismissProgress();

    void showProgressMsg(String hint);

    void updateCommentCount(long childCount);

    void showEmptyView(boolean isShowEmptyView);

    void showPreviewImg(List<String> paths);

    /**
     * Path where the camera picture is expected. CommentPresent writes the returned bitmap there
     * and reads the file back for upload.
     */
    String getCameraPicturePath();
}
