package app.push.model;

/**
 * Holds one push message. Each wider constructor sets one more field, and fields that are not
 * passed stay null. For example, the three-argument form leaves extra, url and channel null.
 */
public class PushMessage {

    public String title;
    public String id;
    public String content;
    public String extra;
    public String url;
    public String channel;

    /**
     * The argument order is id, content, title, not the field order. All three are Strings, so
     * swapped arguments compile without error.
     */
    public PushMessage(String id, String content, String title) {
        this.title = title;
        this.id = id;
        this.content = content;
    }


    public PushMessage(String id, String content, String title, String extra) {
        this.title = title;
        this.id = id;
        this.content = content;
        this.extra = extra;
    }

    public PushMessage(String id, String content, String title,
                       String extra, String url) {
        this.title = title;
        this.id = id;
        this.content = content;
        this.extra = extra;
        this.url = url;
    }

    public PushMessage(String id, String content, String title, String extra,
                       String url, String channel) {
        this.title = title;
        this.id = id;
        this.content = content;
        this.extra = extra;
        this.url = url;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }
}
