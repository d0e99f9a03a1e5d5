/*
 * Share request body; shareData is itself a JSON string, which RestServer parses a second time as
 * PostShareData.
 */
package com.taltevo.rest.share;

public class ShareCommand {
    private Byte shareType;
    private String shareData;

    public void setShareType(Byte shareType) { this.shareType = shareType; }
    public String getShareData() { return shareData; }
    public void setShareData(String shareData) { this.shareData = shareData; }
}
