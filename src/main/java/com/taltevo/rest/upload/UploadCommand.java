/*
 * Upload request body: a file name and the contents as Base64 text, which RestServer decodes with
 * the MIME decoder.
 */
package com.taltevo.rest.upload;

public class UploadCommand {
    private String fileName;
    private String data;

    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
