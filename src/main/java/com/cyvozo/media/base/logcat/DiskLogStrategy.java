/*
 * Writes formatted log text to a file on its own HandlerThread, so callers never wait on disk I/O.
 * log queues each message with its level as the Message code, and updateLogFolder queues the
 * notify code. WriteHandler runs on that thread and handles one message at a time. It opens an
 * append-mode FileWriter on first use, then writes and flushes each entry. On notify it reads the
 * folder and name again from L, moves the default file's content to the new name, deletes other
 * files and drops the writer so that the next entry reopens it.
 */
package com.cyvozo.media.base.logcat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.media.base.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

class DiskLogStrategy implements LogStrategy {

    /**
     * Holds all file state; it is used only on the looper thread, so its fields need no locking.
     */
    static class WriteHandler extends Handler {


        private FileWriter fileWriter;
        private String folderStr;
        private String fileName;
        /**
         * Null until the first write and again after releaseRes; a null value here makes
         * handleMessage reopen the file.
         */
        private File logFile;
        private static final String NEW_LINE = System.getProperty("line.separator");

        WriteHandler(@NonNull Looper looper, @NonNull String folderStr, @NonNull String fileName) {
            super(looper);
            this.folderStr = folderStr;
            this.fileName = fileName;
        }

        private void closeFileWriter(FileWriter fileWriter) {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {

                }
            }
        }



        /**
         * Truncates toFile and copies the content in reads of up to 5 MB. Failures are printed and
         * both streams are closed.
         */
        private void copyFile(File fromFile, File toFile) {
            //没有判断 toFile 是否存在 默认存在
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(fromFile);
                out = new FileOutputStream(toFile);
                byte[] byteBuffer = new byte[1024 * 1024 * 5];//5M
                int i = 0;
                while ((i = in.read(byteBuffer)) != -1) {
                    out.write(byteBuffer, 0, i);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Appends fromFile to toFile line by line. readLine drops terminators, so each line is
         * re-ended with the platform separator. fromFile is deleted only after all lines are flushed.
         */
        private void copyFileAppend(File fromFile, File toFile) {
            //没有判断 toFile 是否存在 默认存在
            BufferedReader in = null;
            FileWriter out = null;
            try {
                in = new BufferedReader(new FileReader(fromFile));
                // The true argument opens in append mode, so the earlier content of toFile is
                // kept.
                out = new FileWriter(toFile, true);

                String str = "";
                while ((str = in.readLine()) != null) {
                    out.append(str).append(NEW_LINE);
                }
                out.flush();
                fromFile.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns null when either part is rejected by L.isNull, and creates the folder if it is
         * missing. The path is built by string concatenation, so folderName must end with a
         * separator, as L's "/sdklog/" path does.
         */
        private File getLogFile(@NonNull String folderName, @NonNull String fileName) {

            if (L.isNull(folderName)) {
                return null;
            }
            if (L.isNull(fileName)) {
                return null;
            }

            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return new File(folderName + fileName);
        }

        /**
         * Closing and nulling both fields means the next log message goes through getLogFile
         * again.
         */
        private void releaseRes() {
            closeFileWriter(fileWriter);
            logFile = null;
            fileWriter = null;
        }

        /**
         * Suppose the default file is "zmsdk_A.log" and the new name is "zmsdk_B.log". If B
         * already exists, A is appended to it and then deleted; otherwise A is renamed to B. After
         * that, every listed name that neither ends with "zmsdk_B.log" nor equals the default name
         * is deleted.
         */
        private void updateLogFolder(@NonNull String folderName, @NonNull String fileName) {

            if (L.isNull(folderName)) {
                return;
            }
            if (L.isNull(fileName)) {
                return;
            }
            File folder = new File(folderName);
            if (!folder.exists()) {
                return;
            }
            // The listing is taken before the rename or merge. The loop below keeps the default
            // file; a successful merge has already removed it.
            String[] files = folder.list();
            if(files == null || files.length == 0)
                return;
            File file = new File(folderName + L.getDefaultLogFileName());//默认日志文件
            if(file.exists()){
                File file1 = new File(folderName + fileName);//日志文件以缓存uid命名
                if(file1.exists())//缓存uid日志文件存在则追加拷贝
                    copyFileAppend(file,file1);
                else //缓存uid日志文件不存在，修改命名
                    file.renameTo(file1);
            }

            //删除其他uid的日志文件
            for (String file1 :files){
                // endsWith is used, so any name with the current file name as its suffix also
                // survives.
                if(!file1.endsWith(fileName) && !file1.equals(L.getDefaultLogFileName()))
                    new File(folderName + file1).delete();
            }

        }

        /**
         * Empty or "null"-like content is skipped without touching the file.
         */
        private void writeLog(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            if (fileWriter == null) {
                return;
            }
            if (L.isNull(content)) {
                return;
            }
            fileWriter.append(content);
        }

        @Override public void handleMessage(@NonNull Message msg) {
            // Log priorities arrive as msg.what, so only a level equal to notify would be taken as
            // a rename request.
            if (msg.what == notify) {
                // Nothing happens when L's current name already matches, so repeated notifications
                // are cheap.
                if (!StringUtils.equals(fileName, L.getLogFileName())) {
                    //更新文件名称和文件夹名称
                    folderStr = L.getLogDirPath();
                    fileName = L.getLogFileName();
                    updateLogFolder(folderStr, fileName);
                    // Runs after the merge so that the next entry opens the renamed file rather
                    // than the old writer's target.
                    releaseRes();
                }
                return;
            }
            // This is the fully formatted line built by CsvFormatStrategy, terminator included.
            String content = (String) msg.obj;

            try {
                //noinspection ConstantConditions

                if (logFile == null) {//获取日志文件
                    closeFileWriter(fileWriter);
                    // If getLogFile returns null, creating the FileWriter throws; the catch below
                    // resets the state and the next message tries again.
                    logFile = getLogFile(folderStr, fileName);
                    fileWriter = new FileWriter(logFile, true);

                }
                writeLog(fileWriter, content);
                // Flushing after every entry gets the text onto disk even if the process ends soon
                // after.
                fileWriter.flush();


            } catch (Exception e) {
                // Any failure closes and clears the writer, and the message that failed is not
                // retried.
                releaseRes();
            }

        }

    }

    /**
     * Message code for a rename request; it lies well outside Android's log priorities 2 to 7.
     */
    private static final int notify = 4097;//定义更新日志文件名称通知

    @NonNull private final Handler handler;

    /**
     * The folder and file name come from L at construction, so L.init must already have set the
     * log path.
     */
    public DiskLogStrategy() {
        String folderName =  L.getLogDirPath();
        String fileName =  L.getLogFileName();
        HandlerThread thread = new HandlerThread("DiskLogStrategy." + folderName);
        thread.start();
        handler = new WriteHandler(thread.getLooper(), folderName, fileName);
    }

    /**
     * Messages rejected by L.isNull, which include the literal "null", are dropped before they are
     * queued.
     */
    @Override public void log(int level, @Nullable String tag, @NonNull String message) {
        if (L.isNull(message)) {
            return;
        }

        handler.sendMessage(handler.obtainMessage(level, message));
    }

    @Override
    public void updateLogFolder() {
        handler.sendEmptyMessage(notify);
    }
}
