/*
 * Reply to a list-comments call, carrying one page under "response".
 */
package com.taltevo.rest.comment;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListCommentRestResponse extends RestResponseBase {
    private Page response;

    public Page getResponse() { return response; }
    public void setResponse(Page response) { this.response = response; }

    /**
     * Static so Gson can build it without an outer instance.
     */
    public static class Page {
        private List<CommentDTO> list;
        /**
         * Each page field, including the list itself, stays null when the reply leaves it out.
         */
        private Long nextPageAnchor;
        private Long totalCount;

        public List<CommentDTO> getList() { return list; }
        public void setList(List<CommentDTO> list) { this.list = list; }
        public Long getNextPageAnchor() { return nextPageAnchor; }
        public void setNextPageAnchor(Long nextPageAnchor) { this.nextPageAnchor = nextPageAnchor; }
        public Long getTotalCount() { return totalCount; }
        public void setTotalCount(Long totalCount) { this.totalCount = totalCount; }
    }
}
