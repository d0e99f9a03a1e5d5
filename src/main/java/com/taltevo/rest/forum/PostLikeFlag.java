/*
 * Two like states mapped to byte codes 0 and 1.
 */
package com.taltevo.rest.forum;

public enum PostLikeFlag {
    NONE((byte) 0), LIKE((byte) 1);

    private final byte code;

    PostLikeFlag(byte code) { this.code = code; }

    public byte getCode() { return code; }
}
