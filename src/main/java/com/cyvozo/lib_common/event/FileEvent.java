/*
 * Serializable event carrying one File, which the setter can replace after construction.
 */
package com.cyvozo.lib_common.event;

import java.io.File;
import java.io.Serializable;

public class FileEvent implements Serializable {

    private File file;

    public FileEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
