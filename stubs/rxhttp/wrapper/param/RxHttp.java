package rxhttp.wrapper.param;

import com.daldador.common.AppConfig;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the HTTP request library's request base (no registry serves it): a form POST to a
 * path under the app's setting config_url, run on RxJava's io scheduler through OkHttp, its JSON
 * answer parsed by Gson.
 */
public abstract class RxHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String path;
    final FormBody.Builder form = new FormBody.Builder();

    RxHttp(String path) {
        this.path = path;
    }

    /** A form POST to path. */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }

    /** One answer parsed into type, or an error when the server can't be reached or refuses. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(HttpUrl.get(AppConfig.setting("config_url")).resolve(path))
                    .post(form.build())
                    .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + request.url());
                }
                return GSON.fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
