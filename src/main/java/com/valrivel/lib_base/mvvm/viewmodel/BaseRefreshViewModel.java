/*
 * Base ViewModel for a paged list with pull-to-refresh and load-more. The constructor seeds the
 * observable flags from the overridable isRefreshEnabled and isLoadMoreEnabled and sets the page
 * to 1. The three command holders wrap callbacks that run the abstract refreshData (refresh and
 * reload) or loadMoreData. Subclasses publish items through getListLiveData and signal the view
 * through the one-shot events held by UIChangeRefreshLiveData.
 */
package com.valrivel.lib_base.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.bus.SingleLiveEvent;

import app.callback.Callback;
import app.callback.CallbackHolder;
import app.module.base.DisposableModule;

import java.util.List;

/**
 * Mô hình con ViewModel cơ bản của mô hình MVVM, bao gồm các chức năng của danh sách tải lại và danh sách đẩy lên
 */
public abstract class BaseRefreshViewModel<T,M extends DisposableModule> extends BaseViewModel<M> {

     /**
      * Nothing here sets this field, so get() returns null until a subclass assigns it.
      */
     public ObservableField<Boolean> loadingVisible = new ObservableField<>();

    /**
     * Dữ liệu danh sách
     */
    public MutableLiveData<List<T>> listLiveData;

    public ObservableField<Boolean> refreshEnabled = new ObservableField<>();

    public ObservableField<Boolean> loadMoreEnabled = new ObservableField<>();
    /**
     * trang hiện tại
     */
    public ObservableField<Integer> page = new ObservableField<>();

    /**
     * model View
     *
     * @param application ứng dụng
     */
    public BaseRefreshViewModel(@NonNull Application application) {
        super(application);
        // These overrides run inside the superclass constructor, before the subclass's own fields
        // are initialised, so they must not read those fields.
        refreshEnabled.set(isRefreshEnabled());
        loadMoreEnabled.set(isLoadMoreEnabled());
        // Pages count from 1, and this class never changes the value afterwards, so subclasses
        // must advance it themselves.
        page.set(1);
    }

    public MutableLiveData<List<T>> getListLiveData() {
        // Created on the first call and reused after that, so every observer shares one instance;
        // until then the field is null.
        if (listLiveData == null) {
            listLiveData = new MutableLiveData<>();
        }
        return listLiveData;
    }

    /**
     * giao diện người dùng thay đổi
     */
    public UIChangeRefreshLiveData uiChangeLiveData;

    public UIChangeRefreshLiveData getUIChangeLiveData() {
        if (uiChangeLiveData == null) {
            uiChangeLiveData = new UIChangeRefreshLiveData();
        }
        return uiChangeLiveData;
    }

    /**
     * Kích hoạt sự kiện tải thêm
     */
    public void fireLoadMoreEvent() {
        // Does nothing if getUIChangeLiveData has not been called yet, so the event is dropped
        // unless the view fetched the holder first.
        if (uiChangeLiveData != null) {
            uiChangeLiveData.getLoadMoreEvent().call();
        }
    }

    /**
     * Kích hoạt sự kiện làm mới hoàn tất
     */
    public void fireRefreshFinishEvent() {
        if (uiChangeLiveData != null) {
            uiChangeLiveData.getRefreshFinishEvent().call();
        }
    }


    /**
     * Kích hoạt sự kiện làm mới
     */
    public void fireRefreshEvent() {
        if (uiChangeLiveData != null) {
            uiChangeLiveData.getRefreshEvent().call();
        }
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Each getter passes its field to createLiveData and stores the result back, so later calls
     * start from what that returned.
     */
    public final class UIChangeRefreshLiveData extends SingleLiveEvent {

        public SingleLiveEvent<Void> refreshEvent;

        public SingleLiveEvent<Void> loadMoreFinishEvent;

        public SingleLiveEvent<Void> loadMoreEvent;

        public SingleLiveEvent<Void> refreshFinishEvent;

        /** The last page came: the list stops loading more. */
        public SingleLiveEvent<Void> noMoreDataEvent;

        /**
         * No fire method exists for this event or the load-more-finish event, so subclasses
         * trigger them through the getters.
         */
        public SingleLiveEvent<Void> getNoMoreDataEvent() {
            return noMoreDataEvent = createLiveData(noMoreDataEvent);
        }

        public SingleLiveEvent<Void> getLoadMoreEvent() {
            return loadMoreEvent = createLiveData(loadMoreEvent);
        }

        public SingleLiveEvent<Void> getRefreshFinishEvent() {
            return refreshFinishEvent = createLiveData(refreshFinishEvent);
        }

        public SingleLiveEvent<Void> getRefreshEvent() {
            return refreshEvent = createLiveData(refreshEvent);
        }

        public SingleLiveEvent<Void> getLoadMoreFinishEvent() {
            return loadMoreFinishEvent = createLiveData(loadMoreFinishEvent);
        }
    }

    public abstract void refreshData();

    public abstract void loadMoreData();

    public CallbackHolder refreshCommand = new CallbackHolder<>(new Callback() {
        @Override
        public void call() {
            refreshData();
        }
    });

    public CallbackHolder loadMoreCommand = new CallbackHolder<>(new Callback() {
        @Override
        public void call() {
            loadMoreData();
        }
    });

    /**
     * Runs the same refreshData as refreshCommand.
     */
    public CallbackHolder reloadCommand = new CallbackHolder<>(new Callback() {
        @Override
        public void call() {
            refreshData();
        }
    });
}
