/*
 * Ad request spec that hands the context, parameters, bundle, first int flag and label to
 * BaseAdSpec, and keeps the requested AdSize.
 */
package app.data;

import android.content.Context;
import android.os.Bundle;

import app.ads.AdSize;

public final class ContextualBundleSpec extends BaseAdSpec {
  public final AdSize size;

  public ContextualBundleSpec(Context context, String parameters, Bundle bundle, boolean flag, int firstFlag, int secondFlag, AdSize adSize, String label) {
    super(context, parameters, bundle, firstFlag, label);
    size = adSize;
  }
}
