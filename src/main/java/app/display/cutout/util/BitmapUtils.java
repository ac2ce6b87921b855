/*
 * Helpers that turn bitmaps into PNG bytes, rescale them, decode them from resources, files or
 * HTTP, and shrink them until their PNG encoding fits in 32 KiB. The two network methods create a
 * single-thread executor, run the fetch on it, and block the calling thread on a CountDownLatch
 * until the worker counts it down, so both return synchronously. downloadBitmap also stores its
 * result in the static downloadedBitmap field through setDownloadedBitmap. Failures are printed or
 * swallowed and reach the caller only as a null return.
 */
package app.display.cutout.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lib.strings.codec.decode.StringDecoder;
import app.lib.strings.codec.decode.StringDecoder2;

public final class BitmapUtils {
    /**
     * Shared static state holding the last value passed to setDownloadedBitmap; each
     * downloadBitmap that gets a 200 response overwrites it, with null if the body could not be
     * decoded.
     */
    public static Bitmap downloadedBitmap;
    /**
     * Converts a Bitmap to PNG out Byte Array.
     *
     * @param bitmap  Bitmap image
     * @param recycle If <code>true</code>, {@link Bitmap#recycle()} will be called after the Bitmap has been converted to a byte array
     * @return The byte array that can be written to a PNG file with a {@link FileOutputStream}
     */
    public static byte[] toPngBytes(final Bitmap bitmap, final boolean recycle) {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored; the whole encoding lands in bos
        // before any recycling happens.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*[0..100]*/, bos);
        // Recycling only after compress keeps the pixels valid while encoding; the caller must not
        // use the bitmap afterwards when recycle is true.
        if (recycle) {
            bitmap.recycle();
        }
        byte[]  bytes = bos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the try exists only because close
            // declares IOException.
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }




    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Factors are target over source size per axis, so a 200x100 source asked for 50x50 gets
        // 0.25 horizontally and 0.5 vertically and the aspect ratio is not kept.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        // The full source rectangle is drawn through the matrix, and filter true asks for smoothed
        // sampling while scaling.
        Bitmap nbmp = Bitmap.createBitmap(origin, 0, 0, width, height,matrix, true);
        nbmp.getWidth();
        nbmp.getHeight();
        return nbmp;
    }

    /**
     * Returns the absolute path of targetPath only when the server answered exactly 200 and the
     * body was copied without an exception, otherwise null.
     */
    public static String downloadFile(final String url, final String targetPath) {
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous worker report back through a captured final
        // local; the latch makes its write visible to the caller after await.
        final boolean[] downloaded = {false};
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final File file = new File(targetPath);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    // Opening the stream creates or truncates the target before any network work,
                    // so a failed or non-200 download can leave an empty or partial file behind.
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                HttpURLConnection connection = null;
                InputStream is = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setReadTimeout(10 * 1000);
                    connection.setConnectTimeout(10 * 1000);
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 166));
                    // Any status other than 200 skips the copy and leaves downloaded false.
                    if (connection.getResponseCode() == 200) {
                        is = connection.getInputStream();//获取输入流
                        byte[] buffer = new byte[1024];//缓冲数组1kB
                        int len;
                        // Copies in 1 KiB chunks until read returns -1 at end of stream.
                        while ((len = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                        downloaded[0] = true;
                    }
                    // The latch is counted down here and again in the catch, so the waiting caller
                    // is released whether the fetch finishes or throws an Exception.
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    latch.countDown();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        try {
            // If the caller is interrupted, the flag is read at once and may still be false while
            // the worker keeps running, giving null.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return downloaded[0] ? file.getAbsolutePath() : null;
    }


    /**
     *   By resource get bitmap
     */
    public static Bitmap decodeResource(Resources res, int id){
        Bitmap bm = null;
            InputStream is =null;
            try {
                TypedValue typedValue = new TypedValue();
                is =res.openRawResource(id,typedValue);
                bm = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
            } finally {
                if (is!=null) {
                    try {
                        is.close();
                    } catch (IOException e) {}
                }
            }
        return bm;
    }


    /**
     * bitmap 压缩传入bitmap 内存大小不能超过32k, 1k = 1024b
     */
    public static Bitmap compressUnder32k(Bitmap srcPic) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Logger2.log(StringDecoder2.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 195));
        int orgwidth = srcPic.getWidth();
        int orgheight = srcPic.getHeight();
        baos.reset();
        srcPic.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Starting per-axis factor is the square root of the size ratio, so a 131072-byte PNG
        // gives sqrt(32768/131072) = 0.5, a quarter of the pixels; an image already at or under
        // 32768 bytes skips the loop and srcPic itself is returned.
        float mZoomXY = (float) Math.sqrt(32*1024.00 / baos.toByteArray().length);
        Bitmap bitmap = srcPic;
        // The size tested is from the encoding made in the previous pass, and each pass scales
        // srcPic afresh rather than the last result, so scaling errors do not add up.
        while (baos.toByteArray().length > 32 * 1024 && mZoomXY > 0){
            Matrix matrix = new Matrix();
            matrix.postScale(mZoomXY, mZoomXY);
            bitmap = Bitmap.createBitmap(srcPic, 0, 0, orgwidth, orgheight,matrix, true);
            String msg = StringDecoder2.decode(new byte[]{}, 69) + mZoomXY + StringDecoder2.decode(new byte[]{}, 146) + orgwidth+StringDecoder.decode(new byte[]{}, 20)+orgheight+StringDecoder.decode(new byte[]{}, 129) + baos.toByteArray().length;
            Logger2.log(StringDecoder.decode(new byte[]{}, 100),msg);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The factor falls by 0.1 steps while above 0.1, for example 0.5, 0.4, 0.3, then is
            // halved, so it stays positive and the loop only ends once an encoding fits.
            if (mZoomXY > 0.1f){ // when need zoom out less than 1/10, use linear reduce
                mZoomXY -= 0.1f;
            } else { // otherwise, use percent reduce
                mZoomXY = mZoomXY * 0.5f;
            }
        }
        Logger2.log(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 80));
        return bitmap;

    }

    /**
     * By file path get bitmap
     */
    public static Bitmap decodeFile(String pathName){
        Bitmap bm = null;
        if (pathName==null) return null;
        FileInputStream fis = null;
        try {
            fis= new FileInputStream(pathName);
            bm = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {}
            }
        }
        return bm;
    }

    public static Bitmap downloadBitmap(final String spec) {
        final CountDownLatch latch = new CountDownLatch(1); // Really nasty solution to make downloading synchronously
        // Same array-and-latch pattern as downloadFile, so the caller gets the worker's result
        // only after await returns.
        final Bitmap[] downloaded = {null};

        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                InputStream stream = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(spec).openConnection();
                    connection.setReadTimeout(10 * 1000);
                    connection.setConnectTimeout(10 * 1000);
                    connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 220));
                    if (connection.getResponseCode() == 200) {
                        stream = connection.getInputStream();
                        // Decodes straight from the connection stream without buffering to a file.
                        final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        downloaded[0] = setDownloadedBitmap(bitmap);
                    }
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    latch.countDown();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null on a non-200 status, an exception, an interrupted wait or an undecodable body.
        return downloaded[0];
    }

    /**
     * Stores and hands back the same reference so it can be used inline as an expression.
     */
    public static Bitmap setDownloadedBitmap(Bitmap bitmap) {
        downloadedBitmap = bitmap;
        return bitmap;
    }

}
