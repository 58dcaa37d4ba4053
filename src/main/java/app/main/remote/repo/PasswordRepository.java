package app.main.remote.repo;

import com.solrino.module_main.bean.CheckPasswordResult;

import io.reactivex.Observable;

/**
 * Whether the signed-in user must (data "1") or should (data "2") change the password.
 */
public class PasswordRepository extends MainRepository {
    public static final PasswordRepository INSTANCE = new PasswordRepository();

    public static PasswordRepository getInstance() {
        return INSTANCE;
    }

    public Observable<CheckPasswordResult> checkPassword() {
        return api().checkPassword(getAuthorization());
    }
}
