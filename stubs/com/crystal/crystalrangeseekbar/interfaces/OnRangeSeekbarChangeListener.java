// Stand-in for the listener of the CrystalRangeSeekbar library (com.crystal:crystalrangeseekbar,
// not served). Told the selected minimum and maximum whenever a thumb moves.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
