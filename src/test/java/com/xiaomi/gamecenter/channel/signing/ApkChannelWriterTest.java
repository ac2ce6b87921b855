/*
 * Writes a one-entry zip to a temp file and compares its bytes before and after an attempt to
 * write a channel id. The write must throw and change nothing. Reading a channel id must then fail
 * with IllegalArgumentException.
 */
package com.xiaomi.gamecenter.channel.signing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApkChannelWriterTest {
    // The channel key and the file modes are lost strings: tagging is refused before the APK is touched.
    @Test
    public void taggingWithoutTheKeyLeavesTheApkUntouched() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        // Closing the stream writes the zip's central directory, so the file is complete before
        // its bytes are read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
        }
        byte[] before = Files.readAllBytes(apk.toPath());
        try {
            ApkChannelWriter.writeChannelId(apk, "channel-1");
            // fail() throws AssertionError, an Error and not an Exception, so the catch below
            // cannot swallow it.
            fail();
        } catch (Exception expected) {
        }
        // Equal bytes show that the refused write left the file unchanged.
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
        try {
            ApkChannelWriter.readChannelId(apk);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
