/*
 * Holds no state or logic of its own; it only passes the application and the given
 * DisposableModule to the base view model constructor.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.module.base.DisposableModule;

public class TestSkinActivityViewModel extends BaseViewModel {
    public TestSkinActivityViewModel(Application application, DisposableModule disposableModule) {
        super(application, disposableModule);
    }
}
