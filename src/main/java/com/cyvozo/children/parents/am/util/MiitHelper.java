package com.cyvozo.children.parents.am.util;

/**
 * Reads the device's OAID (MSA) for the device id; the same work as OaidLoader, with the listener
 * DeviceUtil passes.
 */
public class MiitHelper extends OaidLoader {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    public MiitHelper(AppIdsUpdater updater) {
        super(updater == null ? null : updater::OnIdsAvalid);
    }
}
