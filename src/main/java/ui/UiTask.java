/*
 * One Runnable type whose meaning is chosen by kind. target is cast to the class that kind
 * expects, so kind and target must agree.
 */
package ui;

import android.content.Intent;
import android.net.Uri;

import com.pelrivio.CallActivity;
import com.services.RingtonePlayingService;

import rating.RatingHelper;

/**
 * Kind 10 rings on CallActivity's resume unless the call was answered; kind 24 opens this app's
 * store page for the rating dialog's positive button.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                CallActivity call = (CallActivity) target;
                // stopped is set when the call's bridge stops the ringtone, as FakeCallTest shows,
                // so a later resume does not ring again.
                if (!call.stopped) {
                    // Starting the ringtone service while it already runs is harmless; it keeps
                    // its player and ignores the new start.
                    call.startService(new Intent(call, RingtonePlayingService.class));
                }
                break;
            }
            // Every kind other than 10 lands here, so its target must be a RatingHelper.
            default: {
                RatingHelper helper = (RatingHelper) target;
                Uri store = Uri.parse("market://details?id=" + helper.activity.getPackageName());
                helper.activity.startActivity(new Intent(Intent.ACTION_VIEW, store));
                break;
            }
        }
    }
}
