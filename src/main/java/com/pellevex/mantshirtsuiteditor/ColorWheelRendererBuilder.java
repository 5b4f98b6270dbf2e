/*
 * Maps a wheel type to a new renderer instance. Any type without a case, such as a newly added
 * enum value, throws IllegalArgumentException.
 */
package com.pellevex.mantshirtsuiteditor;

public class ColorWheelRendererBuilder {

    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
        switch (wheelType) {
            case FLOWER:
                return new FlowerColorWheelRenderer();
            case CIRCLE:
                return new SimpleColorWheelRenderer();
        }
        throw new IllegalArgumentException("wrong WHEEL_TYPE");
    }
}
