package com.google.android.gms.internal.ads;

/**
 * Puts an optional integer into a u40's bundle under a key chosen by the mode.
 */
public final class oo0 implements fr0 {
    public final int a;
    public final Integer b;

    /**
     * Constructs a new instance with the specified value and mode.
     * @param b The integer value to put, or null to put nothing
     * @param a The mode (0 for "aos", any other for "dspct")
     */
    public oo0(Integer b, int a) {
        // a selects the bundle key: 0 writes "aos", any other value writes "dspct".
        this.a = a;
        this.b = b;
    }

    /**
     * Intentionally empty; this class writes only in j.
     */
    @Override
    public final void b(Object obj) {
    }

    @Override
    public final void j(Object obj) {
        switch (this.a) {
            case 0: {
                u40 u = (u40) obj;
                // A null value puts nothing and leaves any existing key untouched.
                if (this.b != null) {
                    u.a.putInt("aos", this.b);
                    return;
                }
                return;
            }
            default: {
                u40 u = (u40) obj;
                if (this.b != null) {
                    // Capped at 20 with no lower bound: 35 becomes 20, while 7 and -3 pass
                    // unchanged.
                    u.a.putInt("dspct", Math.min(this.b, 20));
                    return;
                }
                return;
            }
        }
    }
}
