/*
 * Describes one events.json download. With rootUrl "r/" and id "42", url is "r/42/events.json" and
 * parentDir is rootDic + "42", with no separator added. The saved path is parentDir + "/json", and
 * the tag joins id and "json" without a separator, giving "42json".
 */
package download.params;

import com.zaldetec.download.Params;

public class EventsParams implements Params {
    private final String url;
    private final String parentDir;
    private final String id;
    private final int type;

    public EventsParams(String rootUrl, String rootDic, String id, int type) {
        this.url = rootUrl + id + "/events.json";
        this.parentDir = rootDic + id;
        this.id = id;
        this.type = type;
    }

    @Override
    public String dic() {
        return parentDir + "/" + fileName();
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String parentDic() {
        return parentDir;
    }

    @Override
    public String tag() {
        return id + fileName();
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String fileName() {
        return "json";
    }
}
