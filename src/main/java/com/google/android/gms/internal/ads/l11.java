package com.google.android.gms.internal.ads;

/**
 * A request to update the overlay display, holding a session token and an app id.
 */
public final class l11 {
    public final String a_2;
    public final String b;

    /**
     * Constructs a new request with the specified session token and app id.
     * @param a_2 The session token
     * @param b The app id
     */
    public l11(String a_2, String b) {
        this.a_2 = a_2;
        this.b = b;
    }

    /**
     * Compares this request with another object for equality.
     * @param o The object to compare with
     * @return true if the objects are equal, false otherwise
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof l11) {
            l11 other = (l11) o;
            // Both fields are compared null-safely; two requests with equal token and app id, or
            // both null, are equal.
            return ((this.a_2 == null) ? (other.a_2 == null)
                    : this.a_2.equals(other.a_2))
                    && ((this.b == null) ? (other.b == null) : this.b
                    .equals(other.b));
        } else {
            return false;
        }
    }

    /**
     * Returns a string representation of this request.
     * @return A string containing the session token and app id
     */
    @Override
    public final String toString() {
        // Null fields print as "null", e.g. OverlayDisplayUpdateRequest{sessionToken=null,
        // appId=null}.
        return "OverlayDisplayUpdateRequest{sessionToken="
                + a_2
                + ", appId="
                + b
                + "}";
    }

    /**
     * Returns a hash code for this request.
     * @return The hash code value for this object
     */
    @Override
    public final int hashCode() {
        int s;
        if (this.a_2 == null) {
            s = 0;
        } else {
            s = this.a_2.hashCode();
        }
        int a;
        if (this.b == null) {
            a = 0;
        } else {
            a = this.b.hashCode();
        }
        // Matches equals, with a null field hashing as 0. With both fields null this is 1000003 *
        // 1000003, which wraps in int to -721379959.
        return (s ^ 1000003) * 1000003 ^ a;
    }
}
