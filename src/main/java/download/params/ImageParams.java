package download.params;

import com.zaldetec.download.Params;

/**
 * Describes one image download whose URL is used exactly as given. Files live in rootDic +
 * "/imagecache", each at parentDir + "/" + fileName. The tag joins id and fileName without a
 * separator, so id "42" and "a.png" give "42a.png". The type is stored as passed; MultiDownLoad
 * passes 128.
 */
public class ImageParams implements Params {

    private final String parentDir;
    private final String fileName;
    private final int type;
    private final String url;
    private final String id;


    public ImageParams(String url, String rootDic, String id, String fileName,int type) {
        this.parentDir = rootDic + "/"+ "imagecache";
        this.fileName = fileName;
        this.type = type;
        this.url = url;
        this.id = id;
    }

    @Override
    public String dic() {
        return parentDir + "/" + fileName();
    }

    @Override
    public String fileName() {
        return fileName;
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
}
