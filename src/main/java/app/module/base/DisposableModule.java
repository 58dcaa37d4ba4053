/*
 * Base for modules that keep the Application and collect Rx subscriptions in one
 * CompositeDisposable, which dispose clears. addDisposable rebuilds the container if the public
 * field has been set to null.
 */
package app.module.base;

import android.app.Application;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 可释放的生命周期管理。
 */
public abstract class DisposableModule implements ModuleLifecycle {

    public Application application;
    public CompositeDisposable disposables;

    public DisposableModule(Application application) {
        this.application = application;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Clears the container. The null check covers the public field being set to null.
     */
    @Override
    public void dispose() {
        if (disposables != null) {
            // clear disposes the current items but leaves the container usable, so addDisposable
            // still works after dispose.
            disposables.clear();
        }
    }

    /**
     * 注册需要在模块销毁时清理的 Disposable。
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public Application getApplication() {
        return application;
    }
}
