/*
 * Constructs a new n00 on every call to i(), taking one value from each of the fourteen providers
 * it was built with. Most are read through their own i() and cast to the type n00 expects. The
 * providers passed as jz, pz, lz and r00 are instead cast back to those types and read directly,
 * which cannot fail because the fields are final and are set only from those typed parameters.
 */
package com.google.android.gms.internal.ads;

/**
 * Builds an n00 from the values of its providers.
 */
public final class o00 implements gn1 {
    public final pn1 a;
    public final pn1 b;
    public final pn1 c;
    public final pn1 d;
    public final pn1 e;
    public final pn1 f;
    public final pn1 g;
    public final pn1 h;
    public final pn1 i;
    public final pn1 j;
    public final pn1 k;
    public final pn1 l;
    public final pn1 m;
    public final pn1 n;

    public o00(jz a,
               pz b,
               ln1 c,
               ln1 d,
               ln1 e,
               ln1 f,
               ln1 g,
               ln1 h,
               ln1 i,
               lz j,
               ln1 k,
               r00 l,
               ln1 m,
               ln1 n) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    /**
     * Creates and returns a new instance of n00 from the provided values.
     * @return A new instance of n00
     */
    @Override
    public final Object i() {
        // Argument order follows the constructor's parameter order, so adding or moving a provider
        // means changing both lists together.
        return new n00(
                ((jz) this.a).a(),
                ((pz) this.b).a(),
                (qd0) this.c.i(),
                (dj0) this.d.i(),
                (nm0) this.e.i(),
                (af0) this.f.i(),
                (nu) this.g.i(),
                (sd0) this.h.i(),
                (kf0) this.i.i(),
                new oy0(((lz) this.j).a.b),
                (lw0) this.k.i(),
                uu0.a(((jz) ((r00) this.l).a).a()),
                (m40) this.m.i(),
                (de0) this.n.i());
    }
}
