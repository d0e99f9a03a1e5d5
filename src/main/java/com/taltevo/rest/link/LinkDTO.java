package com.taltevo.rest.link;

/**
 * Embedded JSON of a link post (app 21): "create" links carry rich content, content is the URL.
 */
public class LinkDTO {
    private String contentType;
    private String content;
    private String richContent;

    public String getContentType() { return contentType; }
    public String getContent() { return content; }
    public String getRichContent() { return richContent; }
}
