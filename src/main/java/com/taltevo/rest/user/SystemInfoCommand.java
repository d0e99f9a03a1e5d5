/*
 * Request body for the system-info call, carrying device identifier, namespace id and push
 * identity; it has only setters, so nothing in this code reads the values back.
 */
package com.taltevo.rest.user;

public class SystemInfoCommand {
    private String deviceIdentifier;
    private Integer namespaceId;
    private String pusherIdentify;

    public void setDeviceIdentifier(String deviceIdentifier) { this.deviceIdentifier = deviceIdentifier; }
    public void setNamespaceId(Integer namespaceId) { this.namespaceId = namespaceId; }
    public void setPusherIdentify(String pusherIdentify) { this.pusherIdentify = pusherIdentify; }
}
