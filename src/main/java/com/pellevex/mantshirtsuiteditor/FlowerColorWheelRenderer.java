/*
 * Overrides only the circle size per ring. Positions and colours stay as in the base renderer, and
 * larger outer circles leave fewer circles on each outer ring.
 */
package com.pellevex.mantshirtsuiteditor;

/**
 * Draws the wheel like SimpleColorWheelRenderer, with circles that grow towards the rim.
 */
public class FlowerColorWheelRenderer extends SimpleColorWheelRenderer {

    @Override
    protected float circleSize(ColorWheelRenderOption option, float share) {
        // Half of cSize at the centre, one and a half at the rim.
        return option.cSize * (0.5f + share);
    }
}
