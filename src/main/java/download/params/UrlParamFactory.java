/*
 * Builds URLParam from an engine's URL, root directory, file name and id, in that order, stamped
 * with type 5.
 */
package download.params;

import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.Params;
import com.zaldetec.download.URLParam;

public class UrlParamFactory extends Params.Fractory<URLParam> {

    @Override
    public URLParam get(DownLoadEngine request) {
        return new URLParam(request.url, request.rootDic, request.fileName, request.id);
    }

    @Override
    public int type() {
        return 5;
    }
}
