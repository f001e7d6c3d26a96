// Stand-in for ColorPickerPreference 1.x's ColorListener (com.skydoves.colorpickerpreference).
package com.skydoves.colorpickerpreference;

public interface ColorListener {
    void onColorSelected(ColorEnvelope colorEnvelope);
}
