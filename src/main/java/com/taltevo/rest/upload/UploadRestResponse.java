/*
 * Upload reply; the response string is the URL from which RestServer serves the stored bytes.
 */
package com.taltevo.rest.upload;

import com.taltevo.rest.RestResponseBase;

public class UploadRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
}
