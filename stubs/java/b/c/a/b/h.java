// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// a billing result; b() is its response code (0 ok, 1 cancelled by the user).
package b.c.a.b;

public class h {
    private final int code;

    public h(int code) {
        this.code = code;
    }

    public int b() {
        return code;
    }
}
