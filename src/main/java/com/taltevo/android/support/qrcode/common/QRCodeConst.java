/*
 * Holds one process-wide QRCodeSource in a mutable static field, shared by every reader and
 * writer.
 */
package com.taltevo.android.support.qrcode.common;

import com.taltevo.rest.qrcode.QRCodeSource;

public class QRCodeConst {
    public static QRCodeSource mQrCodeSource;
}
