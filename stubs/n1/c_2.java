package n1;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener: b on a failed load, e on a loaded ad.
 */
public abstract class c_2 {
    public void b(l_2 error) {
    }

    public void N() {
    }

    public void a() {
    }

    public void c() {
    }

    public void f() {
    }

    public void e() {
    }
}
