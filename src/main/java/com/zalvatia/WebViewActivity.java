/*
 * Hosts a web page in an immersive full-screen WebView and keeps a splash image over it until the
 * page signals it is ready. onCreate configures the WebView, attaches the page, chrome, download
 * and JavaScript-bridge clients, loads the URL taken from the launching Intent, and starts a
 * Handler poll that runs a script until its result matches an expected string. Either that match
 * or the page calling the bridge's startGame reveals the WebView. Back presses and the bridge's
 * exitGame use SdkBridge's exit flow when it reports support, otherwise a modal confirm dialog.
 * Load errors offer a reload of the original URL or app exit, and downloads are confirmed in a
 * dialog before being queued with DownloadManager.
 */
package com.zalvatia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import android.widget.ImageView;

import app.core.util.text.decode.StringDecoder;
import app.core.util.text.decode.StringDecoder2;
import app.sdk.lib.core.log.Logger;
import app.sdk.game.web.shell.R;
import app.sdk.bridge.SdkBridge;
import app.launch.navigation.ParcelItem;
import app.download.work.DownloadManager;

import java.math.BigDecimal;

public class WebViewActivity extends Activity {

    /**
     * Assigned in onCreate before any other member uses it; the handler, page client and bridge
     * all reach it through this field.
     */
    public WebView webView;
    /**
     * Shared by the back-press, load-error and exitGame dialogs, so it always holds whichever of
     * them was created last. Their negative or retry buttons dismiss through this field.
     */
    public AlertDialog dialog = null;
    /**
     * Holds the Intent extra read in onCreate. The error dialogs' retry buttons reload this value,
     * not the URL that failed.
     */
    public String url = "";
    /**
     * Splash image made visible in onCreate and hidden by showWebView once the page reports
     * readiness.
     */
    public ImageView loadingView;

    /**
     * Reveals the page and hides the splash in one posted Runnable, so the two visibility changes
     * happen together on the UI thread even when called from the JavaScript bridge thread. It does
     * nothing if webView is still null.
     */
    public void showWebView() {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // 显示webview控件
                    webView.setVisibility(View.VISIBLE);
                    //隐藏启动界面
                    loadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Created during activity construction, so it dispatches on the main thread's Looper; message
     * 1 is the only readiness-poll message it handles.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //判断消息发送者
            if (msg.what == 1) {
                //移除消息队列
                handler.removeMessages(1);
                //执行JS代码
                webView.evaluateJavascript(StringDecoder.decode(new byte[]{}, 75), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // value is the script result serialized as JSON, so a JavaScript string
                        // arrives wrapped in quotes and an undefined result arrives as the text
                        // null.
                        Logger.debug(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 96) + value);
                        // A match reveals the WebView and ends the poll; any other result
                        // schedules another check 300 ms later. This loop is the only path by
                        // which the handler stops posting messages.
                        if (value.equals(StringDecoder2.decode(new byte[]{}, 54))) {
                            showWebView();
                            handler.removeMessages(1);
                        } else {
                            handler.sendEmptyMessageDelayed(1, 300);
                        }
                    }
                });
            }
        }
    };

    /**
     * Divides width by height in decimal arithmetic, rounding half up to scale digits. Building
     * each BigDecimal from Double.toString keeps integer pixel counts exact instead of carrying
     * binary double error. A zero height makes divide throw ArithmeticException.
     */
    public double computeRatio(double width, double height, int scale) {
        BigDecimal bigDecimalWidth = new BigDecimal(Double.toString(width));
        BigDecimal bigDecimalHeight = new BigDecimal(Double.toString(height));
        // Example with scale 1: 1080 / 2340 = 0.4615… gives 0.5, while 1200 / 1600 = 0.75 rounds
        // half up to 0.8.
        return bigDecimalWidth.divide(bigDecimalHeight,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Back never falls through to the default finish; it either hands off to the SDK exit flow or
     * asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        if (SdkBridge.getInstance().isSupportExit()) {
            SdkBridge.getInstance().openExitGame();
        } else {
            // The positive button exits the application through SdkBridge; the negative button
            // only closes the dialog, leaving the page running.
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(StringDecoder2.decode(new byte[]{}, 75)).setMessage(StringDecoder.decode(new byte[]{}, 21)).setIcon(R.drawable.ic_launcher_background).setPositiveButton(StringDecoder.decode(new byte[]{}, 119), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SdkBridge.getInstance().applicationExit();
                }
            }).setNegativeButton(StringDecoder2.decode(new byte[]{}, 85), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            // Both calls together make the dialog modal, so the user must press one of its two
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        loadingView = findViewById(R.id.loading_image);
        //显示启动界面
        loadingView.setVisibility(View.VISIBLE);
        // All settings and clients below are applied before loadUrl, so the first page load
        // already runs with JavaScript, DOM storage and these clients in place.
        WebSettings webSettings = webView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用DOM存储API
        webSettings.setDomStorageEnabled(true);
        // 允许访问内容提供程序
        webSettings.setAllowContentAccess(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 允许来自文件URL的文件访问
        webSettings.setAllowFileAccessFromFileURLs(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDisplayZoomControls(false);
        // 混合内容按兼容模式：HTTPS 页面里的 HTTP 图片和媒体可加载，HTTP 脚本和框架不加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //启用安全浏览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        // Installs the clients that handle navigation and errors, JavaScript dialogs and
        // downloads; each is an inner class that reads and writes this activity's fields.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Exposes JsBridge's @JavascriptInterface methods to page scripts under the name returned
        // by StringDecoder2.decode.
        webView.addJavascriptInterface(new JsBridge(),StringDecoder2.decode(new byte[]{}, 24));
        // getStringExtra returns null when the launching Intent lacks the extra; the value is
        // logged and loaded as is.
        url = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 3));
        Logger.info(StringDecoder2.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 69) + url);
        webView.loadUrl(url);
        // The first readiness check runs one second after the load starts; later checks follow
        // every 300 ms from the handler.
        handler.sendEmptyMessageDelayed(1,1000);
        //判断是否为刘海屏(适配刘海屏)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            // Dividing the shorter side by the longer keeps the ratio at or below 1 in either
            // orientation. A 1080 by 2340 screen gives 0.5, below 0.8, so content extends into the
            // cutout. A 1200 by 1600 screen gives 0.8, so its window attributes stay unchanged.
            double computeRatio = widthPixels < heightPixels ? computeRatio(widthPixels, heightPixels,1) : computeRatio(heightPixels, widthPixels, 1);
            // 若宽高比小于0.8（宽高比保留1位小数），则认为是刘海屏
            if (computeRatio < 0.8) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // 配置内容延伸到刘海区
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                // The attributes object must be written back with setAttributes for the cutout
                // mode to take effect.
                getWindow().setAttributes(layoutParams);
            }
        } else {
            //全屏显示
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //设置全屏模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //全屏模式（不显示虚拟按键，也不显示状态栏）
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏底部系统栏
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏顶部通知栏
            );
        }
    }

    //自定义WebViewClient用于处理网页跳转(WebView设置)
    public class PageClient extends WebViewClient {
        //API 23以上可用的错误回调
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API 23 and later this overload receives every resource error. The base
            // WebViewClient forwards only main-frame errors to the older overload, and since this
            // override does not call super, the older overload is reached only on earlier
            // releases.
            Log.d(StringDecoder2.decode(new byte[]{}, 114),StringDecoder.decode(new byte[]{}, 189)+ error);
            // Failed images, scripts and other subresources are only logged; only a failure of the
            // page itself raises the dialog.
            if (!request.isForMainFrame()) {
                return;
            }
            // 弹出网络错误对话框
            dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(StringDecoder.decode(new byte[]{}, 253)).setMessage(StringDecoder2.decode(new byte[]{}, 189)).setIcon(R.drawable.ic_launcher_background).setPositiveButton(StringDecoder.decode(new byte[]{}, 53), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Retry reloads the activity's starting url, whatever page the WebView
                            // had navigated to.
                            webView.loadUrl(url);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(StringDecoder.decode(new byte[]{}, 223), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 应用程序退出
                            SdkBridge.getInstance().applicationExit();
                        }
                    })
                    .create();
            // Not cancelable by back or an outside touch, so the user must choose retry or exit.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the host handled the navigation. Because nothing is
            // loaded here, links and redirects the page starts are not followed, and the WebView
            // stays on its current page.
            Log.d(StringDecoder.decode(new byte[]{}, 252),StringDecoder2.decode(new byte[]{}, 63));
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only logs; showing the WebView is left to the readiness poll and the bridge.
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder.decode(new byte[]{}, 86),StringDecoder.decode(new byte[]{}, 88));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Logs only; reaching onPageFinished does not reveal the WebView.
            Log.d(StringDecoder.decode(new byte[]{}, 119),StringDecoder.decode(new byte[]{}, 183));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback; unlike the newer overload it has no main-frame check, so every
            // error it receives opens the retry-or-exit dialog.
            Log.d(StringDecoder.decode(new byte[]{}, 199),StringDecoder.decode(new byte[]{}, 212)+ description);
            dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(StringDecoder2.decode(new byte[]{}, 209)).setMessage(StringDecoder2.decode(new byte[]{}, 220)).setIcon(R.drawable.ic_launcher_background).setPositiveButton(StringDecoder2.decode(new byte[]{}, 7), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // As in the newer overload, url here is the activity field, because
                            // this method's parameters do not include one named url.
                            webView.loadUrl(url);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(StringDecoder.decode(new byte[]{}, 196), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SdkBridge.getInstance().applicationExit();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    //自定义WebChromeClient用于处理WebView的Chrome客户端操作(WebChromeClient)
    public class ChromeClient extends WebChromeClient {
        //用于处理WebView中的JavaScript Alert对话框
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Replaces the WebView's own alert dialog with a native one; returning true tells the
            // WebView not to show its own.
            Log.d(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 211)+message);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder2.decode(new byte[]{}, 69);
            String posBtnText = StringDecoder.decode(new byte[]{}, 103);
            // Title and button text start from one pair of strings and switch to the other pair
            // whenever the device language differs from the compared code.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 194))) {
                title = StringDecoder.decode(new byte[]{}, 17);
                posBtnText = StringDecoder2.decode(new byte[]{}, 177);
            }
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(posBtnText, null);
            // The key listener consumes every key, including back. Together with
            // setCancelable(false), this means only the positive button, whose null listener just
            // dismisses, can close the dialog.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(StringDecoder2.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 30) + keyCode + StringDecoder2.decode(new byte[]{}, 158) + event);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // Confirming right after show lets the page's alert() return at once, so page script
            // resumes while the dialog is still on screen.
            result.confirm();
            return true;
        }

        //更新WebView的进度（onProgressChanged）
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is only logged here; it does not drive the splash image.
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder2.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 28)+newProgress);
        }

        //用于获取网页标题（onReceivedTitle）
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(StringDecoder2.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 16)+title);
        }

        //用于接收文件上载
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView this client has taken the file request; no chooser
            // is opened here.
            Log.d(StringDecoder.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 132));
            return true;
        }
    }

    //自定义DownloadListener，用于处理文件下载 (DownloadListener)
    public class DownloadHandler implements DownloadListener {
        /**
         * URL of the most recent download request; the confirm button reads it when pressed, not
         * when the dialog was built.
         */
        public String downloadUrl;
        /**
         * Non-null only while a confirmation dialog is on screen, which keeps a second dialog from
         * stacking.
         */
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // Every download the page starts, whatever its type or size, goes through the
            // confirmation prompt first.
            promptDownload(url);
        }

        /**
         * When a prompt is already showing, a new request only replaces downloadUrl, so confirming
         * downloads the latest URL rather than the first.
         */
        public final void promptDownload(String url) {
            this.downloadUrl = url;
            if (dialog == null) {
                String title = StringDecoder2.decode(new byte[]{}, 13);
                String msg = StringDecoder2.decode(new byte[]{}, 236);
                String posBtnText = StringDecoder2.decode(new byte[]{}, 201);
                String negBtnText = StringDecoder.decode(new byte[]{}, 9);
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 55))) {
                    title = StringDecoder2.decode(new byte[]{}, 209);
                    msg = StringDecoder2.decode(new byte[]{}, 117);
                    posBtnText = StringDecoder2.decode(new byte[]{}, 16);
                    negBtnText = StringDecoder.decode(new byte[]{}, 229);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(posBtnText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(DownloadHandler.this, downloadUrl);
                                // Clearing the field lets the next download request build a fresh
                                // prompt.
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(negBtnText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining also clears the field so later requests are prompted
                                // again.
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // The dialog stays cancelable by back, even though outside touches
                                // are disabled below, and this listener keeps the field consistent
                                // on that path too.
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Fills a ParcelItem, then uses only its url and description for the queued task. The
         * description is picked by comparing the device language with a fixed code.
         */
        public final void downloadFile(String url) {
            ParcelItem info = new ParcelItem();
            info.rows = 0;
            info.align = 0;
            info.spacing = 1;
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 239))) {
                info.description = StringDecoder2.decode(new byte[]{}, 7);
            } else {
                info.description = StringDecoder.decode(new byte[]{}, 202);
            }
            info.url = url;
            info.count = 0;
            DownloadManager manager = DownloadManager.getInstance(WebViewActivity.this);

            DownloadManager.TaskInfo build = new DownloadManager.TaskInfo(info.url);
            // The task version is set to the chosen description. Its MIME type gets a fixed prefix
            // followed by System.currentTimeMillis(), so each request gets a different value.
            build.setVersion(info.description)
                    .setMimeType(StringDecoder2.decode(new byte[]{}, 47) + System.currentTimeMillis());
            // Queues the task with the DownloadManager singleton for this activity; the prompt was
            // already cleared by the button handler.
            manager.enqueue(build);

        }

        /**
         * Forwards its second argument to downloadFile on the given handler as the URL to fetch.
         */
        public static void startDownload(DownloadHandler DownloadHandler, String delay) {
            DownloadHandler.downloadFile(delay);
        }
    }

    //自定义JsBridge类: 实现WebView与JavaScript的通信
    public final class JsBridge {
        /**
         * WebView calls bridge methods on its own background thread, not the UI thread.
         */
        @JavascriptInterface
        public void startGame(){
            Logger.info(StringDecoder.decode(new byte[]{}, 9),StringDecoder.decode(new byte[]{}, 137));
            //显示WebView
            showWebView();
        }
        // 该方法是公有的注解方法,且不能为私有否则无法调用
        @JavascriptInterface
        public void moreGame(){
            Logger.info(StringDecoder.decode(new byte[]{}, 83),StringDecoder.decode(new byte[]{}, 86));
            // Delegates entirely to SdkBridge; nothing in the activity changes.
            SdkBridge.getInstance().openMoreGame();
        }
        @JavascriptInterface
        public void exitGame(){
            Logger.info(StringDecoder2.decode(new byte[]{}, 7),StringDecoder2.decode(new byte[]{}, 2));
            // Same choice as onBackPressed: the SDK exit flow when supported, otherwise a modal
            // confirmation stored in the shared dialog field.
            if (SdkBridge.getInstance().isSupportExit()) {
                SdkBridge.getInstance().openExitGame();
            } else {
                dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(StringDecoder2.decode(new byte[]{}, 72)).setMessage(StringDecoder2.decode(new byte[]{}, 4)).setIcon(R.drawable.ic_launcher_background).setPositiveButton(StringDecoder.decode(new byte[]{}, 138), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SdkBridge.getInstance().applicationExit();
                    }
                }).setNegativeButton(StringDecoder.decode(new byte[]{}, 66), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // This dialog is the activity field set just above; the listener's own
                        // parameter is named dialogInterface, so the field is not shadowed.
                        dialog.dismiss();
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

}
