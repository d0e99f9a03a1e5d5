package com.taltevo.android.support.qrcode.common;

import com.taltevo.rest.qrcode.QRCodeSource;

public class QRCodeConst {
    /**
     * Where the scanner was opened from.
     */
    public static QRCodeSource mQrCodeSource;
}
