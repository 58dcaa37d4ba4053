package app.main.remote.repo;

import com.solrino.module_main.bean.AppInfo;
import com.solrino.module_main.bean.PicInfoList;
import com.solrino.module_main.bean.RecommentResult;

import io.reactivex.Observable;

/**
 * The home list's public information: the app menu, the banner pictures and the recommended
 * resources.
 */
public class PublicInfoRepository extends MainRepository {
    public static final PublicInfoRepository INSTANCE = new PublicInfoRepository();

    public static PublicInfoRepository getInstance() {
        return INSTANCE;
    }

    public Observable<AppInfo> getAppInfo() {
        return api().getAppInfo(getAuthorization());
    }

    public Observable<PicInfoList> getPicInfoList() {
        return api().getPicInfoList(getAuthorization());
    }

    public Observable<RecommentResult> getPublicResInfo() {
        return api().getPublicResInfo(getAuthorization());
    }
}
