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
        int type = this.type;
        StatusJsBridge jb = this.bridge;
        switch (type) {
            case 0: {
                jb.statusActivity.gotItClick();
                break;
            }
            default: {
                jb.statusActivity.requestOverlayPermission();
                break;
            }
        }
    }
}
