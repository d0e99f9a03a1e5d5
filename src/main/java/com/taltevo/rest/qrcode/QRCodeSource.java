/*
 * Single-value enum; the home tab's QR menu is expected to record INDEX as the scan source.
 */
package com.taltevo.rest.qrcode;

public enum QRCodeSource {
    INDEX
}
