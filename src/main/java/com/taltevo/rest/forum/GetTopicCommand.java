/*
 * Body of a get-topic call that identifies the forum, topic and community.
 */
package com.taltevo.rest.forum;

public class GetTopicCommand {
    private Long forumId;
    private Long topicId;
    private Long communityId;
    private String option;
    private String entrancePrivilege;

    public Long getForumId() { return forumId; }
    public void setForumId(Long forumId) { this.forumId = forumId; }
    public Long getTopicId() { return topicId; }
    public void setTopicId(Long topicId) { this.topicId = topicId; }
    public Long getCommunityId() { return communityId; }
    public void setCommunityId(Long communityId) { this.communityId = communityId; }
    /**
     * option and entrancePrivilege have only setters; Gson reads the fields directly, so they
     * still reach the JSON once set.
     */
    public void setOption(String option) { this.option = option; }
    public void setEntrancePrivilege(String entrancePrivilege) { this.entrancePrivilege = entrancePrivilege; }
}
