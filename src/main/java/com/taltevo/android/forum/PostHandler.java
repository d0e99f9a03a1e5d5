/*
 * Sends like, cancel-like, delete, favorite and cancel-favorite requests for a post through the
 * inherited execute method. Each request is built from a command that holds the post's forum and
 * topic ids and the current community.
 */
package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.DeleteTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.rest.forum.GetTopicCommand;

public abstract class PostHandler extends RequestHandler {

    private final Activity activity;

    public PostHandler(Activity activity) {
        this.activity = activity;
    }

    public void like(Post post) {
        // Each action passes its own integer to execute alongside the request: 1 like, 2 cancel
        // like, 3 delete, 5 favorite, 6 cancel favorite.
        execute(new LikeTopicRequest(activity, command(post)), 1);
    }

    public void cancelLike(Post post) {
        execute(new CancelLikeTopicRequest(activity, command(post)), 2);
    }

    public void delete(Post post) {
        execute(new DeleteTopicRequest(activity, command(post)), 3);
    }

    public void favorite(Post post) {
        execute(new FavoriteRequest(activity, command(post)), 5);
    }

    public void cancelFavorite(Post post) {
        execute(new CancelFavoriteRequest(activity, command(post)), 6);
    }

    /**
     * Forum and topic ids come from the wrapped PostDTO, so the post must wrap a non-null one. The
     * community id comes from the current scene and is null when the scene has none.
     */
    private GetTopicCommand command(Post post) {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(post.getPostDTO().getForumId());
        cmd.setTopicId(post.getPostDTO().getId());
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        return cmd;
    }
}
