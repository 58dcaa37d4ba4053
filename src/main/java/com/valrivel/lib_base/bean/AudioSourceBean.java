package com.valrivel.lib_base.bean;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio page's play list, as its dataString JSON: {source[{id, title, url}], id, lastPlayTime,
 * title}.
 */
public class AudioSourceBean {
    public List<Source> source = new ArrayList<>();
    public String id;
    public int lastPlayTime;
    public String title;

    /** A list of the one audio at url, titled with its file name, played from the start. */
    public static AudioSourceBean autoCreateByUrl(String url) {
        AudioSourceBean bean = new AudioSourceBean();
        Source item = new Source();
        item.id = "0";
        item.title = Uri.parse(url).getLastPathSegment();
        item.url = url;
        bean.source.add(item);
        bean.id = item.id;
        bean.title = item.title;
        return bean;
    }

    public static class Source {
        public String id;
        public String title;
        public String url;
    }
}
