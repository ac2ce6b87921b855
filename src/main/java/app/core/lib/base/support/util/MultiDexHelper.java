/*
 * Collects every class name that starts with a given prefix from the app's installed APK and, when
 * the runtime is judged unable to load multidex itself, from the secondary dex files extracted
 * under the app's data directory. getApkPaths builds the list of files, using isMultiDexSupported
 * and the count stored in getMultiDexPreferences. collectDexClassNames then scans each file on a
 * TaskExecutor task and waits on a latch until every task has finished. All of these methods are
 * static and keep no state between calls.
 */
package app.core.lib.base.support.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.core.lib.base.concurrent.TaskExecutor;

import dalvik.system.DexFile;

import app.text.lib.base.codec.StringDecoder;
import app.text.lib.base.codec.StringDecrypter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiDexHelper {
  /**
   * Relative path made of two segments joined with the platform separator. getApkPaths resolves it
   * against the app's dataDir to find the extracted secondary dex files.
   */
  public static final String extractedDirName = StringDecoder.decode(new byte[]{}, 78) + File.separator + StringDecoder.decode(new byte[]{}, 185);

  public static boolean isVmRuntime() {
    try {
      String runtimeVersion = System.getProperty(StringDecoder.decode(new byte[]{}, 142));
      String runtimeName = System.getProperty(StringDecoder.decode(new byte[]{}, 43));
      // Because && binds tighter than ||, this reads as (name present and containing the marker)
      // or (version present and not blank). Either condition alone makes the result true.
      return runtimeName != null && 
          runtimeName.toLowerCase().contains(StringDecrypter.decrypt(new byte[]{}, 228)) || (runtimeVersion != null && 
          runtimeVersion.trim().length() > 0);
    } catch (Exception classNotFoundException) {
      return false;
    } 
  }

  public static Set<String> collectDexClassNames(final Context context, final String prefix) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
    final Set<String> classNames = new HashSet<>();
    List<String> apkPaths = getApkPaths(context);
    // The latch starts at one count per path. Since getApkPaths always adds sourceDir, there is
    // always at least one task to wait for.
    CountDownLatch latch = new CountDownLatch(apkPaths.size());
    for (final String apkPath : apkPaths) {
      TaskExecutor.getInstance().execute((new Runnable() {
            @Override
            public void run() {
              DexFile dexFile = null;
              try {
                // Paths with this suffix are opened with loadDex, which is given an output path
                // made by appending a second suffix. Any other path is opened directly as a
                // DexFile.
                if (apkPath.endsWith(StringDecoder.decode(new byte[]{}, 177))) {
                  dexFile = DexFile.loadDex(apkPath, apkPath + StringDecrypter.decrypt(new byte[]{}, 211), 0);
                } else {
                  dexFile = new DexFile(apkPath);
                } 
                Enumeration<String> dexEntries = dexFile.entries();
                while (dexEntries.hasMoreElements()) {
                  String className = dexEntries.nextElement();
                  // Only names with the prefix are kept, and the Set removes names that appear in
                  // more than one dex file.
                  if (className.startsWith(prefix))
                    classNames.add(className); 
                } 
              } catch (Throwable th) {
                // A file that fails to open or read is logged and skipped. Classes from the other
                // files are still returned.
                Log.e(StringDecoder.decode(new byte[]{}, 165), StringDecrypter.decrypt(new byte[]{}, 31), th);
              } finally {
                if (dexFile != null)
                  try {
                    dexFile.close();
                  } catch (Throwable th) {} 
                // The countdown sits in finally, so a failing file still releases the latch.
                // Without it, await would block forever.
                latch.countDown();
              } 
            }
          }));
    } 
    // Blocks the calling thread until all scans finish. If the thread is interrupted,
    // InterruptedException propagates to the caller.
    latch.await();
    Log.d(StringDecrypter.decrypt(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 65) + classNames.size() + StringDecoder.decode(new byte[]{}, 174) + prefix + StringDecrypter.decrypt(new byte[]{}, 82));
    return classNames;
  }

  public static List<String> getApkPaths(Context context) throws PackageManager.NameNotFoundException, IOException {
    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
    File sourceApk = new File(appInfo.sourceDir);
    List<String> sourcePaths = new ArrayList<String>();
    sourcePaths.add(appInfo.sourceDir);
    String extractedFilePrefix = sourceApk.getName() + StringDecoder.decode(new byte[]{}, 201);
    if (!isMultiDexSupported()) {
      SharedPreferences multiDexPreferences = getMultiDexPreferences(context);
      // The total count of dex files defaults to 1 when nothing is stored. In that case the loop
      // does not run and only the main APK is returned.
      int totalDexNumber = multiDexPreferences.getInt(StringDecrypter.decrypt(new byte[]{}, 207), 1);
      File dexDir = new File(appInfo.dataDir, extractedDirName);
      // Numbering starts at 2 because the APK itself counts as the first dex. For example, a total
      // of 3 checks files numbered 2 and 3 and returns three paths.
      for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
        String dexFileName = extractedFilePrefix + secondaryNumber + StringDecoder.decode(new byte[]{}, 17);
        File extractedFile = new File(dexDir, dexFileName);
        // A single missing extracted file aborts the whole lookup, rather than returning a partial
        // list.
        if (!extractedFile.isFile())
          throw new IOException(StringDecrypter.decrypt(new byte[]{}, 7) + extractedFile.getPath() + StringDecoder.decode(new byte[]{}, 17));
        sourcePaths.add(extractedFile.getAbsolutePath());
      } 
    } 
    return sourcePaths;
  }

  public static boolean isMultiDexSupported() {
    String vmType = null;
    boolean isMultiDexCapable = false;
    try {
      boolean vmRuntime = isVmRuntime();
      if (vmRuntime) {
        vmType = StringDecoder.decode(new byte[]{}, 61);
        // If this property is missing or not numeric, the parse throws and the outer catch reports
        // false. Values of 21 and above count as capable.
        if (Integer.valueOf(System.getProperty(StringDecrypter.decrypt(new byte[]{}, 103))).intValue() >= 21)
          isMultiDexCapable = true; 
      } else {
        vmType = StringDecrypter.decrypt(new byte[]{}, 42);
        String javaVmVersion = System.getProperty(StringDecoder.decode(new byte[]{}, 164));
        if (javaVmVersion == null) {
          isMultiDexCapable = false;
        } else {
          Matcher matcher = Pattern.compile(StringDecrypter.decrypt(new byte[]{}, 21)).matcher(javaVmVersion);
          // A version string that does not match the pattern leaves the result false.
          if (matcher.matches())
            try {
              int major = Integer.parseInt(matcher.group(1));
              int minor = Integer.parseInt(matcher.group(2));
              // Capable means a major version above 2, or exactly 2 with a minor version of at
              // least 1. For example, 2.0 gives false, while 2.1 and 3.0 give true.
              if (major > 2 || (major == 2 && minor >= 1)) {
                isMultiDexCapable = true;
              } else {
                isMultiDexCapable = false;
              } 
            } catch (NumberFormatException nFEx) {
              isMultiDexCapable = false;
            }  
        } 
      } 
    } catch (Exception ex) {
      isMultiDexCapable = false;
    } 
    Log.i(StringDecoder.decode(new byte[]{}, 81), StringDecrypter.decrypt(new byte[]{}, 114) + vmType + (isMultiDexCapable ? StringDecrypter.decrypt(new byte[]{}, 70) : StringDecoder.decode(new byte[]{}, 173)));
    return isMultiDexCapable;
  }

  public static SharedPreferences getMultiDexPreferences(Context context) {
    // Uses mode 4 on SDK 11 and above, and mode 0 below that.
    return context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 223), Build.VERSION.SDK_INT < 11 ? 0 : 4);
  }
}
