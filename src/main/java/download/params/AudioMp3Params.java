package download.params;

import com.zaldetec.download.Params;

/**
 * Describes one audio.mp3 download. With rootUrl "r/" and id "42", url is "r/42/audio.mp3" and
 * parentDir is rootDic + "42". No separator is inserted, so rootDic must end in one. The file path
 * is parentDir + "/mp3", and the tag is "42/audio.mp3".
 */
public class AudioMp3Params implements Params {
    private final String url;
    private final String parentDir;
    private final String id;
    private final int type;

    public AudioMp3Params(String rootUrl, String rootDic, String id, int type) {
        this.url = rootUrl + id + "/audio.mp3";
        this.parentDir = rootDic + id;
        this.id = id;
        this.type = type;
    }

    @Override
    public String dic() {
        return parentDir + "/mp3";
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
        return id + "/audio.mp3";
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
