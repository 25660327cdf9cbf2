/*
 * Contract for receiving an AdListener and for mapping one object to another.
 */
package app.data;

import app.ads.AdListener;

public interface ResultCallback {
  abstract void setCallback(AdListener listener);

  abstract Object transform(Object value);
}
