package app.callscreen;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pelrivio.MainActivity;

import compat.AdSetupRunnable;

/**
 * Holds one MainActivity reference, fixed at construction.
 */
public final class MainActivityHolder implements OnInitializationCompleteListener {
   public final MainActivity activity;

   public MainActivityHolder(MainActivity activity) {
      this.activity = activity;
   }

   // Once the ads are initialised, the banner is loaded into the activity's ad container.
   @Override
   public final void onInitializationComplete() {
      this.activity.adContainer.post(new AdSetupRunnable(1, this.activity));
   }
}
