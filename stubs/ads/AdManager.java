package ads;

import android.content.Context;
import android.view.View;

import n1.c_2;
import n1.l_2;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view. There is no ad server here, so a load
 * reports a failure to its listener.
 */
public final class AdManager extends View {
    public c_2 listener;
    public boolean paused;
    public boolean destroyed;

    public AdManager(Context context) {
        super(context);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails synchronously; the SDK calls its listener back after loading.
        listener.b(new l_2(3, "No ad server"));
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
