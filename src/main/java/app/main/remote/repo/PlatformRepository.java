package app.main.remote.repo;

import com.valrivel.lib_base.bean.PlatformEntry;

import app.brasavex.api.PopApi;
import app.network.NetworkManager;
import io.reactivex.Observable;

/**
 * The platform the area runs on (PopApi's platform config).
 */
public class PlatformRepository extends MainRepository {
    public static final PlatformRepository INSTANCE = new PlatformRepository();

    public static PlatformRepository getInstance() {
        return INSTANCE;
    }

    public Observable<PlatformEntry> getPlatformConfig() {
        api();
        return NetworkManager.createService(PopApi.class).fetchPlatformConfig();
    }
}
