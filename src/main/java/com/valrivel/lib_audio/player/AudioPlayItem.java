package com.valrivel.lib_audio.player;

import java.io.Serializable;

/**
 * One item of the audio play service's list: its resource id and its file path or url.
 */
public class AudioPlayItem implements Serializable {
    private final String index;
    private final String url;

    public AudioPlayItem(String index, String url) {
        this.index = index;
        this.url = url;
    }

    public String getIndex() { return index; }
    public String getUrl() { return url; }
}
