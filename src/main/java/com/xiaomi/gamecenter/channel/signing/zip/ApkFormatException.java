/*
 * Checked exception carrying only a message; ZipRecordLocator wraps ZIP format errors in it.
 */
package com.xiaomi.gamecenter.channel.signing.zip;

public class ApkFormatException extends Exception {
    public ApkFormatException(String message) {
        super(message);
    }
}
