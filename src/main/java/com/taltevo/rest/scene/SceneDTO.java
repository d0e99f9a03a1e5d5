/*
 * Boxed-field bean for one of the user's scenes, so any field left unset is null. The tests pass
 * it to SceneHelper.setCurrentScene, and it then drives the home toolbar title and whether a
 * forum's comment input shows.
 */
package com.taltevo.rest.scene;

public class SceneDTO {
    private String display;
    /**
     * The title switcher test picks a scene that has only this field set and expects the title to
     * show it.
     */
    private String displayAlias;
    private String titleName;
    private Long communityId;
    private Long defaultForumId;
    /**
     * When defaultForumId equals a post's forum, the detail screen is expected to hide the comment
     * input until this is true.
     */
    private Boolean memberActive;

    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getDisplayAlias() { return displayAlias; }
    public void setDisplayAlias(String displayAlias) { this.displayAlias = displayAlias; }
    public String getTitleName() { return titleName; }
    public void setTitleName(String titleName) { this.titleName = titleName; }
    public Long getCommunityId() { return communityId; }
    public void setCommunityId(Long communityId) { this.communityId = communityId; }
    public Long getDefaultForumId() { return defaultForumId; }
    public void setDefaultForumId(Long defaultForumId) { this.defaultForumId = defaultForumId; }
    public Boolean getMemberActive() { return memberActive; }
    public void setMemberActive(Boolean memberActive) { this.memberActive = memberActive; }
}
