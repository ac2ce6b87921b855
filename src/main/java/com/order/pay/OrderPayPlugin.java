/*
 * Routes a payment request to one of two other plugins, found by codes 11 and 10, and lets the
 * user choose between them when both are ready. handleRequest builds a PayNoticeDialog, wires its
 * close view and its primary and secondary buttons, and counts how many of the two plugins report
 * isFinished(). With two ready it shows the dialog, with one it hands the request straight to that
 * plugin, and with none it fails with result code -2. Close presses, channel presses and the
 * dialog's display each send an analytics event through PluginManager, built from OrderManager's
 * temporary order info. handleRequest does nothing useful until isFinished() is true, which
 * isSupported checks first and follows with finish() once startDefault succeeds.
 */
package com.order.pay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.appinfo.AppInfo;
import com.payreport.PayReporter;
import com.plugin.or.PluginBase;
import com.sdk.plugin.PluginManager;

import sdk.base.common.util.strings.StringCipher;
import sdk.base.common.util.strings.StringDecoder;
import app.core.startup.SdkBridge;
import sdk.pay.common.util.log.PayLog;
import sdk.pay.order.core.OrderManager;
import sdk.pay.order.core.PayNoticeDialog;
import sdk.pay.order.core.PayRequest;
import app.ui.dialog.PaySdk;

import java.util.HashMap;
import java.util.Map;

public class OrderPayPlugin extends PluginBase {

    public static final String sourceTag = null;
    public static final int TYPE_ORDER_LIST = 13;
    /**
     * Set as the source on both child requests built in handleRequest, marking them as coming from
     * the dialog.
     */
    public static final int TYPE_PAY_DIALOG = 2;

    @Override
    public int getVersionCode() {
        // Returned as a literal and not tied to TYPE_ORDER_LIST, even though both are 13.
        return 13;
    }

    /**
     * A plugin that is already finished answers true without calling startDefault again. Otherwise
     * a successful startDefault passes this plugin to PaySdk's notifyOrderListener and calls
     * finish() before answering true. A failed start answers false and skips finish().
     */
    @Override
    public boolean isSupported(Context activity) {
        if (isFinished()) {
            return true;
        }
        if (startDefault(activity)) {
            PaySdk.getSdkInstance().notifyOrderListener(this);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public String getPluginId() {
        // Decoded again on every call; nothing is cached.
        return StringDecoder.decode(new byte[]{}, 114);
    }

    @Override
    public int getPriority() {
        // Fixed priority, independent of the request or of start-up state.
        return 2;
    }

    @Override
    public void handleRequest(final Activity context, final PayRequest pay) {
        // An unfinished plugin fails the request at once with code -2 and dispatches it, without
        // building any dialog or looking up the channel plugins.
        if (!isFinished()) {
            pay.setResultCode(-2);
            dispatchResult(pay);
            return;
        }
        pay.getPayType();
        // The amount is what the dialog constructor receives as its type argument, next to the
        // order id.
        final int type = pay.getAmount();
        // validate runs before the order id is read and before the request is copied into a map,
        // so both see the validated request.
        pay.validate();
        final String orderId = pay.getOrderId();
        // Taken once, so each child request built below starts from the same string parameters as
        // the original.
        final HashMap<String, String> payParams = PayRequest.toMap(pay);
        // Built on the SdkBridge context rather than on the Activity passed in; that Activity is
        // used only when the request is handed to a single ready plugin.
        final PayNoticeDialog noticeDialog = new PayNoticeDialog(SdkBridge.instance().getContext(), type, orderId);
        // Back presses and outside touches cannot dismiss it. It leaves the screen only through a
        // close handler or the result listeners set on the two channel plugins.
        noticeDialog.setCancelable(false);
        noticeDialog.setTitle(StringDecoder.decode(new byte[]{}, 60));
        // With no window, no close handler is attached at all. The channel buttons below are still
        // wired.
        if (noticeDialog.getWindow() != null) {
            // The close view is found by resource name inside the app's package. If no ImageButton
            // turns up, the ImageView lookup below is tried instead.
            ImageButton btnClose = (ImageButton) noticeDialog.getWindow().findViewById(SdkBridge.instance().getContext()
                    .getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 184), AppInfo.packageName()));
            if (btnClose != null) {
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is sent only when temporary order info exists and is
                        // non-empty. It carries the app version, the channel id and six values
                        // copied from that info under new keys. A null or empty map skips only the
                        // event, not the result or the dismiss.
                        HashMap<String, String> orderInfo = OrderManager.getInstance().getOrderTempInfo();
                        if (orderInfo != null && !orderInfo.isEmpty()) {
                            HashMap param = new HashMap<>();
                            String versionName = AppInfo.getAppVersion();
                            param.put(StringCipher.decode(new byte[]{}, 228), versionName);
                            String channelId = AppInfo.getChannelId();
                            param.put(StringDecoder.decode(new byte[]{}, 139), channelId);
                            String firstValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 245));
                            param.put(StringCipher.decode(new byte[]{}, 19), firstValue);
                            String secondValue = orderInfo.get(StringCipher.decode(new byte[]{}, 98));
                            param.put(StringCipher.decode(new byte[]{}, 206), secondValue);
                            String thirdValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 179));
                            param.put(StringDecoder.decode(new byte[]{}, 74), thirdValue);
                            String fourthValue = orderInfo.get(StringCipher.decode(new byte[]{}, 61));
                            param.put(StringCipher.decode(new byte[]{}, 57), fourthValue);
                            String fifthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 39));
                            param.put(StringDecoder.decode(new byte[]{}, 143), fifthValue);
                            String sixthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 40));
                            param.put(StringDecoder.decode(new byte[]{}, 27), sixthValue);
                            PluginManager.getInstance().event(SdkBridge.instance().getContext(), StringCipher.decode(new byte[]{}, 111), param);
                        }
                        // Result code 2 is dispatched on every close press, whether or not an
                        // event was sent, and only then is the dialog dismissed.
                        pay.setResultCode(2);
                        dispatchResult(pay);
                        noticeDialog.dismiss();
                    }
                });
            }else {
                // This fallback mirrors the ImageButton handler: the same optional event, result
                // code 2 and dismiss. It also logs twice, once when the handler is attached and
                // once on each press.
                ImageView closeBtn = (ImageView) noticeDialog.getWindow().findViewById(SdkBridge.instance().getContext().getResources().getIdentifier(StringCipher.decode(new byte[]{}, 11), StringCipher.decode(new byte[]{}, 153), AppInfo.packageName()));
                PayLog.log(StringCipher.decode(new byte[]{}, 84),StringCipher.decode(new byte[]{}, 204));
                if(closeBtn != null) {
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayLog.log(StringCipher.decode(new byte[]{}, 255),StringDecoder.decode(new byte[]{}, 220));
                            HashMap<String, String> orderInfo = OrderManager.getInstance().getOrderTempInfo();
                            if (orderInfo != null && !orderInfo.isEmpty()) {
                                HashMap param = new HashMap<>();
                                String versionName = AppInfo.getAppVersion();
                                param.put(StringCipher.decode(new byte[]{}, 240), versionName);
                                String channelId = AppInfo.getChannelId();
                                param.put(StringDecoder.decode(new byte[]{}, 192), channelId);
                                String firstValue = orderInfo.get(StringCipher.decode(new byte[]{}, 29));
                                param.put(StringCipher.decode(new byte[]{}, 122), firstValue);
                                String secondValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 157));
                                param.put(StringCipher.decode(new byte[]{}, 126), secondValue);
                                String thirdValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 180));
                                param.put(StringDecoder.decode(new byte[]{}, 180), thirdValue);
                                String fourthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 72));
                                param.put(StringCipher.decode(new byte[]{}, 245), fourthValue);
                                String fifthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 0));
                                param.put(StringCipher.decode(new byte[]{}, 22), fifthValue);
                                String sixthValue = orderInfo.get(StringCipher.decode(new byte[]{}, 149));
                                param.put(StringCipher.decode(new byte[]{}, 175), sixthValue);
                                PluginManager.getInstance().event(SdkBridge.instance().getContext(), StringCipher.decode(new byte[]{}, 155), param);
                            }
                            pay.setResultCode(2);
                            dispatchResult(pay);
                            noticeDialog.dismiss();
                        }
                    });
                }
            }
        }
        // Code 11 is wired to the primary button and code 10 to the secondary one. Either plugin
        // may be missing, and a missing one simply counts as not ready.
        final PluginBase wapPlugin = PaySdk.getSdkInstance().findPluginByCode(11);

        if (wapPlugin != null) {
            // Both listeners only dismiss the dialog and never call dispatchResult here.
            // Delivering the payment result is left to the child plugin's own flow.
            wapPlugin.setResultListener(new ResultListener() {
                @Override
                public void onResult(PayRequest result) {
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                }
            });
        }
        PluginBase scanPlugin =
                PaySdk.getSdkInstance().findPluginByCode(10);
        if (scanPlugin != null) {
            scanPlugin.setResultListener(new ResultListener() {
                @Override
                public void onResult(PayRequest result) {
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                }
            });
        }
        // count is the number of ready channels. When count ends at 1, lastPayType holds that
        // channel's code. For example, wap ready and scan not gives count 1 and lastPayType 11.
        // Wap not ready and scan ready resets lastPayType to 0, then sets it to 10. Neither ready
        // gives count 0 and lastPayType 0.
        int count = 0;
        int lastPayType = 11;
        // The progress is copied from the original request before either button is wired.
        noticeDialog.setProgress(pay.getProgress());
        if (wapPlugin != null&&wapPlugin.isFinished()) {
            // This child request has the original parameters plus source TYPE_PAY_DIALOG and
            // request type 11. Its getters supply the order fields sent when the primary button is
            // pressed.
            final PayRequest wapPay = new PayRequest(payParams);
            wapPay.setSource(TYPE_PAY_DIALOG);
            wapPay.setRequestType(11);
            // A press places the order through OrderManager.orderPay and then sends an event
            // tagged with pay type 11. It neither dismisses the dialog nor calls the plugin's
            // handleRequest.
            noticeDialog.setPrimaryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This local map shadows the outer payParams and holds Object values, so the
                    // string map copied earlier is left unchanged.
                    Map<String, Object> payParams = new HashMap<String, Object>();
                    payParams.put(StringCipher.decode(new byte[]{}, 92), wapPay.getPayType());
                    payParams.put(StringCipher.decode(new byte[]{}, 131), wapPay.getAmount());
                    payParams.put(StringDecoder.decode(new byte[]{}, 45), orderId);
                    payParams.put(StringDecoder.decode(new byte[]{}, 63), wapPay.getChannel());
                    payParams.put(StringCipher.decode(new byte[]{}, 15), wapPay.getGoodsName());
                    payParams.put(StringCipher.decode(new byte[]{}, 172), wapPay.getCpOrderId());
                    // The temporary order info is read after orderPay, so the event reflects
                    // whatever state orderPay leaves behind.
                    OrderManager.getInstance().orderPay(payParams);
                    HashMap<String, String> orderInfo = OrderManager.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap param = new HashMap<>();
                        String versionName = AppInfo.getAppVersion();
                        param.put(StringDecoder.decode(new byte[]{}, 197), versionName);
                        String channelId = AppInfo.getChannelId();
                        param.put(StringCipher.decode(new byte[]{}, 31), channelId);
                        String firstValue = orderInfo.get(StringCipher.decode(new byte[]{}, 137));
                        param.put(StringCipher.decode(new byte[]{}, 27), firstValue);
                        String secondValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 100));
                        param.put(StringDecoder.decode(new byte[]{}, 214), secondValue);
                        String thirdValue = orderInfo.get(StringCipher.decode(new byte[]{}, 245));
                        param.put(StringDecoder.decode(new byte[]{}, 144), thirdValue);
                        String fourthValue = orderInfo.get(StringCipher.decode(new byte[]{}, 177));
                        param.put(StringCipher.decode(new byte[]{}, 194), fourthValue);
                        String fifthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 182));
                        param.put(StringDecoder.decode(new byte[]{}, 210), fifthValue);
                        // The literal 11 matches the request type set on wapPay, so the event
                        // names the channel that was pressed.
                        String payTypeStr = String.valueOf(11);
                        param.put(StringCipher.decode(new byte[]{}, 203), payTypeStr);
                        PluginManager.getInstance().event(SdkBridge.instance().getContext(),StringDecoder.decode(new byte[]{}, 212), param);
                    }
                }
            });
            count++;
        } else {
            // Reset here so that, if the scan plugin is also not ready, lastPayType ends at 0
            // along with count.
            lastPayType = 0;
        }
        if (scanPlugin != null&&scanPlugin.isFinished()) {
            // Built the same way as wapPay but with request type 10. It supplies the order fields
            // for the secondary button.
            final PayRequest scanPay = new PayRequest(payParams);
            scanPay.setSource(TYPE_PAY_DIALOG);
            scanPay.setRequestType(10);
            // Same sequence as the primary button (orderPay, then an event when order info
            // exists), tagged with pay type 10.
            noticeDialog.setSecondaryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> payParams = new HashMap<String, Object>();
                    payParams.put(StringDecoder.decode(new byte[]{}, 125), scanPay.getPayType());
                    payParams.put(StringDecoder.decode(new byte[]{}, 168), scanPay.getAmount());
                    payParams.put(StringDecoder.decode(new byte[]{}, 197), orderId);
                    payParams.put(StringDecoder.decode(new byte[]{}, 130), scanPay.getChannel());
                    payParams.put(StringDecoder.decode(new byte[]{}, 215), scanPay.getGoodsName());
                    payParams.put(StringCipher.decode(new byte[]{}, 249), scanPay.getCpOrderId());
                    OrderManager.getInstance().orderPay(payParams);
                    HashMap<String, String> orderInfo = OrderManager.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap param = new HashMap<>();
                        String versionName = AppInfo.getAppVersion();
                        param.put(StringCipher.decode(new byte[]{}, 177), versionName);
                        String channelId = AppInfo.getChannelId();
                        param.put(StringCipher.decode(new byte[]{}, 95), channelId);
                        String firstValue = orderInfo.get(StringCipher.decode(new byte[]{}, 24));
                        param.put(StringDecoder.decode(new byte[]{}, 243), firstValue);
                        String secondValue = orderInfo.get(StringCipher.decode(new byte[]{}, 116));
                        param.put(StringCipher.decode(new byte[]{}, 123), secondValue);
                        String thirdValue = orderInfo.get(StringCipher.decode(new byte[]{}, 151));
                        param.put(StringCipher.decode(new byte[]{}, 17), thirdValue);
                        String fourthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 129));
                        param.put(StringCipher.decode(new byte[]{}, 17), fourthValue);
                        String fifthValue = orderInfo.get(StringCipher.decode(new byte[]{}, 135));
                        param.put(StringCipher.decode(new byte[]{}, 179), fifthValue);
                        // The literal 10 matches scanPay's request type, telling this event apart
                        // from the primary button's.
                        String payTypeStr = String.valueOf(10);
                        param.put(StringCipher.decode(new byte[]{}, 110), payTypeStr);
                        PluginManager.getInstance().event(SdkBridge.instance().getContext(), StringDecoder.decode(new byte[]{}, 63), param);
                    }
                }
            });
            count++;
            // This overrides 11 only when both channels are ready. In that case count is 2, so
            // lastPayType is never read.
            lastPayType = 10;
        }
        // With two ready channels the dialog is shown and the choice is left to the user. A
        // display event follows when order info exists. With exactly one, the dialog is never
        // shown: PayReporter.reportFailure is called with lastPayType, and the original request
        // (not a child copy) goes to that plugin's handleRequest with the caller's Activity.
        // lastPayType 10 picks scanPlugin, and any other value picks wapPlugin.
        if (count > 1) {
            noticeDialog.show();
            // The info is read after show(), so a dialog that is displayed but has no order info
            // sends no event.
            HashMap<String, String> orderInfo = OrderManager.getInstance().getOrderTempInfo();
            if (orderInfo != null && !orderInfo.isEmpty()) {
                HashMap param = new HashMap<>();
                String versionName = AppInfo.getAppVersion();
                param.put(StringDecoder.decode(new byte[]{}, 60), versionName);
                String channelId = AppInfo.getChannelId();
                param.put(StringCipher.decode(new byte[]{}, 160), channelId);
                String firstValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 80));
                param.put(StringDecoder.decode(new byte[]{}, 209), firstValue);
                String secondValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 177));
                param.put(StringCipher.decode(new byte[]{}, 182), secondValue);
                String thirdValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 9));
                param.put(StringDecoder.decode(new byte[]{}, 144), thirdValue);
                String fourthValue = orderInfo.get(StringCipher.decode(new byte[]{}, 124));
                param.put(StringCipher.decode(new byte[]{}, 128), fourthValue);
                String fifthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 24));
                param.put(StringDecoder.decode(new byte[]{}, 81), fifthValue);
                PluginManager.getInstance().event(SdkBridge.instance().getContext(),StringDecoder.decode(new byte[]{}, 98), param);
            }
        } else if (count == 1) {
            // Only one channel is available, so go through it without showing the dialog
            PayReporter.reportFailure(pay.getPayType(), pay.getAmount(), lastPayType, pay.getGoodsName(), pay.getCpOrderId());
            (lastPayType == 10 ? scanPlugin : wapPlugin).handleRequest(context, pay);
        } else {
            // With no ready channel the request fails with -2, the same code an unfinished plugin
            // returns, and the dialog built above is dropped unshown.
            pay.setResultCode(-2);
            dispatchResult(pay);
        }
    }


}
