/*
 * Runs one of three deferred actions selected by kind. Kind 0 logs a "level_up" analytics event
 * through the main activity's measurement object. Kind 1 passes the bundle and timestamp to an a5
 * target. Any other kind hands the target and timestamp to a g5 source, clears its e field and
 * queues work on an n5 worker. Fields are untyped, so each kind needs matching runtime types or
 * the casts throw.
 */
package app.callscreen;

import android.os.Bundle;

import b3.a5;
import b3.d5;
import b3.g5;
import b3.h4_2;
import b3.n5;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.g1_2;

public final class DeferredActionRunnable implements Runnable {
   public final int kind;
   public final long timestamp;
   public final Object target;
   public final Object payload;

   public DeferredActionRunnable(Object payload, Object target, long timestamp, int kind) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
      this.timestamp = timestamp;
   }

   /**
    * Fixes kind to 1, the a5 path.
    */
   public DeferredActionRunnable(a5 target, Bundle payload, long timestamp) {
      this.kind = 1;
      this.target = target;
      this.payload = payload;
      this.timestamp = timestamp;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            // Logs a "level_up" analytics event.
            Bundle bundle = new Bundle();
            // For kind 0, target carries the character name and timestamp carries the level value.
            bundle.putString("character", (String)target);
            bundle.putLong("level", timestamp);
            g1_2 measurement = ((MainActivityBridge)payload).mainActivity.analytics.a_2;
            measurement.b(new b1_2(measurement, null, "level_up", bundle, false));
            break;
         case 1:
            ((a5)target).y((Bundle)payload, timestamp);
            break;
         default:
            g5 source = (g5)payload;
            source.n((d5)target, false, timestamp);
            source.e = null;
            n5 worker = ((h4_2)source.a_2).t();
            worker.c();
            worker.d();
            worker.t(new j.h_2(24, worker, null));
      }

   }
}
