/*
 * Declares a RippleButtonLayout subclass that adds only its code and XML-inflation constructors.
 */
package com.adbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.ripple.RippleButtonLayout;

/**
 * 原生模板的按钮（即 RippleButtonLayout）.
 */
public class NativeButtonLayout extends RippleButtonLayout {

    public NativeButtonLayout(Context context) {
        super(context);
    }

    /**
     * The form the layout inflater calls when the view appears in XML.
     */
    public NativeButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
