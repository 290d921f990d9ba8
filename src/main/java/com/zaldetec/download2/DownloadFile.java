package com.zaldetec.download2;

/**
 * abstract download file ,
 * your must design a method to provided file's path and file's name
 */
public interface DownloadFile {

    int type();// 扩展ID

    String url();

    String fileName();

    String tag();

    String id();

    String parentDic();

    String getFullPath();

    abstract class DownloadFileFactory<T extends DownloadFile> {

        /**
         * Returns null when the type differs, so DownloadEngine moves on to the next factory.
         */
        public T createIfMatch(DownloadEngine engine) {
            if (getType() != engine.fileType) return null;
            return create(engine);
        }

        public abstract T create(DownloadEngine engine);

        public abstract int getType();

    }
}
