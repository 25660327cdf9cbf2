/*
 * Page-change listener for the preview pager that keeps PreviewActivity's previous button in step
 * with the selected page. It reacts only to page selection and ignores scroll callbacks.
 */
package app.wallpaper.ui;

import android.view.View;

import com.evleno.wallp.CustomViewPager;
import com.evleno.wallp.PreviewActivity;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
   public final CustomViewPager viewPager;
   public final PreviewActivity activity;

   public PreviewPageChangeListener(CustomViewPager viewPager, PreviewActivity activity) {
      this.viewPager = viewPager;
      this.activity = activity;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageSelected(int position) {
      // The visibility is decided from the pager's current item, not from the position argument.
      int currentItem = viewPager.getCurrentItem();
      PreviewActivity activity = this.activity;
      View button;
      int visibility;
      // The previous button is hidden on the first page.
      if(currentItem == 0) {
         button = activity.previousButton;
         // Both branches check that previousButton has been bound, and throw the
         // uninitialized-property exception if it has not.
         if(button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previousButton");
            throw null;
         }
         // INVISIBLE (4) keeps the button's space in the layout, so nearby controls do not shift
         // when it turns VISIBLE (0) on later pages.
         visibility = 4;
      } else {
         button = activity.previousButton;
         if(button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previousButton");
            throw null;
         }
         visibility = 0;
      }

      button.setVisibility(visibility);
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }
}
