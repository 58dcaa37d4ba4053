/*
 * Holds a screen title as observable state, seeded with a fixed value in the constructor and
 * exposed read-only through getTitle.
 */
package com.solrino.module_main.ui.homework;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HwFragmentViewModel extends ViewModel {


    public MutableLiveData<String> title;

    public HwFragmentViewModel(){
        title = new MutableLiveData<>();
        title.setValue("练习");
    }

    public LiveData<String> getTitle(){
        return title;
    }

}
