package app.callscreen;

import com.pelrivio.MainActivity;

/**
 * Holds one MainActivity reference, fixed at construction.
 */
public final class MainActivityHolder {
   public final MainActivity activity;

   public MainActivityHolder(MainActivity activity) {
      this.activity = activity;
   }
}
