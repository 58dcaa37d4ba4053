package com.valrivel.lib_base.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrivel.lib_base.bus.SingleLiveEvent;

import app.module.base.DisposableModule;
import io.reactivex.functions.Consumer;

/**
 * Base of the app's view models: follows its page's lifecycle (the page registers it as an
 * observer), holds the optional module whose subscriptions end with the view model, and sends the
 * page its UI events (loading, error, finish) through one UIChangeLiveData.
 */
public class BaseViewModel<M extends DisposableModule> extends AndroidViewModel
        implements LifecycleObserver, Consumer<Object> {
    public M model;
    public UIChangeLiveData uiChangeLiveData;

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    /** The UI events; the pages name this getter in several ways. */
    public UIChangeLiveData getUiChange() {
        if (uiChangeLiveData == null) {
            uiChangeLiveData = new UIChangeLiveData();
        }
        return uiChangeLiveData;
    }

    public UIChangeLiveData getUiEvents() {
        return getUiChange();
    }

    public UIChangeLiveData getViewEvents() {
        return getUiChange();
    }

    public UIChangeLiveData getStateLiveData() {
        return getUiChange();
    }

    public UIChangeLiveData getLoadingState() {
        return getUiChange();
    }

    /** Creates the event on first use; callers keep the result in their field. */
    protected <T> SingleLiveEvent<T> createLiveData(SingleLiveEvent<T> liveData) {
        if (liveData == null) {
            liveData = new SingleLiveEvent<>();
        }
        return liveData;
    }

    /** Shows or hides the page's loading state; callable from any thread. */
    public void showLoading(boolean show) {
        getUiChange().getShowLoadingEvent().postValue(show);
    }

    public void setLoading(boolean loading) {
        showLoading(loading);
    }

    /** Asks the page to close. */
    public void finish() {
        getUiChange().getFinishEvent().call();
    }

    /** The title bar's back button closes the page. */
    public void onLeftClick() {
        finish();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    /** Subscriptions hand their events here; view models that take them override it. */
    @Override
    public void accept(Object o) throws Exception {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (model != null) {
            model.dispose();
        }
    }

    /**
     * The page's UI events. Loading carries true/false; error and finish carry nothing.
     */
    public final class UIChangeLiveData {
        public SingleLiveEvent<Boolean> showLoadingEvent;
        public SingleLiveEvent<Void> errorEvent;
        public SingleLiveEvent<Void> finishEvent;

        public SingleLiveEvent<Boolean> getShowLoadingEvent() {
            return showLoadingEvent = createLiveData(showLoadingEvent);
        }

        public SingleLiveEvent<Boolean> getShowLoading() {
            return getShowLoadingEvent();
        }

        public SingleLiveEvent<Boolean> getLoadingEvent() {
            return getShowLoadingEvent();
        }

        public SingleLiveEvent<Boolean> getShowSecurityLoading() {
            return getShowLoadingEvent();
        }

        public LiveData<Boolean> getLiveData() {
            return getShowLoadingEvent();
        }

        public SingleLiveEvent<Void> getErrorEvent() {
            return errorEvent = createLiveData(errorEvent);
        }

        public SingleLiveEvent<Void> getShowErrorEvent() {
            return getErrorEvent();
        }

        public SingleLiveEvent<Void> getLoadFailedEvent() {
            return getErrorEvent();
        }

        public SingleLiveEvent<Void> getFinishEvent() {
            return finishEvent = createLiveData(finishEvent);
        }
    }
}
