package app.download.util;

import app.download.model.DownloadConstants;
import app.download.model.DownloadTask;

public class RecordUtils {

    /**
     * A recording (type "3") whose cloud copy is not ready yet (status 256) is still being
     * composed.
     */
    public static boolean isComposing(DownloadTask item) {
        return item != null && "3".equals(item.getType()) && item.getStatus() == DownloadConstants.STATE_CANCELED;
    }
}
