/*
 * Renders a list-row preview of a bulletin post that embeds a link. newView inflates the text
 * layout and keeps its text view. bindView then parses the post's embedded JSON into a LinkDTO and
 * shows its rich content with tags stripped.
 */
package com.taltevo.android.forum.bulletin.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.bulletin.BulletinBaseView;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.LinkDTO;

public class LinkCreateInList extends BulletinBaseView {

    private LinkDTO dto;
    private TextView tvContentText;

    public LinkCreateInList(Activity activity, ViewGroup root, byte dependency) {
        super(activity, root, dependency);
    }

    @Override
    protected View newView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_list_bulletin_text, root, false);
        tvContentText = (TextView) view.findViewById(R.id.tv_content_text);
        return view;
    }

    @Override
    protected void bindView() {
        dto = GsonHelper.fromJson(data.getPostDTO().getEmbeddedJson(), LinkDTO.class);
        // Only links with content type "create" are shown; for other types the text view is left
        // as it was, and an empty stripped text hides it.
        if(null != dto && !Utils.isNullString(dto.getContentType()) && dto.getContentType().equals("create")) {
            String text = StringUtils.stripTags(dto.getRichContent());
            tvContentText.setText(text);
            tvContentText.setVisibility(Utils.isNullString(text) ? View.GONE : View.VISIBLE);
        }
    }
}
