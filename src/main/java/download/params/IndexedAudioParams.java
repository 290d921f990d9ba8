package download.params;

import com.zaldetec.download.Params;

/**
 * Describes one numbered audio download whose URL is used exactly as given. parentDir is rootDic +
 * id, with no separator added. Because fileName already starts with "/", index 3 gives the path
 * parentDir + "//audio3.mp4". The tag is the id alone, so every index of one id shares the same
 * tag.
 */
public class IndexedAudioParams implements Params {
    private final String url;
    private final String parentDir;
    private final String id;
    private final int type;
    private final int index;

    public IndexedAudioParams(String url, String rootDic, String id, int index, int type) {
        this.url = url;
        this.parentDir = rootDic + id;
        this.id = id;
        this.index = index;
        this.type = type;
    }

    @Override
    public String dic() {
        return parentDir + "/" + fileName();
    }

    @Override
    public String fileName() {
        return "/audio" + index + ".mp4";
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
        return id;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String url() {
        return url;
    }
}
