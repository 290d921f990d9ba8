/*
 * Builds AudioMp3Params from an engine's root URL, root directory and id, stamped with this
 * factory's type 3.
 */
package download.params;

import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.Params;

public class AudioMp3Factory extends Params.Fractory<AudioMp3Params> {

    @Override
    public AudioMp3Params get(DownLoadEngine request) {
        return new AudioMp3Params(request.rootUrl, request.rootDic, request.id, type());
    }

    @Override
    public int type() {
        return 3;
    }
}
