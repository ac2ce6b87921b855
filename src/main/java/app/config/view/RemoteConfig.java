/*
 * Holds app-wide settings read once from an XML asset, and builds the full-screen window setup and
 * splash view that those settings drive. loadConfig puts each direct child element of the XML root
 * into configMap as tag name to text. It then copies each entry into a typed field through
 * getConfigString and the three parse helpers, so a field keeps its default when its key is absent
 * or blank. getInstance hands out one shared object, and most methods read settings through
 * getInstance() rather than this, so they see that shared object's state. createSplashView
 * assembles the splash from those fields and from resolveDisplayMode, adding a badge whose click
 * goes through resolveText to showMessageDialog. loadConfig has to run before these reads, or
 * every read sees only the initial field values.
 */
package app.config.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appinfo.AppInfo;
import com.nativecfg.NativeConfig;

import app.debug.trigger.ActionRunner;
import app.lib.text.crypt.strings.StringCipher;
import app.lib.text.crypt.strings.StringDecoder;
import app.sdk.core.common.display.DensityUtil;
import app.display.cutout.util.DeviceUtils;
import app.sdk.core.common.util.HashUtil;
import app.display.cutout.util.Logger2;
import app.sdk.core.ui.R;
import app.core.startup.SdkBridge;
import app.sdk.core.ui.provider.ConfigProvider;
import app.diagnostics.ShareConfig;
import app.launch.core.main.widget.AutoSizeTextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemoteConfig {

    /**
     * Shared object, created lazily by getInstance; being public and non-final, it can also be
     * replaced or reset from outside, which changes what every getInstance() reader sees.
     */
    public static RemoteConfig instance;

    /**
     * Stays false unless loadConfig finds a parsable value; its fallback there is the literal
     * false, not the current value.
     */
    public boolean forceUpdate;
    public String title;
    public String firstLineLeft;
    /**
     * Zero until loaded; loadConfig also falls back to 0 when its key is blank.
     */
    public int adIndex;
    public String splashImage;
    /**
     * -16777216 is 0xFF000000, opaque black as an ARGB int, and it is also the fallback loadConfig
     * passes to parseHexOrDefault.
     */
    public int textColor = -16777216;
    /**
     * Only ever 0 or 1 after a load, chosen by a case-insensitive comparison in loadConfig.
     */
    public int scrollSpeed;
    /**
     * Stays null until loadConfig reaches the image-asset step; a present-but-empty value leaves
     * it at whatever it was before.
     */
    public String[] imageAssets;
    /**
     * loadConfig restores this same 3000 when its key is missing or blank, so the value is the
     * same before and after a load without that key.
     */
    public int splashDuration = 3000;
    /**
     * -1 is both the initial value and the fallback loadConfig uses.
     */
    public int retryCount = -1;
    public String userAgent;
    public String thirdLine;
    /**
     * -1 is a sentinel: createSplashView then uses its 30dp default bottom margin for the info
     * block instead of this value, which is otherwise used as raw pixels.
     */
    public int offsetY = -1;
    public String secondLineLeft;
    /**
     * Initially 0; loadConfig's fallback for it is the shared instance's current value, so a
     * missing key keeps whatever was there.
     */
    public int columnCount;
    public int itemCount;
    public String secondLineRight;
    public String firstLineRight;

    /**
     * One entry per direct child element of the XML root, keyed by tag name; a repeated tag name
     * overwrites the earlier entry because ArrayMap.put replaces values.
     */
    public ArrayMap<String, String> configMap = new ArrayMap<>();

    /**
     * The initial values of the flags below are also the fallbacks loadConfig passes to
     * getBooleanOrDefault, so a missing or blank key leaves each flag as declared here.
     */
    public boolean testMode = false;
    public boolean showBanner = true;
    public boolean enableClick = true;
    public boolean enableAnimation = true;
    public boolean skipSplashLayout = false;
    public boolean hideStatusBar = false;
    public boolean adaptCutout = true;
    public boolean showAd = false;
    public boolean fullscreen = true;
    public boolean showSplashInfo = false;
    public boolean showSplashTitle = true;
    /**
     * Set before parsing starts, so one call to loadConfig is all that ever runs, even if that
     * call fails partway.
     */
    public boolean loaded = false;
    public boolean showPreview = false;
    /**
     * Starts empty rather than null, so getDescText returns "" before any load; loadConfig also
     * falls back to "" here.
     */
    public String noticeText = "";
    public String hintText = "";
    public boolean showProgress = false;
    public boolean showExtraInfo = false;
    public boolean bootstrapEnabled = false;
    public boolean viaOpenApi = false;

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * All lookups in getConfigString and hasConfigKey go through this getter, so a map installed
     * by setConfigMap is what they read afterwards.
     */
    public ArrayMap<String, String> getConfigMap() {
        return configMap;
    }

    /**
     * Replaces the whole map; getConfigOrEmpty treats a null map as having no keys.
     */
    public void setConfigMap(ArrayMap<String, String> configMap) {
        this.configMap = configMap;
    }

    /**
     * Delegates to loadConfig, so a second attach of any application does nothing once the loaded
     * flag is set.
     */
    public void attachApplication(Application application) {
        loadConfig(application);
    }

    public boolean isBootstrapEnabled() {
        return bootstrapEnabled;
    }

    public boolean isViaOpenApi() {
        return viaOpenApi;
    }

    /**
     * Same value as getNoticeText: "" before loading, or whatever the notice key held.
     */
    public String getDescText() {
        return getNoticeText();
    }

    /**
     * Chooses an input, parses it as XML, fills configMap, then maps entries onto fields. A blank
     * provider value, or one equal to a fixed marker, opens a fixed bundled asset and parses it
     * as-is. Any other value names an asset whose lines are joined, decoded twice, logged and
     * re-encoded before parsing. Any exception in any step ends the method silently.
     */
    public void loadConfig(Context context) {
        if (loaded) {
            return;
        }
        // Setting the flag ahead of the try means even an unreadable or malformed file marks the
        // load done, and later calls return immediately without retrying.
        loaded = true;
        InputStream stream;
        try {
            // The asset name comes from ConfigProvider under a fixed key.
            String configFile = ConfigProvider.getInstance().getValue(StringDecoder.decode(new byte[]{}, 112));
            // Blank or marker value: the fixed asset is treated as plain XML and skips the
            // decoding below.
            if (TextUtils.isEmpty(configFile) || configFile.equals(StringCipher.decode(new byte[]{}, 255))) {
                stream = context.getAssets().open(StringCipher.decode(new byte[]{}, 214));
            } else {
                StringBuffer buffer = new StringBuffer();
                InputStreamReader streamReader = new InputStreamReader(context.getAssets().open(configFile));
                BufferedReader reader = new BufferedReader(streamReader);
                String line = null;
                // readLine drops line terminators, so the joined text reaching the decoder has no
                // line breaks; a file wrapped over several lines still decodes as one continuous
                // string.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                // The bundled config file is encoded twice.
                String content = new String(HashUtil.decode(new String(HashUtil.decode(buffer.toString()))));
                // The fully decoded content is logged before it is parsed.
                String tag = StringDecoder.decode(new byte[]{}, 242);
                String msg = StringDecoder.decode(new byte[]{}, 220) + content;
                Logger2.info(tag, msg);
                // The decoded text is turned back into bytes with a named charset so the DOM
                // parser can read it as a stream.
                stream = new ByteArrayInputStream(content.getBytes(StringCipher.decode(new byte[]{}, 26)));
            }
            // A default DocumentBuilderFactory; malformed XML throws here, the catch swallows it,
            // configMap stays empty and every field keeps its initial value.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
            Element root = document.getDocumentElement();
            if (root != null) {
                // Only the root's direct children are visited. Text and comment nodes are skipped
                // by the element check, and getTextContent joins all descendant text, so a nested
                // element contributes its text to its top-level parent's entry.
                NodeList nodeList = root.getChildNodes();
                if (nodeList != null) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            getConfigMap().put(
                                    nodeList.item(i).getNodeName(),
                                    nodeList.item(i).getTextContent());
                        }
                    }
                }

                // 0 when the stored value matches a fixed marker ignoring case, 1 for any other
                // stored value.
                setScrollSpeed(!getConfigString(StringCipher.decode(new byte[]{}, 127), "")
                        .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 55)) ? 1 : 0);
                // Boolean.parseBoolean returns true only for "true" in any case, so "TRUE" gives
                // true while "yes" or "1" give false. A blank value keeps the field's current
                // value.
                setTestMode(getBooleanOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 249), ""), testMode));
                // String settings fall back to "", so each one that this step reaches becomes
                // non-null even when its key is absent.
                setTitle(getConfigString(StringDecoder.decode(new byte[]{}, 238), ""));
                setSplashImage(getConfigString(StringDecoder.decode(new byte[]{}, 121), ""));
                setUserAgent(getConfigString(StringCipher.decode(new byte[]{}, 110), ""));
                setShowBanner(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 100), ""), showBanner));
                setEnableClick(getBooleanOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 29), ""), enableClick));
                setEnableAnimation(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 11), ""), enableAnimation));
                setSkipSplashLayout(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 43), ""), skipSplashLayout));
                setHideStatusBar(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 222), ""), hideStatusBar));
                setAdaptCutout(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 197), ""), adaptCutout));
                setShowAd(getBooleanOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 154), ""), showAd));
                setFullscreen(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 112), ""), fullscreen));
                // The setters run in order. If Integer.parseInt rejects a value, such as "3s" or "
                // 3000" with a space, the catch ends the load and every setting after the bad one
                // keeps its initial value.
                setSplashDuration(getIntOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 128), ""), 3000));
                // The fallback is read from the shared instance, not from this object; on that
                // instance a missing key leaves columnCount unchanged.
                setColumnCount(getIntOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 75), ""), getInstance().getColumnCount()));
                setAdIndex(getIntOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 75), ""), 0));
                setItemCount(getIntOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 96), ""), 0));
                setRetryCount(getIntOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 203), ""), -1));
                // Unlike the other flags, a blank value here resets forceUpdate to false instead
                // of keeping its current value.
                setForceUpdate(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 39), ""), false));
                setShowSplashInfo(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 183), ""), showSplashInfo));
                setShowSplashTitle(getBooleanOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 181), ""), showSplashTitle));
                setFirstLineLeft(getConfigString(StringDecoder.decode(new byte[]{}, 41), ""));
                setFirstLineRight(getConfigString(StringCipher.decode(new byte[]{}, 73), ""));
                setSecondLineLeft(getConfigString(StringCipher.decode(new byte[]{}, 62), ""));
                setSecondLineRight(getConfigString(StringCipher.decode(new byte[]{}, 35), ""));
                setThirdLine(getConfigString(StringCipher.decode(new byte[]{}, 14), ""));
                // Hex digits without a prefix. "FF336699" parses to 4281558681 and casts to
                // -13408615, an opaque color. Six digits such as "336699" give 0x00336699, whose
                // alpha is zero. A leading "#" makes parsing throw.
                setTextColor(parseHexOrDefault(getConfigString(StringDecoder.decode(new byte[]{}, 35), ""), -16777216));
                // A blank value restores the -1 sentinel, which createSplashView reads as "use the
                // default bottom margin".
                setOffsetY(getIntOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 198), ""), -1));
                setShowPreview(getBooleanOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 15), ""), showPreview));
                setShowProgress(getBooleanOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 77), ""), showProgress));
                setShowExtraInfo(getBooleanOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 215), ""), showExtraInfo));
                setNoticeText(getConfigString(StringDecoder.decode(new byte[]{}, 33), ""));
                setHintText(getConfigString(StringDecoder.decode(new byte[]{}, 132), ""));
                setPlaceholderCount(getIntOrDefault(getConfigString(StringCipher.decode(new byte[]{}, 112), ""), 0));
                setPlaceholderText(getConfigString(StringDecoder.decode(new byte[]{}, 4), ""));

                // When the checked key exists with any non-null value, even an empty one, the list
                // is read from the key below. An empty list value leaves imageAssets untouched.
                if (getConfigString(StringDecoder.decode(new byte[]{}, 88), null) != null) {
                    String assets = getConfigString(StringCipher.decode(new byte[]{}, 152), "");
                    if (!TextUtils.isEmpty(assets)) {
                        // String.split takes a regular expression, so the separator is matched as
                        // a pattern, and trailing empty items are dropped.
                        setImageAssets(assets.split(StringCipher.decode(new byte[]{}, 200)));
                    }
                } else {
                    // Without the checked key the list becomes an empty array rather than null.
                    setImageAssets(new String[]{});
                }
            }
        } catch (Exception e) {
            // A broken config keeps the remaining defaults.
        }
    }

    /**
     * A null or empty value returns the default; anything else goes to Boolean.parseBoolean, which
     * never throws.
     */
    public final boolean getBooleanOrDefault(String value, boolean defx) {
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return defx;
    }

    /**
     * A null or empty value returns the default. Otherwise Integer.parseInt throws
     * NumberFormatException for non-digits, surrounding spaces or values beyond the int range, and
     * callers in loadConfig rely on their catch.
     */
    public final int getIntOrDefault(String value, int defx) {
        if (!TextUtils.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        return defx;
    }

    /**
     * Parses up to 16 hex digits as a long, then keeps the low 32 bits, so "1FF000000" becomes
     * 0xFF000000. Anything longer than a long can hold, or any non-hex character, throws.
     */
    public final int parseHexOrDefault(String value, int defx) {
        if (!TextUtils.isEmpty(value)) {
            return (int) Long.parseLong(value, 16);
        }
        return defx;
    }

    /**
     * Returns the stored value only on KITKAT or later, and only when the key maps to a non-null
     * string. A key stored with a null value gives the default, and so does an older device, for
     * every key.
     */
    public final String getConfigString(String key, String defVal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getConfigMap().containsKey(key) && getConfigMap().get(key) != null) {
                return getConfigMap().get(key);
            }
        }
        return defVal;
    }

    /**
     * True under the same rule as getConfigString: KITKAT or later and a non-null value for the
     * key.
     */
    public boolean hasConfigKey(String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getConfigMap().containsKey(key) && getConfigMap().get(key) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike getConfigString, there is no SDK check here, and a null map or missing key gives "".
     * A key present with a null value returns that null.
     */
    public String getConfigOrEmpty(String key) {
        ArrayMap<String, String> map = this.configMap;
        if (map == null || !map.containsKey(key)) {
            return "";
        } else {
            return this.configMap.get(key);
        }
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSplashImage() {
        return splashImage;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public boolean isEnableAnimation() {
        return enableAnimation;
    }

    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
    }

    public boolean isSkipSplashLayout() {
        return skipSplashLayout;
    }

    public void setSkipSplashLayout(boolean skipSplashLayout) {
        this.skipSplashLayout = skipSplashLayout;
    }

    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    public boolean isAdaptCutout() {
        return adaptCutout;
    }

    public void setAdaptCutout(boolean adaptCutout) {
        this.adaptCutout = adaptCutout;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public void setSplashDuration(int splashDuration) {
        this.splashDuration = splashDuration;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int index) {
        this.adIndex = index;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isShowSplashInfo() {
        return showSplashInfo;
    }

    public void setShowSplashInfo(boolean showSplashInfo) {
        this.showSplashInfo = showSplashInfo;
    }

    public boolean isShowSplashTitle() {
        return showSplashTitle;
    }

    public void setShowSplashTitle(boolean showSplashTitle) {
        this.showSplashTitle = showSplashTitle;
    }

    public String getFirstLineLeft() {
        return firstLineLeft;
    }

    public void setFirstLineLeft(String firstLineLeft) {
        this.firstLineLeft = firstLineLeft;
    }

    public String getFirstLineRight() {
        return firstLineRight;
    }

    public void setFirstLineRight(String firstLineRight) {
        this.firstLineRight = firstLineRight;
    }

    public String getSecondLineLeft() {
        return secondLineLeft;
    }

    public void setSecondLineLeft(String secondLineLeft) {
        this.secondLineLeft = secondLineLeft;
    }

    public String getSecondLineRight() {
        return secondLineRight;
    }

    public void setSecondLineRight(String secondLineRight) {
        this.secondLineRight = secondLineRight;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public void setThirdLine(String thirdLine) {
        this.thirdLine = thirdLine;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isShowExtraInfo() {
        return showExtraInfo;
    }

    public void setShowExtraInfo(boolean showExtraInfo) {
        this.showExtraInfo = showExtraInfo;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setPlaceholderCount(int count) {}

    public void setPlaceholderText(String text) {}

    public String[] getImageAssets() {
        return imageAssets;
    }

    public void setImageAssets(String[] imageAssets) {
        this.imageAssets = imageAssets;
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    /**
     * Also the fallback text resolveText uses when the native lookup comes back empty.
     */
    public String getChannelName() {
        return ShareConfig.getInstance().getChannelName();
    }

    /**
     * Acts only when the shared instance's fullscreen flag is set. It adds the window's fullscreen
     * flag first, then the cutout mode if adaptCutout allows, and finally the immersive flags on
     * the decor view.
     */
    public void applyFullscreen(Activity activity) {
        if (getInstance().isFullscreen()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isAdaptCutout()) {
                applyDisplayCutout(activity);
            }
            hideSystemBars(activity);
        }
    }

    /**
     * Combines layout-stable, layout-fullscreen and layout-hide-navigation with the hide flags, so
     * content is laid out as if the bars were absent. IMMERSIVE_STICKY lets a swipe reveal the
     * bars temporarily, after which they hide again without app code.
     */
    public void hideSystemBars(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Only on API 28 and up, where layoutInDisplayCutoutMode exists. The screen's short side is
     * divided by its long side, so the result does not depend on orientation. A 1080×2340 screen
     * gives about 0.46, below 0.8, so the short-edges mode is applied; 1600×2000 gives exactly 0.8
     * and leaves the window unchanged.
     */
    public void applyDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {

            int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;

            String sizeText = StringDecoder.decode(new byte[]{}, 49)
                    + widthPixels + StringCipher.decode(new byte[]{}, 246) + heightPixels;
            Logger2.info(StringDecoder.decode(new byte[]{}, 53), sizeText);
            double shortSide;
            double longSide;
            if (widthPixels < heightPixels) {
                shortSide = widthPixels;
                longSide = heightPixels;
            } else {
                shortSide = heightPixels;
                longSide = widthPixels;
            }
            // The last argument, 1, is the scale passed to DeviceUtils.divideScaled; the result is
            // compared with 0.8 below.
            double ratio = DeviceUtils.divideScaled(shortSide, longSide, 1);
            String ratioText = StringDecoder.decode(new byte[]{}, 221) + ratio;
            Logger2.info(StringDecoder.decode(new byte[]{}, 106), ratioText);

            if (ratio < 0.8) {
                // Long screens draw into the display cutout area.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // The attributes object is edited and then handed back through setAttributes; that
                // call is what makes the window apply the new mode.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }

        }
    }

    /**
     * The value from NativeConfig takes priority; a blank one falls back to ShareConfig's mode. A
     * non-numeric native value makes Integer.parseInt throw out of this method, and
     * createSplashView does not catch it.
     */
    public int resolveDisplayMode() {
        String value = NativeConfig.queryAndLog(StringDecoder.decode(new byte[]{}, 212));
        int mode = 0;
        if (TextUtils.isEmpty(value)) {
            mode = ShareConfig.getInstance().getDisplayMode();
        } else {
            mode = Integer.parseInt(value);
        }
        return mode;
    }

    /**
     * Picks the text for the badge dialog. With mode 3 and a current mode other than 3, the string
     * resource is returned. Otherwise the native text is used, falling back to the channel name.
     * If that is still empty it returns the resource for mode 3, or the empty text for any other
     * mode. Example: mode 1 with both sources empty returns "", so the badge click shows nothing.
     */
    public String resolveText(Context context, int mode) {

        Logger2.debug(
                StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 120) + mode);
        // The mode is resolved afresh here, so it can differ from the mode captured when the badge
        // was built.
        int currentMode = getInstance().resolveDisplayMode();
        String text = "";
        if (mode == 3 && currentMode != mode) {
        } else {

            text = NativeConfig.queryAndLog(StringDecoder.decode(new byte[]{}, 172));
            if (TextUtils.isEmpty(text)) {
                text = getInstance().getChannelName();
            }
            Logger2.debug(
                    StringCipher.decode(new byte[]{}, 103), StringCipher.decode(new byte[]{}, 129) + text);
            if (mode == 3 && TextUtils.isEmpty(text)) {
            } else {
                return text;
            }
        }

        // Reached only in the two mode-3 cases that fall through the empty branches above.
        text = context.getResources().getString(R.string.badge_notice);
        return text;
    }


    /**
     * Shows a modal message that only the confirm button can close. The message box is capped at
     * half the screen height and scrolls, so 2000px of screen height gives a 1000px cap.
     */
    public void showMessageDialog(Context context, String message) {

        Dialog dialog = new Dialog(context, R.style.MessageDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        titleView.setText(context.getResources().getString(R.string.dialog_title));
        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        // Keeps the scrollbar visible, so a long message shows that it can be scrolled.
        messageView.setScrollbarFadingEnabled(false);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        messageView.setMaxHeight((int) (screenHeight * 0.5));
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(message);
        TextView confirmView = (TextView) view.findViewById(R.id.dialog_confirm);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300);
                animator.start();
                // Dismissal happens in the same click handler right after the animator starts; it
                // does not wait for the animation.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Neither the back key nor an outside tap closes the dialog, so the confirm listener is
        // the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The window size is set after show(): 80% of the screen width, so a 1080px-wide screen
        // gives 864px, with content-wrapping height.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        attributes.width = (int) (screenWidth * 0.8);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
    }

    /**
     * Same as the three-argument form with the mode badge allowed.
     */
    public View createSplashView(Context context, boolean blank) {
        return createSplashView(context, blank, true);
    }

    /**
     * Returns one of three results. blank gives a full-size black ImageView. A set
     * skipSplashLayout gives null. Otherwise the result is either an app-supplied layout found by
     * name, inflated untouched, or the bundled splash layout filled with image, info lines, badge
     * and version. Any non-null result gets the corner-tap touch listener.
     */
    public View createSplashView(Context context, boolean blank, boolean showBadge) {
        Logger2.info(StringCipher.decode(new byte[]{}, 57), StringCipher.decode(new byte[]{}, 152));
        View view = null;
        if (blank) {
            // -1 in both dimensions is MATCH_PARENT, and -16777216 is opaque black.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(-16777216);
            view = imageView;
        } else if (!getInstance().isSkipSplashLayout()) {
            // The scale type comes from manifest meta-data. Three fixed values map to FIT_CENTER,
            // FIT_XY and CENTER_CROP; any other value keeps FIT_XY.
            String scaleMode = DeviceUtils.getMetaData(context, StringCipher.decode(new byte[]{}, 167));
            ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
            if (scaleMode.equals(StringDecoder.decode(new byte[]{}, 22))) {
                type = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleMode.equals(StringCipher.decode(new byte[]{}, 105))) {
                type = ImageView.ScaleType.FIT_XY;
            } else if (scaleMode.equals(StringCipher.decode(new byte[]{}, 248))) {
                type = ImageView.ScaleType.CENTER_CROP;
            }
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no resource of that name and type exists in the app's
            // package. A positive id means the app's own layout replaces the bundled one, and none
            // of the setup below applies to it.
            int identifier = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 185),
                    StringCipher.decode(new byte[]{}, 243), packageName);
            if (identifier > 0) {
                view = View.inflate(context, identifier, null);
            } else {
                int splashLayout = R.layout.splash;
                if (splashLayout > 0) {
                    view = View.inflate(context, splashLayout, null);
                    // The layout must contain splash_image. Under FIT_XY the image is also
                    // stretched to MATCH_PARENT in both directions through FrameLayout params.
                    ImageView splashImageView = (ImageView) view.findViewById(R.id.splash_image);
                    splashImageView.setScaleType(type);
                    if (type == ImageView.ScaleType.FIT_XY) {
                        splashImageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    }
                    // A configured splash image is read from assets by that path. An IOException
                    // is printed and the image view stays empty.
                    if (!TextUtils.isEmpty(getInstance().getSplashImage())) {
                        try {
                            InputStream stream = context.getAssets().open(getInstance().getSplashImage());
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            splashImageView.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no configured image, the fallback drawable is picked by the same
                        // short-over-long 0.8 threshold used for the cutout: 1080×2340 gives about
                        // 0.46 and selects splash_long.
                        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                        String sizeText = StringDecoder.decode(new byte[]{}, 135) + widthPixels
                                + StringDecoder.decode(new byte[]{}, 88) + heightPixels;
                        Logger2.info(StringDecoder.decode(new byte[]{}, 23), sizeText);
                        double ratio;
                        if (widthPixels < heightPixels) {
                            ratio = DeviceUtils.divideScaled(widthPixels, heightPixels, 1);
                        } else {
                            ratio = DeviceUtils.divideScaled(heightPixels, widthPixels, 1);
                        }
                        String ratioText = StringCipher.decode(new byte[]{}, 49) + ratio;
                        Logger2.info(StringCipher.decode(new byte[]{}, 251), ratioText);
                        int imageRes;
                        if (ratio < 0.8) {
                            imageRes = R.drawable.splash_long;
                        } else {
                            imageRes = R.drawable.splash_default;
                        }
                        if (imageRes > 0) {
                            splashImageView.setImageResource(imageRes);
                        }
                    }
                    // The info block's params are cast to FrameLayout.LayoutParams, so its parent
                    // in the layout has to be a FrameLayout. Margins are in pixels: at density 3,
                    // 6dp becomes 18px and 30dp becomes 90px.
                    LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.splash_info);
                    int sideMargin = DensityUtil.dip2px(context, 6.0F);
                    int bottomMargin = DensityUtil.dip2px(context, 30.0F);
                    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which gets 14sp text;
                    // any other orientation gets 12sp.
                    int textSize = context.getResources().getConfiguration().orientation == 2 ? 14 : 12;
                    // Everything up to the version text runs only when showSplashInfo is set;
                    // otherwise the info block keeps whatever the inflated layout put in it.
                    if (getInstance().isShowSplashInfo()) {
                        // A configured offsetY replaces the 30dp default as the bottom margin and
                        // is used directly as pixels.
                        if (getInstance().getOffsetY() != -1) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                            layoutParams.setMargins(sideMargin, 0, sideMargin, getInstance().getOffsetY());
                            infoLayout.setLayoutParams(layoutParams);
                        } else {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                            layoutParams.setMargins(sideMargin, 0, sideMargin, bottomMargin);
                            infoLayout.setLayoutParams(layoutParams);
                        }
                        TextView titleView = new TextView(context);
                        titleView.setMaxLines(1);
                        // Gravity 17 is Gravity.CENTER, typeface style 1 is BOLD, and unit 2 in
                        // setTextSize is COMPLEX_UNIT_SP.
                        titleView.setGravity(17);
                        titleView.setTypeface(Typeface.defaultFromStyle(1));
                        titleView.setTextColor(context.getResources().getColor(android.R.color.black));
                        titleView.setText(context.getResources().getString(R.string.splash_title));
                        titleView.setTextSize(2, 16.0F);

                        // Auto-sizing runs between 8dp and 14dp, converted to pixels. The view
                        // starts GONE, and 100 after being posted it copies titleView's
                        // visibility, so it ends up matching the title.
                        AutoSizeTextView firstTextView = new AutoSizeTextView(context);
                        firstTextView.setMaxLines(1);
                        firstTextView.setGravity(17);
                        firstTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                        firstTextView.setmMaxTextSize(DensityUtil.dip2px(context, 14.0F));
                        firstTextView.setmMinTextSize(DensityUtil.dip2px(context, 8.0F));
                        firstTextView.setmMargin(DensityUtil.dip2px(context, 6.0F));
                        firstTextView.setVisibility(View.GONE);
                        float size = textSize;
                        firstTextView.setTextSize(2, size);
                        firstTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                firstTextView.setVisibility(titleView.getVisibility());
                            }
                        }, 100L);

                        AutoSizeTextView secondTextView = new AutoSizeTextView(context);
                        secondTextView.setMaxLines(1);
                        secondTextView.setGravity(17);
                        secondTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                        secondTextView.setmMaxTextSize(DensityUtil.dip2px(context, 14.0F));
                        secondTextView.setmMinTextSize(DensityUtil.dip2px(context, 8.0F));
                        secondTextView.setmMargin(DensityUtil.dip2px(context, 6.0F));
                        secondTextView.setVisibility(View.GONE);
                        secondTextView.setTextSize(2, size);
                        secondTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                secondTextView.setVisibility(titleView.getVisibility());
                            }
                        }, 100L);

                        // The three info-line views start with default visibility and are forced
                        // VISIBLE after the delay. The GONE set further down applies only to lines
                        // that are never added to the layout.
                        AutoSizeTextView firstLineView = new AutoSizeTextView(context);
                        firstLineView.setMaxLines(1);
                        firstLineView.setGravity(17);
                        firstLineView.setTextColor(context.getResources().getColor(android.R.color.black));
                        firstLineView.setmMaxTextSize(DensityUtil.dip2px(context, 14.0F));
                        firstLineView.setmMinTextSize(DensityUtil.dip2px(context, 8.0F));
                        firstLineView.setmMargin(DensityUtil.dip2px(context, 6.0F));
                        firstLineView.setTextSize(2, size);
                        firstLineView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                firstLineView.setVisibility(View.VISIBLE);
                            }
                        }, 100L);

                        AutoSizeTextView secondLineView = new AutoSizeTextView(context);
                        secondLineView.setMaxLines(1);
                        secondLineView.setGravity(17);
                        secondLineView.setTextColor(context.getResources().getColor(android.R.color.black));
                        secondLineView.setmMaxTextSize(DensityUtil.dip2px(context, 14.0F));
                        secondLineView.setmMinTextSize(DensityUtil.dip2px(context, 8.0F));
                        secondLineView.setmMargin(DensityUtil.dip2px(context, 6.0F));
                        secondLineView.setTextSize(2, size);
                        secondLineView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                secondLineView.setVisibility(View.VISIBLE);
                            }
                        }, 100L);

                        AutoSizeTextView thirdLineView = new AutoSizeTextView(context);
                        thirdLineView.setMaxLines(1);
                        thirdLineView.setGravity(17);
                        thirdLineView.setTextColor(context.getResources().getColor(android.R.color.black));
                        thirdLineView.setmMaxTextSize(DensityUtil.dip2px(context, 14.0F));
                        thirdLineView.setmMinTextSize(DensityUtil.dip2px(context, 8.0F));
                        thirdLineView.setmMargin(DensityUtil.dip2px(context, 6.0F));
                        thirdLineView.setTextSize(2, size);
                        thirdLineView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                thirdLineView.setVisibility(View.VISIBLE);
                            }
                        }, 100L);

                        // The length of this reference text is the yardstick for centring the info
                        // lines with padding.
                        String reference = context.getResources().getString(R.string.splash_text_first);
                        firstTextView.setText(reference);
                        secondTextView.setText(R.string.splash_text_second);

                        // Each info line is padded on both sides to roughly the width of the reference text;
                        // letters and digits count as half a unit, other characters as one.
                        String firstLine = getInstance().getFirstLineLeft()
                                + StringDecoder.decode(new byte[]{}, 52) + getInstance().getFirstLineRight();
                        // Character.isDigit also accepts non-ASCII digits at half a unit, while
                        // accented or CJK letters count as a full unit. Example: "Ver 2" has three
                        // letters (1.5), a space (1) and a digit (0.5), 3.0 in all. A 10-character
                        // reference then gives (10−3)/2+1 = 4.5, truncated to 4 pads on each side.
                        if (!TextUtils.isEmpty(firstLine)) {
                            int length = firstLine.length();
                            float width = 0.0F;
                            while (--length >= 0) {
                                char charAt = firstLine.charAt(length);
                                if (!Character.isDigit(charAt) && (charAt < 'A' || charAt > 'Z')
                                        && (charAt < 'a' || charAt > 'z')) {
                                    width += 1.0F;
                                    continue;
                                }
                                width = (float) (width + 0.5);
                            }
                            // Lines at least as wide as the reference text are shown unpadded.
                            if (reference.length() > width) {
                                int padCount = (int) ((reference.length() - width) / 2.0F + 1.0F);
                                if (padCount > 0) {
                                    StringBuffer buffer = new StringBuffer();
                                    for (int j = 0; j < padCount; j++) {
                                        buffer.append(StringDecoder.decode(new byte[]{}, 1));
                                    }
                                    firstLineView.setText(buffer.toString() + firstLine + buffer.toString());
                                } else {
                                    firstLineView.setText(firstLine);
                                }
                            } else {
                                firstLineView.setText(firstLine);
                            }
                        }
                        String secondLine = getInstance().getSecondLineLeft()
                                + StringCipher.decode(new byte[]{}, 80) + getInstance().getSecondLineRight();
                        if (!TextUtils.isEmpty(secondLine)) {
                            int length = secondLine.length();
                            float width = 0.0F;
                            while (--length >= 0) {
                                char charAt = secondLine.charAt(length);
                                if (!Character.isDigit(charAt) && (charAt < 'A' || charAt > 'Z')
                                        && (charAt < 'a' || charAt > 'z')) {
                                    width += 1.0F;
                                    continue;
                                }
                                width = (float) (width + 0.5);
                            }
                            if (reference.length() > width) {
                                int padCount = (int) ((reference.length() - width) / 2.0F + 1.0F);
                                if (padCount > 0) {
                                    StringBuffer buffer = new StringBuffer();
                                    for (int j = 0; j < padCount; j++) {
                                        buffer.append(StringDecoder.decode(new byte[]{}, 224));
                                    }
                                    // Unlike the first and third lines, the padded string is
                                    // written back into secondLine, so a single setText below
                                    // covers both the padded and the unpadded case.
                                    secondLine = buffer.toString() + secondLine + buffer.toString();
                                }
                            }
                            secondLineView.setText(secondLine);
                        }
                        String thirdLineText = getInstance().getThirdLine();
                        if (!TextUtils.isEmpty(thirdLineText)) {
                            int length = thirdLineText.length();
                            float width = 0.0F;
                            while (--length >= 0) {
                                char charAt = thirdLineText.charAt(length);
                                if (!Character.isDigit(charAt) && (charAt < 'A' || charAt > 'Z')
                                        && (charAt < 'a' || charAt > 'z')) {
                                    width += 1.0F;
                                    continue;
                                }
                                width = (float) (width + 0.5);
                            }
                            if (reference.length() > width) {
                                int padCount = (int) ((reference.length() - width) / 2.0F + 1.0F);
                                // The computed pad count is logged for the third line only.
                                String padText = StringCipher.decode(new byte[]{}, 53) + padCount;
                                Logger2.debug(StringCipher.decode(new byte[]{}, 77), padText);
                                if (padCount > 0) {
                                    StringBuffer buffer = new StringBuffer();
                                    for (int j = 0; j < padCount; j++) {
                                        buffer.append(StringDecoder.decode(new byte[]{}, 196));
                                    }
                                    thirdLineView.setText(buffer.toString() + thirdLineText + buffer.toString());
                                } else {
                                    thirdLineView.setText(thirdLineText);
                                }
                            } else {
                                thirdLineView.setText(thirdLineText);
                            }
                        }
                        // The configured color overrides the black set when each view was created,
                        // on all six text views.
                        titleView.setTextColor(getInstance().getTextColor());
                        firstTextView.setTextColor(getInstance().getTextColor());
                        secondTextView.setTextColor(getInstance().getTextColor());
                        firstLineView.setTextColor(getInstance().getTextColor());
                        secondLineView.setTextColor(getInstance().getTextColor());
                        thirdLineView.setTextColor(getInstance().getTextColor());
                        int titleVisibility;
                        // The title and both reference texts share one visibility: shown only when
                        // the first reference text is non-empty and showSplashTitle is set.
                        if (firstTextView.getText().length() > 0 && getInstance().isShowSplashTitle()) {
                            titleVisibility = View.VISIBLE;
                        } else {
                            titleVisibility = View.GONE;
                        }
                        titleView.setVisibility(titleVisibility);
                        firstTextView.setVisibility(titleVisibility);
                        secondTextView.setVisibility(titleVisibility);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        // Clears any children that came with the inflated layout, so the order
                        // below is exactly badge, title, two reference texts, then whichever info
                        // lines have content.
                        infoLayout.removeAllViews();
                        // Modes 1 to 3 each pick their own badge drawable, and any other mode
                        // hides the badge; a non-numeric native mode throws from here.
                        int mode = getInstance().resolveDisplayMode();
                        ImageView badgeView = new ImageView(context);
                        if (mode == 1) {
                            badgeView.setVisibility(View.VISIBLE);
                            badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.mode_badge_first));
                        } else if (mode == 2) {
                            badgeView.setVisibility(View.VISIBLE);
                            badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.mode_badge_second));
                        } else if (mode == 3) {
                            badgeView.setVisibility(View.VISIBLE);
                            badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.mode_badge_third));
                        } else {
                            badgeView.setVisibility(View.GONE);
                        }
                        // Passing showBadge as false hides the badge whatever the mode, though it
                        // is still added to the layout.
                        if (!showBadge) {
                            badgeView.setVisibility(View.GONE);
                        }
                        badgeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The mode captured at build time is passed in, and resolveText
                                // compares it against a freshly resolved mode at click time.
                                String text = RemoteConfig.this.resolveText(context, mode);
                                if (!TextUtils.isEmpty(text)) {
                                    RemoteConfig.this.showMessageDialog(context, text);
                                }
                            }
                        });
                        // The badge is 40×50dp with a 20dp bottom margin; gravity 1 is
                        // CENTER_HORIZONTAL within the vertical list.
                        int badgeWidth = DensityUtil.dip2px(context, 40.0F);
                        int badgeHeight = DensityUtil.dip2px(context, 50.0F);
                        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(badgeWidth, badgeHeight);
                        badgeParams.bottomMargin = DensityUtil.dip2px(context, 20.0F);
                        badgeParams.gravity = 1;
                        infoLayout.addView(badgeView, badgeParams);
                        infoLayout.addView(titleView, params);
                        infoLayout.addView(firstTextView, params);
                        infoLayout.addView(secondTextView, params);
                        // A line is added only when at least one of its two sides is non-empty;
                        // otherwise it is hidden and left out of the layout.
                        if (TextUtils.isEmpty(getInstance().getFirstLineLeft())
                                && TextUtils.isEmpty(getInstance().getFirstLineRight())) {
                            firstLineView.setVisibility(View.GONE);
                        } else {
                            Logger2.debug(StringDecoder.decode(new byte[]{}, 65),
                                    StringCipher.decode(new byte[]{}, 126));
                            infoLayout.addView(firstLineView, params);
                        }
                        if (TextUtils.isEmpty(getInstance().getSecondLineLeft())
                                && TextUtils.isEmpty(getInstance().getSecondLineRight())) {
                            secondLineView.setVisibility(View.GONE);
                        } else {
                            infoLayout.addView(secondLineView, params);
                        }
                        if (!TextUtils.isEmpty(getInstance().getThirdLine())) {
                            infoLayout.addView(thirdLineView, params);
                        } else {
                            thirdLineView.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs for the bundled layout whether or not the info block was built, and the
                // layout has to contain splash_version. An empty version text hides that view.
                String versionText = AppInfo.getVersionText();
                TextView versionView = (TextView) view.findViewById(R.id.splash_version);
                int visibility;
                if (!TextUtils.isEmpty(versionText)) {
                    versionView.setText(versionText);
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                versionView.setVisibility(visibility);
            }
        }
        // Returning true consumes every touch that reaches the root view itself; the badge still
        // gets clicks first, because child views are dispatched before the parent's listener.
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                // Each view keeps its own counter, so a newly built splash starts counting from
                // zero again.
                public int tapCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN counts. Coordinates are view-local pixels, so the 200px
                    // corner covers less physical area on denser screens. A tap outside the corner
                    // neither adds to nor resets the count, so corner taps need not be
                    // consecutive.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        // The count is logged before this tap's increment.
                        String countText = StringDecoder.decode(new byte[]{}, 205) + this.tapCount;
                        Logger2.info(StringDecoder.decode(new byte[]{}, 177), countText);
                        // Three taps near the top-left corner run the hidden action once.
                        if (x < 200.0F && y < 200.0F && ++this.tapCount >= 3) {
                            // After dropping the counter to -1000, 1003 more corner taps would be
                            // needed to reach 3 again.
                            this.tapCount = -1000;
                            try {
                                // A failure inside the action is caught and printed, and the debug
                                // info below is logged either way.
                                ActionRunner.run(SdkBridge.getInstance().getHost());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String infoText = StringDecoder.decode(new byte[]{}, 80) + AppInfo.getDebugInfo();
                            Logger2.info(StringDecoder.decode(new byte[]{}, 14), infoText);
                        }
                    }
                    return true;
                }
            });
        }
        return view;
    }
}
