/*
 * Builds Mp3Params from an engine's full URL, root directory and id, stamped with this factory's
 * type 4.
 */
package download.params;

import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.Params;

public class Mp3ParamsFactory extends Params.Fractory<Mp3Params> {

    @Override
    public Mp3Params get(DownLoadEngine request) {
        return new Mp3Params(request.url, request.rootDic, request.id, type());
    }

    @Override
    public int type() {
        return 4;
    }
}
