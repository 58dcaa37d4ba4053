package com.solrino.module_web;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_web.databinding.WebActiityAudioPlayBindingImpl;
import com.solrino.module_web.databinding.WebAudioPlayViewBindingImpl;

/**
 * Maps this module's bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final int LAYOUT_WEBACTIITYAUDIOPLAY = 1;
    public static final int LAYOUT_WEBAUDIOPLAYVIEW = 2;

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_actiity_audio_play, LAYOUT_WEBACTIITYAUDIOPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_audio_play_view, LAYOUT_WEBAUDIOPLAYVIEW);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int local = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        Object tag = view.getTag();
        if (local == LAYOUT_WEBACTIITYAUDIOPLAY) {
            if ("layout/web_actiity_audio_play_0".equals(tag)) {
                return new WebActiityAudioPlayBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for web_actiity_audio_play is invalid. Received: " + tag);
        }
        if (local == LAYOUT_WEBAUDIOPLAYVIEW) {
            if ("layout/web_audio_play_view_0".equals(tag)) {
                return new WebAudioPlayViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for web_audio_play_view is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/web_actiity_audio_play_0".equals(tag)) {
            return R.layout.web_actiity_audio_play;
        }
        return "layout/web_audio_play_view_0".equals(tag) ? R.layout.web_audio_play_view : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
