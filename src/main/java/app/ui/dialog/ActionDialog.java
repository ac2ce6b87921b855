/*
 * Builds a full-window, transparent dialog from a layout resource that is looked up by name at
 * runtime. The dialog has a central content container, an icon above it, and confirm, cancel and
 * close controls. The constructor runs initViews, which finds the views, orders the body and
 * button-bar regions from a saved layout mode, wires the click handlers, sizes the content and
 * icon from the screen metrics and then installs the view into the window. The click handlers
 * fetch the listener fields through the static getters at click time, so listeners set after
 * construction take effect. The confirm and cancel setters also show or hide their buttons.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.core.security.text.decoder.StringDecoder;
import app.core.security.text.decoder.StringDecoder2;
import app.ui.common.util.display.DensityUtil;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.SharedPrefs;

/**
 * 操作型弹窗的容器，中间是一个LinearLayout，用来承载具体的功能布局，并带有确认、取消和关闭按钮。
 * */
public class ActionDialog extends Dialog {



    /**
     * Central container for the caller's own layout; initViews repositions it, and its id
     * contentId is the anchor the icon is placed above.
     */
    public LinearLayout contentLayout;
    public View confirmButton;
    public View cancelButton;


    /**
     * Clicking it always dismisses the dialog, after calling closeListener if one is set.
     */
    public ImageView closeIcon;

    /**
     * These are resource ids, not views: they are used both to find the body and button-bar
     * layouts and as anchors in RelativeLayout.BELOW rules.
     */
    public int titleId;
    public int buttonBarId;
    public LinearLayout bodyLayout;
    public LinearLayout footerLayout;
    public ImageView iconView;
    /**
     * Saved setting read at construction with a default of 0; 0 and 1 choose which region goes
     * below the other, and any other value keeps the order from the layout resource.
     */
    public int layoutMode;


    /**
     * Static accessors read by the anonymous click handlers in initViews; because they are read on
     * each click, a listener can be replaced at any time.
     */
    public static View.OnClickListener getConfirmListener(ActionDialog dialog) {
        return dialog.confirmListener;
    }

    public static View.OnClickListener getCancelListener(ActionDialog dialog) {
        return dialog.cancelListener;
    }

    public static View.OnClickListener getCloseListener(ActionDialog dialog) {
        return dialog.closeListener;
    }


    /**
     * Unlike the confirm and cancel setters, this leaves the close icon visible, and with a null
     * listener the icon still dismisses the dialog.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * A null listener hides the cancel button with GONE so it takes no space; a non-null one makes
     * it visible again. This needs cancelButton to have been found in initViews.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        int vi = View.VISIBLE;
        if (cancelListener == null) {
            vi = View.GONE;
        }
        cancelButton.setVisibility(vi);
        this.cancelListener = cancelListener;
    }


    // 操作事件
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    public View.OnClickListener closeListener = null;


    /**
     * All views are built here, so the setters can be used right after construction.
     */
    public ActionDialog(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {


        // 布局资源的 ID 通过解码后的资源名和包名动态获取
        int resId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 97), context.getPackageName());
        // Read before the resId check, so layoutMode is set even when the layout is not found.
        layoutMode = SharedPrefs.getInt(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 131), 0);
        // getIdentifier returns 0 when no resource matches; in that case nothing is inflated or
        // wired and every view field stays null.
        if (resId > 0) {
            RelativeLayout viewLayout = (RelativeLayout) LayoutInflater.from(context).inflate(resId, null);
            // 布局内容容器
            int contentId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 38), context.getPackageName());
            int iconId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 194), context.getPackageName());
            contentLayout = viewLayout.findViewById(contentId);
            iconView = viewLayout.findViewById(iconId);

            confirmButton = viewLayout.findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 51), context.getPackageName()));
            cancelButton = viewLayout.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 95), context.getPackageName()));
            closeIcon = viewLayout.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 222), context.getPackageName()));

            titleId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 139), getContext().getPackageName());

            buttonBarId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 116), getContext().getPackageName());
            bodyLayout = viewLayout.findViewById(titleId);
            footerLayout = viewLayout.findViewById(buttonBarId);

            // 根据布局模式决定两个区域的上下顺序
            if (layoutMode == 0) {
                // Mode 0 anchors the button bar below the body region with a 20dp top gap.
                RelativeLayout.LayoutParams footerLayoutParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                footerLayoutParam.addRule(RelativeLayout.BELOW, titleId);
                footerLayoutParam.topMargin = DensityUtil.dip2px(context, 20);
                footerLayout.setLayoutParams(footerLayoutParam);
            } else if (layoutMode == 1) {
                // Mode 1 reverses the order and puts the body region below the button bar.
                RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParam.addRule(RelativeLayout.BELOW, buttonBarId);
                titleParam.topMargin = DensityUtil.dip2px(context, 20);
                bodyLayout.setLayoutParams(titleParam);
            }
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades the tapped icon from transparent to opaque over 300 ms; the dialog is
                    // dismissed right after start without waiting for the animation.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                    objectAnimator.setDuration(300);//设置动画的时长

                    objectAnimator.start();
                    // The close listener runs before dismiss, so it still sees the dialog showing.
                    if (getCloseListener(ActionDialog.this) != null) {
                        getCloseListener(ActionDialog.this).onClick(v);
                    }

                    dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm and cancel only forward the click; neither dismisses the dialog,
                    // which leaves that to the listener.
                    if (getConfirmListener(ActionDialog.this) != null) {
                        getConfirmListener(ActionDialog.this).onClick(v);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCancelListener(ActionDialog.this) != null) {
                        getCancelListener(ActionDialog.this).onClick(v);
                    }
                }
            });
            // adjust layout size
            DisplayMetrics display = new DisplayMetrics();
            // Reads the screen size in pixels to choose between the two sizing branches below.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(display);
            int contentWidth = display.widthPixels;
            int contentHeight = display.heightPixels;
            int iconHeight = DensityUtil.dip2px(context, 60);
            int contentAreaHeight = DensityUtil.dip2px(context, 340);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 191) + contentAreaHeight + StringDecoder.decode(new byte[]{}, 48) + contentWidth + StringDecoder.decode(new byte[]{}, 193) + contentHeight);
            // 横屏时按屏幕高度限制内容区域的大小
            boolean verticalScreen = contentWidth > contentHeight;


            // This branch is taken when the width exceeds the height. Worked case: if dip2px gives
            // 680px for 340 and 120px for 60, and the screen is 600px tall, contentMinHeight is
            // clamped to 600. The content then becomes 480px wide and 480px minus the 10dp value
            // tall, and the icon becomes 600px minus twice the 70dp margin wide.
            if (verticalScreen) {
                // 内容区域的高度
                int contentMinHeight = contentAreaHeight;
                // 图标区域的高度
                int adMinHeight = iconHeight;
                if (contentMinHeight > contentHeight) {
                    contentMinHeight = contentHeight;
                }

                // The icon height is subtracted so the icon and the content together fit within
                // the clamped height.
                contentAreaHeight = contentMinHeight - adMinHeight;
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentAreaHeight, contentAreaHeight - DensityUtil.dip2px(context, 10));
                // A negative bottom margin equal to the icon height shifts the centered content
                // down, leaving room for the icon above it.
                contentLayoutParams.bottomMargin = adMinHeight * -1;
                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentLayoutParams);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 12) + contentMinHeight);
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 19) + adMinHeight);
                int iconMargin = DensityUtil.dip2px(context, 70);
                // The icon width follows the clamped height rather than the content width, less
                // 70dp on each side.
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(contentMinHeight - iconMargin * 2, adMinHeight);

                // The negative bottom margin pulls the icon down so it overlaps the content's top
                // edge.
                iconLayoutParams.bottomMargin = DensityUtil.dip2px(context, -34);
                iconLayoutParams.topMargin = DensityUtil.dip2px(context, -34+44);
                iconLayoutParams.addRule(RelativeLayout.ABOVE, contentId);
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(iconLayoutParams);
                int closeSize = DensityUtil.dip2px(context, 40);
                RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                // The close button sits to the right of the icon, 10dp away from it and 18dp down
                // from the top.
                closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
                closeLayoutParams.leftMargin = DensityUtil.dip2px(context, 10);
                closeLayoutParams.topMargin = DensityUtil.dip2px(context, 18);
                closeIcon.setLayoutParams(closeLayoutParams);
            } else {
                // 竖屏布局，图标略微超出弹窗内容区域
                // 原始边距
                int marginInPx = DensityUtil.dip2px(context, 30);

                // 原始内容区域的高度
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentAreaHeight);
                // In portrait the content spans the width with 30dp on each side, keeps the full
                // 340dp height and is centered.
                contentLayoutParams.rightMargin = marginInPx;
                contentLayoutParams.leftMargin = marginInPx;
                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentLayoutParams);


                // 图标的左右边距
                int iconMarginLeftOrRight = DensityUtil.dip2px(context, 70);
                // The icon spans the width less 70dp on each side at 60dp high and overlaps the
                // content top by 22dp through its negative bottom margin; in this branch the close
                // icon keeps its position from the layout resource.
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iconHeight);

                iconLayoutParams.rightMargin = iconMarginLeftOrRight;
                iconLayoutParams.leftMargin = iconMarginLeftOrRight;
                iconLayoutParams.bottomMargin = DensityUtil.dip2px(context, -22);

                iconLayoutParams.addRule(RelativeLayout.ABOVE, contentId);
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                iconView.setLayoutParams(iconLayoutParams);
            }

            // requestWindowFeature has to come before setContentView, otherwise Android throws
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // -1 is MATCH_PARENT for both width and height.
            setContentView(viewLayout, new FrameLayout.LayoutParams(-1, -1));
            Window window = getWindow();
            // Together these steps make the window full-screen, transparent, undimmed and
            // unpadded, so the inflated RelativeLayout alone decides where the content appears.
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);
            }
        }

    }

    /**
     * Follows the same rule as setCancelListener: a null listener hides the confirm button with
     * GONE, and a non-null one shows it.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        int vi = View.VISIBLE;
        if (confirmListener == null) {
            vi = View.GONE;
        }
        confirmButton.setVisibility(vi);
        this.confirmListener = confirmListener;
    }
}
