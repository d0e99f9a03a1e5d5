/*
 * One post as sent by the server, filled by Gson from matching JSON field names. The boxed fields
 * stay null when the reply leaves them out, so readers must allow for null ids, counts and flags.
 */
package com.taltevo.rest.forum;

import java.sql.Timestamp;

public class PostDTO {
    private Long id;
    private Long forumId;
    private Long embeddedAppId;
    /**
     * Kept as a raw JSON string; nothing here parses it.
     */
    private String embeddedJson;
    private String subject;
    private String creatorNickName;
    private Long creatorUid;
    /**
     * Only a getter exists; Gson still fills the field directly.
     */
    private String creatorAvatarUrl;
    private Timestamp createTime;
    private Long likeCount;
    /**
     * The flags stay as raw Byte codes and are null when absent; InteractFlag.fromCode takes such
     * a Byte directly and returns null for null.
     */
    private Byte likeFlag;
    private Byte favoriteFlag;
    private Byte interactFlag;
    private String ownerToken;
    /**
     * Only a setter exists, so callers can assign a child count but cannot read it back through
     * this class.
     */
    private Long childCount;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getForumId() { return forumId; }
    public void setForumId(Long forumId) { this.forumId = forumId; }
    public Long getEmbeddedAppId() { return embeddedAppId; }
    public void setEmbeddedAppId(Long embeddedAppId) { this.embeddedAppId = embeddedAppId; }
    public String getEmbeddedJson() { return embeddedJson; }
    public void setEmbeddedJson(String embeddedJson) { this.embeddedJson = embeddedJson; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getCreatorNickName() { return creatorNickName; }
    public void setCreatorNickName(String creatorNickName) { this.creatorNickName = creatorNickName; }
    public Long getCreatorUid() { return creatorUid; }
    public void setCreatorUid(Long creatorUid) { this.creatorUid = creatorUid; }
    public String getCreatorAvatarUrl() { return creatorAvatarUrl; }
    public Timestamp getCreateTime() { return createTime; }
    public void setCreateTime(Timestamp createTime) { this.createTime = createTime; }
    public Long getLikeCount() { return likeCount; }
    public void setLikeCount(Long likeCount) { this.likeCount = likeCount; }
    public Byte getLikeFlag() { return likeFlag; }
    public void setLikeFlag(Byte likeFlag) { this.likeFlag = likeFlag; }
    public Byte getFavoriteFlag() { return favoriteFlag; }
    public void setFavoriteFlag(Byte favoriteFlag) { this.favoriteFlag = favoriteFlag; }
    public Byte getInteractFlag() { return interactFlag; }
    public void setInteractFlag(Byte interactFlag) { this.interactFlag = interactFlag; }
    public String getOwnerToken() { return ownerToken; }
    public void setOwnerToken(String ownerToken) { this.ownerToken = ownerToken; }
    public void setChildCount(Long childCount) { this.childCount = childCount; }
}
