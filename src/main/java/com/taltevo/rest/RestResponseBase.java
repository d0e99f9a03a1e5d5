package com.taltevo.rest;

/**
 * Every server answer: errorCode 200 means success, anything else comes with a description.
 */
public class RestResponseBase {
    private Integer errorCode;
    private String errorDescription;

    public Integer getErrorCode() { return errorCode; }
    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }
    public String getErrorDescription() { return errorDescription; }
    public void setErrorDescription(String errorDescription) { this.errorDescription = errorDescription; }
}
