/*
 * Two interaction states, each with a byte code.
 */
package com.taltevo.rest.forum;

public enum InteractFlag {
    UNSUPPORT((byte) 0), SUPPORT((byte) 1);

    private final byte code;

    InteractFlag(byte code) { this.code = code; }

    public byte getCode() { return code; }

    /**
     * Scans both values in order; null or an unknown code gives null, so 1 gives SUPPORT and 5
     * gives null.
     */
    public static InteractFlag fromCode(Byte code) {
        for (InteractFlag flag : values()) {
            if (code != null && flag.code == code) {
                return flag;
            }
        }
        return null;
    }
}
