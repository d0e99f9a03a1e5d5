/*
 * Body of a list-comments call: the owner token plus paging values.
 */
package com.taltevo.rest.comment;

public class ListCommentCommand {
    private String ownerToken;
    /**
     * Boxed, so leaving the anchor or the size unset drops it from the JSON body.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public String getOwnerToken() { return ownerToken; }
    public void setOwnerToken(String ownerToken) { this.ownerToken = ownerToken; }
    public Long getPageAnchor() { return pageAnchor; }
    public void setPageAnchor(Long pageAnchor) { this.pageAnchor = pageAnchor; }
    public Integer getPageSize() { return pageSize; }
    public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
}
