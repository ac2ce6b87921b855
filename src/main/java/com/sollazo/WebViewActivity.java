/*
 * Hosts a WebView that loads a URL passed in the launching Intent. It shows a progress view while
 * pages load and an error panel when the main frame fails, and a tap on the error text reloads the
 * same URL. PageClient keeps URLs with either of two prefixes inside the WebView and hands every
 * other URL to an external activity. ChromeClient shows script alerts, fills the header title and
 * sends file-chooser requests through openFileChooser and onActivityResult using the shared
 * mFilePathCallback. Page script can call RewardBridge to set the activity result or close the
 * screen, and DownloadHandler asks for confirmation before queuing a download; errorstatus links
 * the error callbacks, onPageFinished and the retry listener.
 */
package com.sollazo;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.StringDecoder2;
import app.res.ids2.ResourceIds;
import app.launch.navigation.ParcelItem;
import app.download.work.DownloadManager;
import app.sdk.core.support.log.Logger;

import java.math.BigDecimal;

public class WebViewActivity extends Activity {
    /**
     * Request code that links the picker started by openFileChooser to the RESULT_OK branch of
     * onActivityResult.
     */
    private static final int REQUEST_FILE_PICKER = 0x9001;
    /**
     * Set without data by onFreegetButtonClick, and with the page's JSON attached by
     * RewardBridge.giveReward.
     */
    public static final int RESULT_REWARD = 0x2;
    /**
     * Set by RewardBridge.jumpTo together with the page's JSON; setting it does not close the
     * activity.
     */
    public static final int RESULT_JUMP = 0x3;
    public WebView webView;
    /**
     * Callback from onShowFileChooser, kept until onActivityResult answers it and then cleared.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    public View progressBar = null;
    public RelativeLayout errorLayout;
    public TextView errorText;
    /**
     * Latest load progress reported by ChromeClient.onProgressChanged, from 0 to 100.
     */
    public int progress ;
    /**
     * Becomes 1 after a main-frame load error and returns to 0 when the user retries;
     * onPageFinished reads it to show the error panel again.
     */
    public int errorstatus = 0;
    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(ResourceIds.IdGroupThree.activity_web);
        progressBar = findViewById(ResourceIds.ResourceIdConstants.progress_bar);
        errorLayout = findViewById(ResourceIds.ResourceIdConstants.error_layout);
        errorText = findViewById(ResourceIds.ResourceIdConstants.error_text);
        // The error panel starts hidden, and only the error callbacks and onPageFinished make it
        // visible.
        errorLayout.setVisibility(View.GONE);
        TextView free = findViewById(ResourceIds.ResourceIdConstants.free_text);
        // The label is optional in the layout, hence the null check; its text changes only when
        // the device language differs from the decoded code.
        if (free != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 199))) {
            free.setText(StringDecoder2.decode(new byte[]{}, 130));
        }
        webView = (WebView) findViewById(ResourceIds.ResourceIdConstants.web_view);
        WebSettings settings = webView.getSettings();
        // 启用 JavaScript
        settings.setJavaScriptEnabled(true);

        // 启用 DOM 存储
        settings.setDomStorageEnabled(true);

        // 允许访问 content:// URL
        settings.setAllowContentAccess(true);

        // 允许文件访问
        settings.setAllowFileAccess(true);

        // 禁止从文件 URL 访问其他文件 URL
        settings.setAllowFileAccessFromFileURLs(false);

        // 允许宽视图端口
        settings.setUseWideViewPort(true);

        // 设置布局算法为单列
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 允许 JavaScript 打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 使用概览模式加载
        settings.setLoadWithOverviewMode(true);

        // 隐藏缩放控件
        settings.setDisplayZoomControls(false);

        // 混合内容按兼容模式：HTTPS 页面里的 HTTP 图片和媒体可加载，HTTP 脚本和框架不加载
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 启用安全浏览
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);  // 启用安全浏览
        }

        // Three extras drive the screen: the URL to load, a back flag whose presence alone
        // matters, and the header title.
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 230));
        String back = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 84));
        String title = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 181));
        // Built-in pinch zoom is enabled for just two title values; every other title, and a
        // missing title, turns it off.
        if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder.decode(new byte[]{}, 4)) || title.equals(StringDecoder2.decode(new byte[]{}, 174)))) {
            settings.setBuiltInZoomControls(true);
        }else {
            settings.setBuiltInZoomControls(false);
        }
        int orientation = getResources().getConfiguration().orientation;

        // Landscape keeps the default text zoom, and portrait changes it only for one title.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Text zoom scales with screen width against an 860 px reference, rounded to two
            // decimals; for example 1080 px gives 1080/860 = 1.2558, rounded to 1.26, so zoom is
            // 315, while an 860 px screen gives 250.
            if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[]{}, 164))) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float screenWidth = metrics.widthPixels;
                float targetWidth = 860;
                double scale = new BigDecimal((screenWidth / targetWidth)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                settings.setTextZoom((int) (scale * 250));
            }
        }

        // With no URL the user sees a toast in one of two languages and the activity finishes;
        // finish() does not return, so the rest of onCreate still runs.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String lang =  getResources().getConfiguration().locale.getLanguage();
            if(lang.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 181))) {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 28), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, StringDecoder2.decode(new byte[]{}, 161), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        Logger.d(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 18) + url);

        // Retry handler: fades the tapped text in over 300 ms and hides the panel; it clears
        // errorstatus before reloading so the new load's onPageFinished does not bring the panel
        // back; an empty or null URL leaves only the panel hidden.
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                animator.setDuration(300);
                animator.start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        errorstatus = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        // Navigation, error and load-state events go to PageClient; alerts, progress, titles and
        // file choosing go to ChromeClient.
        webView.setWebViewClient(new PageClient());

        webView.setWebChromeClient(new ChromeClient());

        // 设置下载监听器
        webView.setDownloadListener(new DownloadHandler());

        // 添加 JavaScript 接口
        webView.addJavascriptInterface(new RewardBridge(), StringDecoder2.decode(new byte[]{}, 68));

        // With no title extra the layout's text stays until ChromeClient.onReceivedTitle puts the
        // page title in.
        if (title != null) {
            TextView view = findViewById(ResourceIds.ResourceIdConstants.title_text);
            view.setText(title);
        }
        // When the back extra is present, the back button is removed and the WebView is laid out
        // to fill the area below the title bar with no margins; this needs the WebView's parent to
        // be a RelativeLayout.
        if (back != null) {
            ImageButton backfree = (ImageButton) findViewById(ResourceIds.ResourceIdConstants.back_button);
            if (backfree != null) {
                ViewGroup parent = (ViewGroup) backfree.getParent();
                if (parent != null) {
                    parent.removeView(backfree);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, ResourceIds.ResourceIdConstants.title_bar);
                params.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(params);
            }
        }
    }

    /**
     * Keeps the progress view and error panel in step with page loads and decides which URLs leave
     * the WebView.
     */
    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 171));
            // Any new navigation hides a previous error panel.
            errorLayout.setVisibility(View.GONE);
            // URLs with either decoded prefix stay in the WebView; others open an activity built
            // from a decoded action and the parsed Uri, and if startActivity throws, the catch
            // returns false so the WebView tries the URL itself.
            if (url.startsWith(StringDecoder2.decode(new byte[]{}, 133)) || url.startsWith(StringDecoder2.decode(new byte[]{}, 244))) {
                return false; // Let the WebView handle these URLs
            }
            try {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 208), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * API 23+ variant: failures of sub-resources such as images or scripts are ignored, and
         * only a main-frame failure sets errorstatus and shows the panel.
         */
        @Override
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder2.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 155) + error);
            if (!request.isForMainFrame()) {
                return;
            }
            errorstatus = 1;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (view != null) {
                // Loads decoded URLs in place of the failed page before the panel is shown over
                // it.
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 40));
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 207) + StringDecoder2.decode(new byte[]{}, 173));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Older callback with no request details, so every error it reports is treated like a
         * main-frame failure.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 117) + description);
            errorstatus = 1;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 169));
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 211) + StringDecoder2.decode(new byte[]{}, 116));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Runs for every load, including those started by the error callbacks, so it hides the
         * panel; onPageFinished needs errorstatus to show the panel again afterwards.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder2.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 7));
            errorLayout.setVisibility(View.GONE);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 163));
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Shows the panel again after an error-time load finishes, because onPageStarted hid
            // it.
            if (errorstatus == 1 && errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces WebView's default handling of alerts, titles and file chooser requests, and records
     * load progress.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(StringDecoder.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 33) + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder2.decode(new byte[]{}, 210);
            String buttonText = StringDecoder.decode(new byte[]{}, 211);
            // Title and button text switch to the second decoded pair whenever the device language
            // differs from the decoded code.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 205))) {
                title = StringDecoder.decode(new byte[]{}, 60);
                buttonText = StringDecoder.decode(new byte[]{}, 223);
            }
            builder.setTitle(title).setMessage(message).setPositiveButton(buttonText, null);

            // 添加按键监听器
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(StringDecoder2.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 70) + keyCode + StringDecoder2.decode(new byte[]{}, 233) + event);
                    return true;
                }
            });

            builder.setCancelable(false);

            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress); // 调用父类方法
            Log.d(StringDecoder2.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 67) + newProgress);
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 46) + title);

            String titel = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 123));
            TextView view1 = findViewById(ResourceIds.ResourceIdConstants.title_text);
            if (titel == null || titel.length() == 0) {
                view1.setText(title);
            }
        }

        /**
         * Returning true promises the WebView that mFilePathCallback will be answered later;
         * fileChooserParams is not read, so the picker always uses the type fixed in
         * openFileChooser.
         */
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 177));
            mFilePathCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    /**
     * Opens the system picker; the result is delivered to {@link #onActivityResult}.
     */
    public final void openFileChooser() {
        // Action, category and MIME type are all decoded strings, and the chooser title is decoded
        // too.
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 133));
        intent.addCategory(StringDecoder.decode(new byte[]{}, 215));
        intent.setType(StringDecoder.decode(new byte[]{}, 40));
        Intent chooserIntent1 = Intent.createChooser(intent, StringDecoder2.decode(new byte[]{}, 166));
        startActivityForResult(chooserIntent1, REQUEST_FILE_PICKER);
    }

    /**
     * Under RESULT_OK the picker request gets a one-element array, and its Uri is null when no
     * data came back; RESULT_CANCELED answers null for any request code; any other result code
     * returns without answering or clearing the callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String message = StringDecoder2.decode(new byte[]{}, 81) + requestCode + StringDecoder2.decode(new byte[]{}, 40);
        Log.d(StringDecoder2.decode(new byte[]{}, 254), message);
        switch (resultCode) {
            case RESULT_OK: {
                if (requestCode != REQUEST_FILE_PICKER || mFilePathCallback == null) {
                    return;
                }
                Uri uri = intent == null ? null : intent.getData();
                mFilePathCallback.onReceiveValue(new Uri[]{uri});
                break;
            }
            case RESULT_CANCELED: {
                if (mFilePathCallback == null) {
                    return;
                }
                mFilePathCallback.onReceiveValue(null);
                break;
            }
            default:
                return;
        }

        // Clearing the callback here means the branches above answer each callback at most once.
        mFilePathCallback = null;
    }

    /**
     * Goes through onBackPressed, which finishes the activity rather than moving back in WebView
     * history.
     */
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Unlike giveReward, this reward result carries no Intent data.
     */
    public void onFreegetButtonClick(View view) {
        setResult(RESULT_REWARD);
        finish();
    }

    /**
     * Methods the page can call through the interface registered in onCreate; the two result
     * methods only set the result, so the result the caller receives is the last one set before
     * the activity finishes.
     */
    public final class RewardBridge {


        @JavascriptInterface
        public void goback() {
            // Closes the whole activity; no history navigation happens.
            onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String paramsJson) {
            Intent intent = new Intent();
            // The page's JSON is passed on as an opaque string under a decoded key, without
            // parsing.
            intent.putExtra(StringDecoder.decode(new byte[]{}, 141), paramsJson);
            setResult(RESULT_JUMP, intent);
        }

        @JavascriptInterface
        public void giveReward(String paramsJson) {
            Intent intent = new Intent();
            // Replaces any result set earlier, including one from jumpTo.
            intent.putExtra(StringDecoder.decode(new byte[]{}, 87), paramsJson);
            setResult(RESULT_REWARD, intent);
        }

    }

    /**
     * Shows at most one confirmation dialog at a time; resultUrl keeps the newest requested URL,
     * so confirming downloads the last URL asked for.
     */
    public class DownloadHandler implements DownloadListener {

        public Dialog dialog;

        public String resultUrl;

        @Override
        public void onDownloadStart(String url, String s1, String s2, String mimeType, long l) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            resultUrl = url;
            // While a dialog is open, a new request only replaces resultUrl.
            if (dialog != null) {
                return;
            }
            String content = StringDecoder2.decode(new byte[]{}, 198);// title
            String message = StringDecoder.decode(new byte[]{}, 139);
            String ok = StringDecoder2.decode(new byte[]{}, 21);
            String cancel = StringDecoder.decode(new byte[]{}, 120);
            // Every dialog string is replaced by a second set when the device language differs
            // from the decoded code.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 251))) {
                content = StringDecoder.decode(new byte[]{}, 116);
                message = StringDecoder2.decode(new byte[]{}, 243);
                ok = StringDecoder2.decode(new byte[]{}, 45);
                cancel = StringDecoder.decode(new byte[]{}, 73);
            }
            dialog = new AlertDialog.Builder(WebViewActivity.this)
                    .setTitle(content)
                    .setMessage(message)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            downloadFile(resultUrl);
                            // Each exit path (OK, cancel and back-key cancel) clears dialog so the
                            // next download can open a new one.
                            dialog = null;
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog = null;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog = null;
                        }
                    })
                    .show();

            // A touch outside does not dismiss the dialog, but the back key still cancels it
            // through the cancel listener, since the builder's default is cancelable.
            dialog.setCanceledOnTouchOutside(false);
        }


        // 下载文件
        public final void downloadFile(String url) {
            // Of these fields, only url and description are used later in this method.
            ParcelItem adInfo = new ParcelItem();
            adInfo.rows = 0;
            adInfo.align = 0;
            adInfo.spacing = 1;

            // A label in one of two languages, stored as the task's version.
            String name = StringDecoder2.decode(new byte[]{}, 208);
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (lang.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 86))) {
                name = StringDecoder.decode(new byte[]{}, 124);
            }
            adInfo.description = name;
            adInfo.url = url;
            adInfo.count = 0;
            DownloadManager downloadManager = DownloadManager.getInstance(WebViewActivity.this);
            DownloadManager.TaskInfo taskInfo = new DownloadManager.TaskInfo(adInfo.url);
            // The MIME-type field gets a decoded prefix plus the current time in milliseconds, so
            // each call produces a different value.
            taskInfo.setVersion(adInfo.description).setMimeType(StringDecoder2.decode(new byte[]{}, 56) + System.currentTimeMillis());
            // Hands the task to the DownloadManager singleton obtained for this activity.
            downloadManager.enqueue(taskInfo);
        }

    }

    // 处理按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity instead of going back in WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        // Every back path in this class ends here and finishes the activity directly.
        finish();
    }
}
