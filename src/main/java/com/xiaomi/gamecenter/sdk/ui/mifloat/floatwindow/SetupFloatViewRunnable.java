/*
 * Builds the dialog and shows it inside the manager's container. The dialog view is inflated once
 * and then reused. A full-size background view placed under it takes touches, and the checkbox,
 * cancel and confirm views get listeners that are given this runnable, plus the background view or
 * checkbox where needed. Finally a frame animation starts in an image view, and pending messages
 * 1000 and 1012 are removed from the manager's handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewAdaptUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import strings.protect.runtime.codec.decoder.StringDecoder;
import strings.protect.runtime.codec.decoder.StringDecoder2;

/**
 * 设置浮窗弹出视图逻辑运行代码
 */
public class SetupFloatViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public SetupFloatViewRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1237, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The dialog view is inflated only when none is stored yet, so later runs reuse the same
        // instance; inflating with a null root gives it no parent layout params.
        if (MiFloatManager.getDialogView(manager) == null) {
            // 从布局文件获取视图实例
            MiFloatManager.setDialogView(manager,
                    LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(
                            ResourceUtils.getLayoutId(MiFloatManager.getContext(manager),
                                    StringDecoder.decode(new byte[]{}, 221)), null));
        }
        // adapt runs on every call, including when the dialog view is reused.
        ViewAdaptUtils.adapt(MiFloatManager.getDialogView(manager));
        // 视图下层用于监听触摸事件的View
        View touchEventInterceptor = new View(MiFloatManager.getContext(manager));
        // MATCH_PARENT in both directions makes the background fill the container, so touches
        // outside the dialog land on it.
        touchEventInterceptor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touchEventInterceptor.setBackgroundResource(ResourceUtils.getBackgroundResId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 5)));
        touchEventInterceptor.setOnTouchListener(new DialogBackgroundTouchListener(this));
        // 添加视图到容器
        MiFloatManager.getContainer(manager).addView(touchEventInterceptor);
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getDialogView(manager));
        // 事件监听器
        int setting_checkbox = ResourceUtils.getViewId(MiFloatManager.getContext(manager), StringDecoder.decode(new byte[]{}, 113));
        CheckBox checkBox = (CheckBox) MiFloatManager.getDialogView(manager).findViewById(setting_checkbox);
        // The checkbox is reset to unchecked each time this runs, so an earlier choice does not
        // carry over.
        checkBox.setChecked(false);
        checkBox.setOnClickListener(new DialogCheckBoxClickListener(this));
        int cancelButtonId = ResourceUtils.getViewId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 100));
        MiFloatManager.getDialogView(manager).findViewById(cancelButtonId)
                .setOnClickListener(new DialogCancelClickListener(this, touchEventInterceptor));
        int confirmButtonId = ResourceUtils.getViewId(MiFloatManager.getContext(manager), StringDecoder.decode(new byte[]{}, 109));
        MiFloatManager.getDialogView(manager).findViewById(confirmButtonId)
                .setOnClickListener(new DialogConfirmClickListener(this, touchEventInterceptor, checkBox));
        // 设置动画并启动
        ImageView imageView = (ImageView) MiFloatManager.getDialogView(manager).findViewById(
                ResourceUtils.getViewId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 253)));
        imageView.setImageResource(
                ResourceUtils.getDrawableId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 70)));
        // The cast requires the drawable set above to be an AnimationDrawable; any other type
        // throws ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
        // Pending 1000 and 1012 messages are removed, so they are not delivered after the dialog
        // is shown.
        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }
}
