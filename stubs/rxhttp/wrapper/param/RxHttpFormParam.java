package rxhttp.wrapper.param;

/**
 * Stand-in for the HTTP request library's form request (no registry serves it): RxHttp.postForm(path)
 * starts one, add(key, value) adds a field.
 */
public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String path) {
        super(path);
    }

    public RxHttpFormParam add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }
}
