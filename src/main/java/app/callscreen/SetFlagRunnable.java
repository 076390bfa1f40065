/*
 * Writes a boolean into one of MainActivityBridge's static flags when run: action 0 sets isEdit,
 * and any other action sets isAreYou. Being static, the value is shared by every reader of that
 * class.
 */
package app.callscreen;

public final class SetFlagRunnable implements Runnable {
   public final int action;
   public final boolean value;

   public SetFlagRunnable(boolean value, int action) {
      this.action = action;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (action) {
         case 0:
            MainActivityBridge.isEdit = value;
            return;
         default:
            MainActivityBridge.isAreYou = value;
      }
   }
}
