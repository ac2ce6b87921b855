package app.sdk.core.common.model;

// Safe insets of a display cutout, in pixels.
public class CutoutInsets {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public CutoutInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
