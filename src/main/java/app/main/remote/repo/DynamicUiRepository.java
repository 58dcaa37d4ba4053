package app.main.remote.repo;

import com.valrivel.lib_base.bean.ViewVersionBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The server's UI configuration (bottom tabs, home tabs, message entries, me items) and its version.
 */
public class DynamicUiRepository extends MainRepository {
    public static final DynamicUiRepository INSTANCE = new DynamicUiRepository();

    public static DynamicUiRepository getInstance() {
        return INSTANCE;
    }

    public Observable<ViewVersionBean> getVersion(String authorization, RequestBody form) {
        return api().getVersion(authorization, form);
    }

    public Observable<ResponseBody> getUserConfig(String authorization, RequestBody form) {
        return api().getUserConfig(authorization, form);
    }
}
