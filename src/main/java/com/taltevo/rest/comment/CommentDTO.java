/*
 * One comment as returned by the server, filled by Gson from the JSON field names in the reply.
 */
package com.taltevo.rest.comment;

import java.sql.Timestamp;
import java.util.List;

public class CommentDTO {
    /**
     * Wrapper types keep values that are missing from the JSON null instead of 0.
     */
    private Long id;
    /**
     * Null whenever the reply gives no parent id.
     */
    private Long parentCommentId;
    private String creatorNickName;
    private String contentType;
    private String content;
    private List<String> attachments;
    /**
     * Kept as java.sql.Timestamp, so the JSON value must be in a form Gson can convert to that
     * type.
     */
    private Timestamp createTime;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getParentCommentId() { return parentCommentId; }
    public void setParentCommentId(Long parentCommentId) { this.parentCommentId = parentCommentId; }
    public String getCreatorNickName() { return creatorNickName; }
    public void setCreatorNickName(String creatorNickName) { this.creatorNickName = creatorNickName; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getAttachments() { return attachments; }
    public void setAttachments(List<String> attachments) { this.attachments = attachments; }
    public Timestamp getCreateTime() { return createTime; }
    public void setCreateTime(Timestamp createTime) { this.createTime = createTime; }
}
