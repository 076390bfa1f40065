package app.callscreen;

/**
 * Posted to the UI thread by StatusJsBridge. Type 0 runs gotItClick, and any other type runs
 * requestOverlayPermission.
 */
public final class StatusRunnable implements Runnable {
    public final StatusJsBridge bridge;
    public final int type;

    public StatusRunnable(StatusJsBridge b, int type) {
        this.type = type;
        this.bridge = b;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                bridge.statusActivity.gotItClick();
                break;
            }
            default: {
                bridge.statusActivity.requestOverlayPermission();
                break;
            }
        }
    }
}
