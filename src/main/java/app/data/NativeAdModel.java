/*
 * Mutable holder for one native ad's text, rating, images, views and state flags. Subclasses
 * attach it to a view through bindView, which takes a map of views.
 */
package app.data;

import android.os.Bundle;
import android.view.View;

import app.media.AdLoader;

import java.util.HashMap;
import java.util.List;

public abstract class NativeAdModel {
  public String author;
  public String category;
  public Object tag;
  public androidx.appcompat.app.f_2 dialog;
  public AdLoader loader;
  public Double rating;
  public String description;
  /**
   * Starts as an empty Bundle, so callers can add extras without a null check.
   */
  public Bundle extras = new Bundle();
  public String imagePath;
  public String packageName;
  public String title;
  public View primaryView;
  public View secondaryView;
  public boolean visible;
  public boolean enabled;
  public boolean selected;
  public List items;

  public abstract void bindView(View view, HashMap viewMap);

  public void reset() {
  }
}
