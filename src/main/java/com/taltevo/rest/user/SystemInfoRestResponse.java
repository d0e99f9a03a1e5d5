/*
 * Reply of the user system-info API: the base error fields plus a nested SystemInfo. RestServer
 * answers with its own URL as the content server and "host:port/push" as the only access point,
 * and the service test expects that URL to end up in preferences.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class SystemInfoRestResponse extends RestResponseBase {
    private SystemInfo response;

    public SystemInfo getResponse() { return response; }
    public void setResponse(SystemInfo response) { this.response = response; }

    /**
     * uid can only be set; accessPoints and contentServer are the values that callers read.
     */
    public static class SystemInfo {
        private Long uid;
        private List<String> accessPoints;
        private String contentServer;

        public void setUid(Long uid) { this.uid = uid; }
        public List<String> getAccessPoints() { return accessPoints; }
        public void setAccessPoints(List<String> accessPoints) { this.accessPoints = accessPoints; }
        public String getContentServer() { return contentServer; }
        public void setContentServer(String contentServer) { this.contentServer = contentServer; }
    }
}
