/*
 * A TextView that picks a pixel text size on each draw, so its text fits within the measured width
 * minus a margin, bounded by a minimum and a maximum size. onMeasure records the available width.
 * onDraw scales the current size by the ratio of that width to the measured text width, clamps it,
 * logs it and applies it before drawing. The bounds and margin come from XML attributes or
 * density-based defaults. Setters can change them: the margin takes effect at the next measure,
 * the bounds at the next draw.
 */
package app.launch.core.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.common.text.codec.strings.AltStringDecoder;
import app.common.text.codec.strings.StringDecoder;
import app.launch.core.main.R;
import app.launch.core.util.display.DensityUtil;
import app.launch.core.util.log.Logger;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    private float minTextSize;
    private float maxTextSize;
    private float margin;
    private int availableWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        loadAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.minTextSize = 4.0F;
        this.maxTextSize = 10.0F;
        this.margin = 6.0F;
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // The defaults 8, 14 and 6 are passed through DensityUtil.toPx; any attribute present in
        // the XML overrides its default.
        this.minTextSize = DensityUtil.toPx(context, 8.0F);
        this.maxTextSize = DensityUtil.toPx(context, 14.0F);
        this.margin = DensityUtil.toPx(context, 6.0F);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
            this.minTextSize = typedArray.getDimension(R.styleable.AutoSizeTextView_minTextSize, this.minTextSize);
            this.maxTextSize = typedArray.getDimension(R.styleable.AutoSizeTextView_maxTextSize, this.maxTextSize);
            this.margin = typedArray.getDimension(R.styleable.AutoSizeTextView_margin, this.margin);
            // A TypedArray must be recycled once it has been read so the framework can reuse it.
            typedArray.recycle();
        }
    }

    /**
     * Sums the rounded-up widths of all characters of the text.
     */
    public int measureText(Paint paint, String text) {
        // Widths are rounded up per character, so the total can exceed the string's true width;
        // for example, 3.2 and 4.5 give 4 + 5 = 9.
        if (text == null || text.length() <= 0)
            return 0;
        int length = text.length();
        float[] widths = new float[length];
        paint.getTextWidths(text, widths);
        int total = 0;
        for (int index = 0; index < length; index++)
            total= total +((int)Math.ceil(widths[index]));
        return total;
    }

    public float getmMargin() {
        return this.margin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        String text = getText().toString();
        float textWidth = measureText(getPaint(), text);
        // Shrink the text size so the text fits into the available width
        if (textWidth > this.availableWidth) {
            // Scaling is linear: text 200 px wide at size 20 with 100 px available gives 10 px per
            // unit of size and a new size of 10.
            float widthPerSize = textWidth / textSize;
            textSize = this.availableWidth / widthPerSize;
        }
        // Clamping comes after shrinking, so the minimum wins over fitting and the text can still
        // overflow. Before the first onMeasure, availableWidth is 0, which shrinks the size to 0
        // and then lifts it to the minimum.
        if (textSize < this.minTextSize)
            textSize = this.minTextSize;
        // The maximum caps the size even when the text already fits.
        if (textSize > this.maxTextSize)
            textSize = this.maxTextSize;
        String sizeMessage = AltStringDecoder.decode(new byte[]{}, 131) + textSize;
        Logger.log(StringDecoder.decode(new byte[]{}, 103), sizeMessage);
        String maxSizeMessage = AltStringDecoder.decode(new byte[]{}, 253) + this.maxTextSize;
        Logger.log(AltStringDecoder.decode(new byte[]{}, 129), maxSizeMessage);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value that getTextSize
        // returned.
        setTextSize(0, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
       // The margin is subtracted once and the result truncated, so 300 − 6.5 gives 293.
       this.availableWidth = ((int)(width - this.margin));

    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
