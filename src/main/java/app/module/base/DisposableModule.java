package app.module.base;

import android.app.Application;

/**
 * 可释放的生命周期管理。
 */
public abstract class DisposableModule implements ModuleLifecycle {

    public Application application;
    public e.a.s0.a_2 disposables;

    public DisposableModule(Application application) {
        this.application = application;
        this.disposables = new e.a.s0.a_2();
    }

    /**
     * Calls e on the container. The null check covers the public field being set to null.
     */
    @Override
    public void dispose() {
        if (disposables != null) {
            disposables.e();
        }
    }

    /**
     * 注册需要在模块销毁时清理的 Disposable。
     */
    public void addDisposable(e.a.s0.b_2 disposable) {
        // The container is recreated if the public field was set to null, so later additions are
        // still collected.
        if (disposables == null) {
            disposables = new e.a.s0.a_2();
        }
        disposables.b(disposable);
    }

    public Application getApplication() {
        return application;
    }
}
