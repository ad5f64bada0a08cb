/*
 * Immutable holder of two image values and two tint colours: one of each for the normal state and
 * one for the toggled state.
 */
package app.style;

/**
 * Drawables and tint colours of a two-state (normal / toggled) image.
 */
public class BaseShippingBinding {
    private final int drawableNormal;
    private final int drawableToggled;
    private final int tintColor;
    private final int tintColorToggled;

    /**
     * Values are stored exactly as given; no validation.
     */
    public BaseShippingBinding(int drawableNormal, int drawableToggled, int tintColor, int tintColorToggled) {
        this.drawableNormal = drawableNormal;
        this.drawableToggled = drawableToggled;
        this.tintColor = tintColor;
        this.tintColorToggled = tintColorToggled;
    }

    public int getDrawableNormal() {
        return drawableNormal;
    }

    public int getDrawableToggled() {
        return drawableToggled;
    }

    public int getTintColor() {
        return tintColor;
    }

    public int getTintColorToggled() {
        return tintColorToggled;
    }
}
