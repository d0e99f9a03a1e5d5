/*
 * Body of an add-comment call; Gson turns it into JSON field by field when the request is sent.
 */
package com.taltevo.rest.comment;

import java.util.List;

public class AddCommentCommand {
    private String ownerToken;
    /**
     * Boxed so it can be left null; default Gson leaves null fields out of the JSON.
     */
    private Long parentCommentId;
    private String contentType;
    private String content;
    /**
     * Attachment entries are plain strings, and a null list is left out like any other null field.
     */
    private List<String> attachments;

    public String getOwnerToken() { return ownerToken; }
    public void setOwnerToken(String ownerToken) { this.ownerToken = ownerToken; }
    public Long getParentCommentId() { return parentCommentId; }
    public void setParentCommentId(Long parentCommentId) { this.parentCommentId = parentCommentId; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getAttachments() { return attachments; }
    public void setAttachments(List<String> attachments) { this.attachments = attachments; }
}
