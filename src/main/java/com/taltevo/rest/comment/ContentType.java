/*
 * Content kinds, each paired with the lowercase code string that getCode returns.
 */
package com.taltevo.rest.comment;

public enum ContentType {
    TEXT("text"), IMAGE("image"), AUDIO("audio");

    private final String code;

    ContentType(String code) { this.code = code; }

    public String getCode() { return code; }
}
