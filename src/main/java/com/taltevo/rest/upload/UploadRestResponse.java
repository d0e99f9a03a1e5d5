package com.taltevo.rest.upload;

import com.taltevo.rest.RestResponseBase;

/**
 * response is the URI under which the server serves the uploaded file.
 */
public class UploadRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
}
