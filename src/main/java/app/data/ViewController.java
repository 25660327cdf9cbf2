/*
 * Slider2 contract that adds listener registration, dismissal, stop handling and an attachable
 * AdPreview.
 */
package app.data;

import app.ads.AdListener;
import app.preview.AdPreview;

public interface ViewController extends Slider2 {
  abstract void addListener(AdListener listener);

  void dismiss();

  abstract void onStop();

  abstract void setPreview(AdPreview adPreview);
}
