/*
 * Gives accessibility services one virtual view per slider value, using the value's index as its
 * id. n hit-tests a point against each value's bounds, and o lists the ids. u fills a node with
 * scroll actions, float range info, the SeekBar class name, a spoken description and bounds. s
 * carries out scroll and set-progress requests. All bounds lookups go through q.s into the shared
 * rect r.
 */
package com.google.android.material.slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.evleno.wallp.R;

import g2.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import l0.i_2;

public final class a_2 extends r0.b_2 {
  public final c_2 q;
  /**
   * Scratch rectangle reused across calls instead of allocating one per lookup.
   */
  public final Rect r = new Rect();

  public a_2(Slider slider) {
    super(slider);
    this.q = slider;
  }

  @Override
  public final int n(float x, float y) {
    // Returns the first index whose bounds contain the point, so with overlapping thumbs the lower
    // index wins; -1 means no value was hit.
    for (int i = 0; i < q.getValues().size(); i++) {
      q.s(i, r);
      if (r.contains((int) x, (int) y)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final void o(ArrayList virtualViewIds) {
    // Ids run from 0 to size - 1, the same ids that n returns.
    for (int i = 0; i < q.getValues().size(); i++) {
      virtualViewIds.add(i);
    }
  }

  @Override
  public final void u(int virtualViewId, i_2 info) {
    info.b(l0.d_2.o);
    List<Float> values = q.getValues();
    float value = values.get(virtualViewId);
    float min = q.getValueFrom();
    float max = q.getValueTo();
    // A disabled slider gets no scroll actions, matching s, which refuses every action in that
    // case.
    if (q.isEnabled()) {
      // At the minimum only forward is offered; at the maximum only backward.
      if (value > min) {
        // ACTION_SCROLL_BACKWARD
        info.a(8192);
      }
      if (value < max) {
        // ACTION_SCROLL_FORWARD
        info.a(4096);
      }
    }
    AccessibilityNodeInfo.RangeInfo rangeInfo =
        AccessibilityNodeInfo.RangeInfo.obtain(
            AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT, min, max, value);
    info.a.setRangeInfo(rangeInfo);
    // Reporting SeekBar lets services announce and control it as a seek bar.
    info.h(SeekBar.class.getName());

    StringBuilder contentDescription = new StringBuilder();
    if (q.getContentDescription() != null) {
      contentDescription.append(q.getContentDescription()).append(",");
    }
    String template;
    // Whole numbers print without decimals: 5.0 gives "5", while 2.5 gives "2.50".
    if ((int) value == value) {
      template = "%.0f";
    } else {
      template = "%.2f";
    }
    // Uses the default locale, so the decimal separator can differ from the Locale.US format
    // below.
    String formatValue = String.format(template, value);

    String description;
    // With several values, the last id is labelled range end and id 0 range start. Middle ids get
    // an empty label, so id 1 of three values at 4 reads ", 4".
    if (values.size() > 1) {
      if (virtualViewId == q.getValues().size() - 1) {
        description = q.getContext().getString(R.string.material_slider_range_end);
      } else if (virtualViewId == 0) {
        description = q.getContext().getString(R.string.material_slider_range_start);
      } else {
        description = "";
      }
    } else {
      description = q.getContext().getString(R.string.material_slider_value);
    }

    description = String.format(Locale.US, "%s, %s", description, formatValue);
    contentDescription.append(description);
    info.a.setContentDescription(contentDescription.toString());

    // Bounds are fetched again into r for this id, because an earlier lookup may have left another
    // id's bounds there.
    q.s(virtualViewId, r);

    info.a.setBoundsInParent(r);
  }

  @Override
  public final boolean s(int virtualViewId, int action, Bundle arguments) {
    // A disabled slider refuses all actions.
    if (!q.isEnabled()) {
      return false;
    }
    switch (action) {
      // ACTION_SCROLL_FORWARD
      case 4096:
      // ACTION_SCROLL_BACKWARD
      case 8192:
        {
          float increment = q.m0;
          // A zero m0 falls back to 1.
          if (increment == 0) {
            increment = 1;
          }
          float range = q.i0 - q.h0;
          float maxSteps = 20;
          // Enlarge the step so that the whole range is covered in about maxSteps actions.
          float stepCount = range / increment;
          if (!(stepCount <= maxSteps)) {
            // Worked example: a range of 100 with increment 1 gives 100 steps, so the increment
            // becomes 1 * round(5) = 5. A range of 30 gives round(1.5) = 2.
            increment *= (float) Math.round(stepCount / maxSteps);
          }
          if (action == 8192) {
            increment = -increment;
          }
          // When q.i() is true the direction flips again, so backward then raises the value.
          if (q.i()) {
            increment = -increment;
          }
          // Only a true result from q.q leads to the redraw and a true return; otherwise the
          // action fails.
          if (q.q(
              virtualViewId,
              f_2.c(
                  q.getValues().get(virtualViewId) + increment,
                  q.getValueFrom(),
                  q.getValueTo()))) {
            q.t();
            q.postInvalidate();
            p(virtualViewId);
            return true;
          }
          return false;
        }

      case android.R.id.accessibilityActionSetProgress:
        {
          // Needs the standard progress argument; without the bundle or the key, the action fails.
          if (arguments == null
              || !arguments.containsKey(
                  "android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
            return false;
          }
          float value = arguments.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE");
          // The raw value goes straight to q.q, without the f_2.c step used in the scroll case.
          if (q.q(virtualViewId, value)) {
            q.t();
            q.postInvalidate();
            p(virtualViewId);
            return true;
          }
          return false;
        }

      default:
        {
          // All other actions are unhandled.
          return false;
        }
    }
  }
}
