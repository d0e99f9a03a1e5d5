/*
 * Common envelope of every server reply. RestRequestBase treats error code 200 as success, and
 * shows the error text in a toast when an error goes unhandled.
 */
package com.taltevo.rest;

public class RestResponseBase {
    private Integer errorCode;
    private String errorDescription;

    public Integer getErrorCode() { return errorCode; }
    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }
    public String getErrorDescription() { return errorDescription; }
    public void setErrorDescription(String errorDescription) { this.errorDescription = errorDescription; }
}
