package download.params;

import com.zaldetec.download.Params;

/**
 * Describes an mp3 download whose URL is used exactly as given, unlike AudioMp3Params, which
 * builds it from a root URL. parentDir is rootDic + id, with no separator added. The file path is
 * parentDir + "/mp3", and the tag is the bare id.
 */
public class Mp3Params implements Params {
    private final String url;
    private final String parentDir;
    private final String id;
    private final int type;

    public Mp3Params(String url, String rootDic, String id, int type) {
        this.url = url;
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

    @Override
    public String fileName() {
        return "mp3";
    }
}
