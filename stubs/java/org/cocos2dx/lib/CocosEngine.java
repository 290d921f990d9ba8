// Stand-in for the Cocos2d-x engine that runs a game's module in the game host (org.cocos2dx.javascript.AppActivity);
// the engine is not part of this build. It opens the module archive it is handed and keeps its path and file names as
// the running game; it runs no script.
package org.cocos2dx.lib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class CocosEngine {
    private static String module;
    private static List<String> files = Collections.emptyList();

    private CocosEngine() {
    }

    /** Runs the module archive at the path: its files become the running game's. */
    public static synchronized void runModule(String path) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(path)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                names.add(e.nextElement().getName());
            }
        }
        module = path;
        files = names;
    }

    /** The path of the running module, null before one runs. */
    public static synchronized String runningModule() {
        return module;
    }

    /** The running module's file names. */
    public static synchronized List<String> runningFiles() {
        return files;
    }
}
