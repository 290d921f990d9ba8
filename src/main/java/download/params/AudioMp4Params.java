package download.params;

import com.zaldetec.download.Params;

/**
 * Describes one audio.mp4 download. With rootUrl "r/" and id "42", url is "r/42/audio.mp4" and
 * parentDir is rootDic + "42", with no separator added. The file path is parentDir + "/mp4", and
 * the tag is "42/audio.mp4".
 */
public class AudioMp4Params implements Params {
    private final String url;
    private final String parentDir;
    private final String id;
    private final int type;

    public AudioMp4Params(String rootUrl, String rootDic, String id, int type) {
        this.url = rootUrl + id + "/audio.mp4";
        this.parentDir = rootDic + id;
        this.id = id;
        this.type = type;
    }

    @Override
    public String dic() {
        return parentDir + "/mp4";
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
        return id + "/audio.mp4";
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
        return "mp4";
    }
}
