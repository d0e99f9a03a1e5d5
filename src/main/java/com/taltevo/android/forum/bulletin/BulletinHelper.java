/*
 * Routes a forum post to the screen that shows its details. Posts with embedded app id 3 open the
 * activity screen with the embedded JSON. Embedded links whose content type is "create" open the
 * web detail screen. Every other post opens the standard bulletin detail screen.
 */
package com.taltevo.android.forum.bulletin;

import android.content.Context;

import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.link.LinkDTO;

public class BulletinHelper {
    public static void gotoDetail(Context context, PostDTO postDTO){
        // Both ids are needed by every detail screen, so a post missing either opens nothing.
        if(null == postDTO
                || null == postDTO.getForumId()
                || null == postDTO.getId()) {
            return;
        }

        Long embeddedAppId = postDTO.getEmbeddedAppId();
        if(null != embeddedAppId) {
            if(3L == embeddedAppId.longValue()) {
                ActivityDetailActivity.actionActivity(context, postDTO.getEmbeddedJson());
                return;
            } else if(21L == embeddedAppId.longValue()) {
                // Any exception while parsing the embedded JSON or reading its type falls through
                // to the standard detail screen.
                try {
                    LinkDTO linkDTO = GsonHelper.fromJson(postDTO.getEmbeddedJson(), LinkDTO.class);
                    if(!Utils.isNullString(linkDTO.getContentType()) && linkDTO.getContentType().equals("create")) {
                        BulletinWebDetailActivity.actionActivity(context, postDTO.getForumId(), postDTO.getId());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        BulletinDetailActivity.actionActivity(context, postDTO.getForumId(), postDTO.getId());
    }

}
