/*
 * Builds AudioMp4Params from an engine's root URL, root directory and id, stamped with this
 * factory's type 1.
 */
package download.params;

import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.Params;

public class AudioMp4Factory extends Params.Fractory<AudioMp4Params> {

    @Override
    public AudioMp4Params get(DownLoadEngine request) {
        return new AudioMp4Params(request.rootUrl, request.rootDic, request.id, type());
    }

    @Override
    public int type() {
        return 1;
    }
}
