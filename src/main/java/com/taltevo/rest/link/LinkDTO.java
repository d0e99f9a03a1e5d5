/*
 * Read-only holder of a link's content type, plain content and rich content.
 */
package com.taltevo.rest.link;

public class LinkDTO {
    private String contentType;
    private String content;
    private String richContent;

    public String getContentType() { return contentType; }
    public String getContent() { return content; }
    public String getRichContent() { return richContent; }
}
