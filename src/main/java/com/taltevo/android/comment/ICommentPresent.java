/*
 * Contract the comment screen uses to drive its presenter: paging by owner token and anchor, item
 * click handling, sending text or media, reply targeting, and handling picker results.
 */
package com.taltevo.android.comment;

import android.content.Intent;

import com.taltevo.rest.comment.CommentDTO;

import java.util.List;

public interface ICommentPresent {
    List<CommentDTO> getList();

    CommentRecycleViewHolder.OnItemClickListener getItemClickListener();

    CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener();

    void loadCommentList();

    /**
     * Makes the next load fetch the first page and replace the list.
     */
    void clearPageAnchor();

    void setOwnToken(String ownToken);

    void sendText(String text, List<String> imgPaths);

    /**
     * Sends a single file as a comment of the given content type.
     */
    void upload(String contentType, String path, int recordTime);

    Long getParentCommentId();

    void clearParentComment();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
