package k.f.i;

/**
 * Stand-in for the HTTP request library's form request (no registry serves it): p(path) starts a
 * form POST, f(key, value) adds a field.
 */
public class r extends t {

    private r(String path) {
        super(path);
    }

    public static r p(String path) {
        return new r(path);
    }

    public r f(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }
}
