// Stand-in for ColorPickerPreference 1.x's ColorEnvelope (com.skydoves.colorpickerpreference):
// the colour a ColorPickerView reports.
package com.skydoves.colorpickerpreference;

public class ColorEnvelope {

    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
