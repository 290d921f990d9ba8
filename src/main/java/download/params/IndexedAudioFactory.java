/*
 * Builds IndexedAudioParams from an engine's full URL, root directory, id and index, stamped with
 * this factory's type 2.
 */
package download.params;

import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.Params;

public class IndexedAudioFactory extends Params.Fractory<IndexedAudioParams> {

    @Override
    public IndexedAudioParams get(DownLoadEngine request) {
        return new IndexedAudioParams(request.url, request.rootDic, request.id, request.index, type());
    }

    @Override
    public int type() {
        return 2;
    }
}
