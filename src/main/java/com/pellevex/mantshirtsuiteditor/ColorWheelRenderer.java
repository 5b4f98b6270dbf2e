package com.pellevex.mantshirtsuiteditor;

import java.util.List;

public interface ColorWheelRenderer {
    /**
     * Constant shared by every renderer. 0.025 means 2.5 percent.
     */
    float GAP_PERCENTAGE = 0.025f;
    void draw();

    /**
     * param this will decides density and color of drawing circles
     */
    void initWith(ColorWheelRenderOption colorWheelRenderOption);

    List<ColorCircle> getColorCircleList();

    ColorWheelRenderOption getRenderOption();

}
