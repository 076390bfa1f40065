/*
 * Dispatches on `taskType` to one of eight separate jobs, casting `target` to the class that job
 * expects and passing it `flag`. Type 0 brings `MainActivity` forward from a `StatusJsBridge`, and
 * type 1 sends an ad request and reports a NullPointerException together with the elapsed time.
 * Types 2 to 6 forward `flag` into other components. The default type replaces the default data
 * collection setting of a `ConsentManager`'s owner, logs how it compares with the old values, and
 * then reapplies state. A target whose class does not match its type throws ClassCastException.
 */
package app.callscreen;

import android.content.Intent;

import consent.ConsentManager;
import consent.ConsentSettings;
import consent.DiagnosticsLogger;
import consent.InitTask;

import com.google.android.gms.internal.ads.ba0;
import com.google.android.gms.internal.ads.cb0;
import com.google.android.gms.internal.ads.k1_2;
import com.google.android.gms.internal.ads.mo1;
import com.google.android.gms.internal.ads.mq1;
import com.google.android.gms.internal.ads.oc0;
import com.google.android.gms.internal.ads.po1;
import com.google.android.gms.internal.ads.tq;

import bridge.JsBridge;
import logging.AdLog;
import state.StateNotifier;
import adrequest.AdRequestTask;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int taskType;

    public TaskRunnable(Object target, boolean flag, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                Intent i = new Intent();
                JsBridge b = (StatusJsBridge)this.target;
                String packageName = b.activity.getPackageName();
                // The class name is built from the package name, so a package "a.b" targets
                // "a.b.MainActivity".
                i.setClassName(packageName, packageName + ".MainActivity");
                // With CLEAR_TOP plus SINGLE_TOP, a `MainActivity` already in the task has the
                // activities above it removed and receives `onNewIntent`, instead of a second copy
                // being created.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                b.activity.startActivity(i);
                // The caller is finished only after `startActivity`, and only when `flag` is true.
                if (Boolean.TRUE.equals(this.flag)) {
                    b.activity.finish();
                }
                break;
            }
            case 1: {
                AdRequestTask task = (AdRequestTask)this.target;
                boolean flag = this.flag;
                // The start time is taken before the request is built, so the reported
                // milliseconds cover both building and sending.
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    AdRequestTask.createRequest(task.context, task.params, flag, task.options).send();
                } catch (NullPointerException e) {
                    // Only NullPointerException is caught; any other exception leaves `run()`.
                    task.errorReporter.report(2027, System.currentTimeMillis() - currentTimeMillis, e);
                }
                break;
            }
            case 2: {
                ((StateNotifier) this.target).notifyState(this.flag, false);
                break;
            }
            case 3: {
                ((tq) this.target).y(this.flag);
                break;
            }
            case 4: {
                ba0 b = (ba0) this.target;
                boolean flag = this.flag;
                cb0 cb0;
                // Without `b.u`, the task only logs the message and forwards nothing.
                if ((cb0 = b.u) == null) {
                    AdLog.log("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                } else {
                    b.l.t(null, cb0.b(), b.u.n(), b.u.m(), flag, b.q(), 0);
                }
                break;
            }
            case 5: {
                mq1 q = (mq1)this.target;
                k1_2 l;
                po1 u = ((mo1)q.w).u;
                boolean flag = this.flag;
                // This runs only when `flag` differs from `u.K`. It stores the new value and
                // passes a `k1_2` built from 5 and `flag` to `oc0.c` with 23, then calls
                // `oc0.b()`. Repeating the same value does nothing.
                if (u.K != flag) {
                    u.K = flag;
                    l = new k1_2(5, flag);
                    oc0 oc0 = u.k;
                    oc0.c(23, l);
                    oc0.b();
                }
                break;
            }
            case 6: {
                ((InitTask) this.target).component.initialize();
                break;
            }
            default: {
                // The effective state and the old default are captured before the default is
                // overwritten, because the checks below compare against them; a null default
                // counts as false.
                boolean wasEnabled = ((ConsentSettings) ((ConsentManager) this.target).owner).isCollectionEnabled();
                boolean wasDefault = ((ConsentSettings) ((ConsentManager) this.target).owner).defaultCollectionEnabled != null && ((ConsentSettings) ((ConsentManager) this.target).owner).defaultCollectionEnabled;
                ((ConsentSettings) ((ConsentManager) this.target).owner).defaultCollectionEnabled = this.flag;
                // For example, an old default of true and a flag of true give only a verbose
                // "already set to" log.
                if (wasDefault == this.flag) {
                    ConsentSettings.checkInitialized(((ConsentSettings) ((ConsentManager) this.target).owner).logger);
                    DiagnosticsLogger logger = ((ConsentSettings) ((ConsentManager) this.target).owner).logger;
                    logger.verbose.logValue(this.flag, "Default data collection state already set to");
                }
                if (((ConsentSettings) ((ConsentManager) this.target).owner).isCollectionEnabled() != wasEnabled) {
                    // When the effective state changed, the warning is logged only if it still
                    // differs from the new default.
                    if (((ConsentSettings) ((ConsentManager) this.target).owner).isCollectionEnabled() != (((ConsentSettings) ((ConsentManager) this.target).owner).defaultCollectionEnabled != null && ((ConsentSettings) ((ConsentManager) this.target).owner).defaultCollectionEnabled)) {
                        ConsentSettings.checkInitialized(((ConsentSettings) ((ConsentManager) this.target).owner).logger);
                        DiagnosticsLogger logger = ((ConsentSettings) ((ConsentManager) this.target).owner).logger;
                        logger.warning.logValues(this.flag, wasEnabled, "Default data collection is different than actual status");
                    }
                } else {
                    ConsentSettings.checkInitialized(((ConsentSettings) ((ConsentManager) this.target).owner).logger);
                    DiagnosticsLogger logger = ((ConsentSettings) ((ConsentManager) this.target).owner).logger;
                    logger.warning.logValues(this.flag, wasEnabled, "Default data collection is different than actual status");
                }
                ((ConsentManager) this.target).applyState();
                break;
            }
        }
    }
}
