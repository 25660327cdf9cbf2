/*
 * Builds ripple color lists from a source ColorStateList for the selected, focused and default
 * states, doubling each sampled alpha up to 255. ensureDefaultColor turns null into a transparent
 * list and, on older platforms, warns when only the pressed color is visible. isInteractiveState
 * tests a state array for enabled plus focus, press or hover.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class RippleColors {

  public static final String TAG = RippleColors.class.getSimpleName();
  public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
  public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
  public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
  public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
  public static final int[] STATE_ENABLED_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

  public static ColorStateList createRippleColor(ColorStateList rippleColorStateList) {
    // ColorStateList takes the first spec that matches, so selected wins over focused, and the
    // last entry covers every other state.
    return new ColorStateList(
        new int[][]{STATE_SELECTED, STATE_FOCUSED, StateSet.NOTHING},
        new int[]{
            getRippleColorForState(rippleColorStateList, STATE_SELECTED_PRESSED),
            getRippleColorForState(rippleColorStateList, STATE_FOCUSED),
            getRippleColorForState(rippleColorStateList, STATE_PRESSED)
        });
  }

  public static int getRippleColorForState(ColorStateList rippleColorStateList, int[] state) {
    // A null list samples color 0.
    int color = 0;
    if (rippleColorStateList != null) {
      color = rippleColorStateList.getColorForState(state, rippleColorStateList.getDefaultColor());
    }
    // Alpha is doubled and capped: 0x40 becomes 0x80, while 200 would give 400 and is held at 255.
    // The color and the new alpha are then passed to c0.a_2.e.
    return c0.a_2.e(color, Math.min(Color.alpha(color) * 2, 255));
  }

  public static ColorStateList ensureDefaultColor(ColorStateList colorStateList) {
    if (colorStateList == null) {
      colorStateList = ColorStateList.valueOf(0);
    } else if (Build.VERSION.SDK_INT <= 27
        && Color.alpha(colorStateList.getDefaultColor()) == 0
        && Color.alpha(colorStateList.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
      // This only logs a warning; the list is still returned as given, with its transparent
      // default.
      Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
    }
    return colorStateList;
  }

  public static boolean isInteractiveState(int[] state) {
    boolean enabled = false;
    boolean interactive = false;
    for (int stateAttr : state) {
      if (stateAttr == android.R.attr.state_enabled) {
        enabled = true;
      } else if (stateAttr == android.R.attr.state_focused
          || stateAttr == android.R.attr.state_pressed
          || stateAttr == android.R.attr.state_hovered) {
        interactive = true;
      }
    }
    // Both conditions are needed: {enabled, pressed} gives true, while {pressed} alone or an empty
    // array gives false.
    return enabled && interactive;
  }
}
