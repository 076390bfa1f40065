/*
 * Shows or hides the main activity's ad container in response to c_2 callbacks. b, which receives
 * an l_2, sets it to GONE, and e sets it to VISIBLE; the other overridden callbacks do nothing.
 * Both skip a null container.
 */
package app.callscreen;

import android.view.View;

import com.pelrivio.MainActivity;

import n1.c_2;
import n1.l_2;

public final class CallViewVisibility extends c_2 {
   public final MainActivity activity;

   public CallViewVisibility(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b(l_2 error) {
      View container = this.activity.adContainer;
      if (container != null) {
         container.setVisibility(View.GONE);
      }

   }

   @Override
   public final void N() {
   }

   @Override
   public final void a() {
   }

   @Override
   public final void c() {
   }

   @Override
   public final void f() {
   }

   @Override
   public final void e() {
      View container = this.activity.adContainer;
      if (container != null) {
         container.setVisibility(View.VISIBLE);
      }

   }
}
