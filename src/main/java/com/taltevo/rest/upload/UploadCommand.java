package com.taltevo.rest.upload;

/**
 * A file sent to the content server; data is the file's bytes in Base64.
 */
public class UploadCommand {
    private String fileName;
    private String data;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
