package com.valrivel.lib_audio.player;

import java.io.Serializable;

/**
 * One item of the audio play list: its resource id (index), title and url or file path, and
 * whether a list shows it as the one playing.
 */
public class AudioPlayItem implements Serializable {
    private String index;
    private String title;
    private String url;
    private boolean selected;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
