/*
 * Share kinds with their byte code sent on the wire; POST has code 1.
 */
package com.taltevo.rest.share;

public enum ShareType {
    POST((byte) 1);

    private final byte code;

    ShareType(byte code) { this.code = code; }

    public byte getCode() { return code; }
}
