/*
 * Deletes the contents of the app's cache directory, its external cache directory, its files
 * directory, two directories whose paths wrap the package name in strings from StringDecoder, and
 * any paths the caller gives. Every route ends in deleteRecursive, which walks each directory
 * depth-first, deletes and logs each file, then removes the directory itself.
 */
package app.display.cutout.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.lib.strings.codec.decode.StringDecoder;
import app.lib.strings.codec.decode.StringDecoder2;

public class CacheCleaner {


    /**
     * 清理指定路径目录
     */
    public static void clearPath(String path){
        File file = new File(path);
        deleteRecursive(file);
    }
    /**
     * 清理外部缓存
     */
    public static void clearExternalCache(Context context){
        String stat = Environment.getExternalStorageState();
        // The external cache is cleared only when the storage state equals the string from
        // StringDecoder; otherwise it is left alone.
        if (stat.equals(StringDecoder.decode(new byte[]{}, 84))){
            File file = context.getExternalCacheDir();
            deleteRecursive(file);
        }
    }

    /**
     * 清理files目录
     */
    public static void clearFilesDir(Context context){
        File files = context.getFilesDir();
        deleteRecursive(files);
    }


    /**
     * 清理缓存
     */
    public static void clearCacheDir(Context context){
        File cacheDir = context.getCacheDir();
        deleteRecursive(cacheDir);
    }

    /**
     * 递归遍历文件夹和文件并删除
     */
    public static void  deleteRecursive(File file){
        // Null, missing and non-directory paths are ignored, so passing a plain file to clearPath
        // deletes nothing.
        if (file != null && file.exists() && file.isDirectory()){
            for (File child : file.listFiles()){
                Log.i(StringDecoder2.decode(new byte[]{}, 232),StringDecoder2.decode(new byte[]{}, 243)+child.getPath());
                // Each child has its own try, so an exception on one entry is logged and its
                // siblings are still processed.
                try {
                    if (child.isDirectory()){
                        deleteRecursive(child);
                    } else {
                        boolean rs = child.delete();
                        Log.i(StringDecoder2.decode(new byte[]{}, 221),StringDecoder2.decode(new byte[]{}, 75)+rs);
                    }
                }catch (Exception e){
                    Log.i(StringDecoder2.decode(new byte[]{}, 223),StringDecoder2.decode(new byte[]{}, 90)+e.toString());
                }
            }
            // The root directory is removed as well, but File.delete fails on a directory that
            // still has entries, and the result is ignored.
            file.delete();
        }
    }


    /**
     * 清理所有
     */
    public static void clearAll(Context context, String ...paths){
        clearCacheDir(context);
        clearExternalCache(context);
        clearOtherPackageDir(context);
        clearPackageDir(context);
        clearFilesDir(context);
        // Caller paths are cleared last, after the app's own directories.
        for (String path : paths){
            clearPath(path);
        }
    }




    /**
     * 清理以包名拼接出的目录
     */
    public static void clearPackageDir(Context context){
        File file = new File(StringDecoder.decode(new byte[]{}, 240)+context.getPackageName()+StringDecoder.decode(new byte[]{}, 158));
        deleteRecursive(file);
    }


    /**
     * 清理以包名拼接出的另一个目录
     */
    public static void clearOtherPackageDir(Context context){
        File file = new File(StringDecoder2.decode(new byte[]{}, 194)+context.getPackageName()+StringDecoder2.decode(new byte[]{}, 209));
        deleteRecursive(file);
    }

}
