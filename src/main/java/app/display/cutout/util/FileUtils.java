/*
 * Static helpers that read text from app assets, plain files and class-loader resources, write
 * text to a path, and check, create or delete files and directories. The readers return an empty
 * string, never null, when the source is missing or reading fails, and most helpers print I/O
 * exceptions instead of throwing them. readAsset opens an asset only after isAssetPresent finds
 * its exact name in the parent listing. readFileText and deleteRecursively first call exists,
 * which treats a null or empty path as absent.
 */
package app.display.cutout.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDeobfuscator;
import app.registry.SingletonBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Every member is static, so callers never need an instance of this class.
 */
public class FileUtils extends SingletonBase
{
    /**
     * Read asset data as a string.
     */
    public static String readAsset(String fileName, Context context)
    {
        // This empty default is what callers get when the asset is absent or reading it throws.
        String result = "";
        if (FileUtils.isAssetPresent(fileName, context))
        {
            try
            {
                InputStream is = context.getAssets().open(fileName);
                // The buffer is sized from available(), and one read call fills it before the
                // stream is closed.
                int size = is.available();
                // Read the entire asset into a local byte buffer.
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                // Convert the buffer into a string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    result = new String(buffer, StandardCharsets.UTF_8);
                }
                else
                {
                    result = new String(buffer, Charset.forName(StringDecoder.decode(new byte[]{}, 14)));
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String getExternalFilesDirPath(Context context)
    {
        String path = "";
        // getExternalFilesDir returns null when shared storage is unavailable, and in that case
        // the path stays empty.
        File f = context.getExternalFilesDir(null);
        if (f != null)
        {
            path = f.getAbsolutePath();
        }

        return path;
    }

    public static String readFileText(String fullPath)
    {
        String outString = "";

        boolean fileExist = FileUtils.exists(fullPath);
        if (fileExist)
        {
            FileInputStream input = null;
            // data stays null if the file cannot be opened, so the later check leaves outString
            // empty.
            byte[] data = null;
            try
            {
                input = new FileInputStream(new File(fullPath));
                data = new byte[input.available()];
                input.read(data);
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                // The close runs in finally so the stream is released even when the read throws.
                try
                {
                    if(input!=null)
                    {
                        input.close();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if(data!=null)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    outString = new String(data, StandardCharsets.UTF_8);
                }
                else
                {
                    outString = new String(data, Charset.forName(StringDecoder.decode(new byte[]{}, 74)));
                }
            }
        }

        return outString;
    }

    public static String getFilesDirPath(Context context)
    {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean exists(String path)
    {
        // TextUtils.isEmpty covers both null and "", so neither is ever passed to File.
        if (TextUtils.isEmpty(path))
        {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static boolean deleteRecursively(String path)
    {
        boolean res = false;

        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory. Child results are ignored, so res reports only the top-level delete; one
        // undeletable child makes the parent's delete, and so the result, false.
        if (exists(path))
        {
            File file = new File(path);
            if (file.isFile())
            {
                res = file.delete();
            } else if (file.isDirectory())
            {
                // listFiles returns null on an I/O error, and the code then tries to delete the
                // directory directly.
                File[] files = file.listFiles();
                if (files != null)
                {
                    for (File child : files
                    )
                    {
                        String childPath = child.getPath();
                        deleteRecursively(childPath);
                    }
                }
                res = file.delete();
            }
        }

        return res;
    }

    public static void writeFile(String fileName, String jsonString)
    {
        try
        {
            // The file is written only when the external storage state equals a decoded constant.
            // Otherwise nothing happens and nothing is reported.
            boolean hasSDCard = Environment.getExternalStorageState().equals(StringDeobfuscator.decode(new byte[]{}, 113));
            if (hasSDCard)
            {
                File file = new File(fileName);
                // Passing false truncates an existing file rather than appending to it.
                FileOutputStream fos = new FileOutputStream(file, false);
                fos.write(jsonString.getBytes(StringDecoder.decode(new byte[]{}, 221)));
                fos.close();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static boolean isDirectory(String dir)
    {
        boolean res = false;

        if (TextUtils.isEmpty(dir))
        {
            return res;
        }

        File file = new File(dir);
        if (file.exists() && file.isDirectory())
        {
            res = true;
        }

        return res;
    }

    /**
     * Uses the class loader of the context's class. A null context or a resource that is not found
     * gives "".
     */
    public static String readResource(String resourceName, Context context) {
        if(context == null) {
            return "";
        }
        ClassLoader classLoader = context.getClass().getClassLoader();
        InputStream inputStream=  classLoader.getResourceAsStream(resourceName);
        if(inputStream == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));

        try {
            // Lines are appended without separators, so a resource holding "a", a newline and "b"
            // comes back as "ab". Reading stops as soon as ready() reports no buffered input.
            while(br.ready()) {
                sb.append(br.readLine());
            }
            br.close();
        } catch(IOException ex) {
            return "";
        }
        return sb.toString();
    }

    public static boolean hasChildFiles(String dir)
    {
        boolean res = false;

        File file = new File(dir);
        if (file.exists())
        {
            File[] subFiles = file.listFiles();
            // A plain file makes listFiles return null, so only a directory with at least one
            // entry gives true.
            if(subFiles != null && subFiles.length > 0)
            {
                res = true;
            }
        }

        return res;
    }

    /**
     * Returns true only when this call created the file; an existing path gives false without
     * touching it.
     */
    public static boolean createFile(String fullName)
    {
        boolean res = false;
        boolean exists = exists(fullName);
        if (exists == false)
        {
            try
            {
                File file = new File(fullName);
                res = file.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * Check and see if an asset is present.
     * Returns true if the asset is present.
     * Returns false if the asset is not found.
     */
    public static boolean isAssetPresent(String assetPath, Context context) {
        if(TextUtils.isEmpty(assetPath))
        {
            return false;
        }
        AssetManager assetManager = context.getAssets();
        try {
            String [] assets = null;
            String str = "";
            // Check if we are in a subdir. If we are we must determine the assets list from the assets.
            if (assetPath.lastIndexOf(StringDecoder.decode(new byte[]{}, 215)) > 0) {
                str = assetPath.substring(0, assetPath.lastIndexOf(StringDeobfuscator.decode(new byte[]{}, 183)));
                assets = assetManager.list(str);
                str = assetPath.substring(assetPath.lastIndexOf(StringDeobfuscator.decode(new byte[]{}, 107)) + 1, assetPath.length());
            } else {
                str = "";
                assets = assetManager.list(str);
                str = assetPath;
            }
            if (assets != null) {
                for (String asset : assets) {
                    // The match is exact and case-sensitive, and folder names in the listing match
                    // as well as file names.
                    if (asset.equals(str)) {
                        return true;
                    }
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
