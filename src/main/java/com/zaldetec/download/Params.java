package com.zaldetec.download;

/**
 * Where one file comes from and where it is stored. A Fractory builds the Params of the engines
 * whose fileType equals its type().
 */
public interface Params {
    String url();

    String dic();

    String fileName();

    String id();

    String parentDic();

    String tag();

    int type();

    abstract class Fractory<T extends Params> {
        public abstract T get(DownLoadEngine request);

        public abstract int type();

        /**
         * The params of the request when its fileType is this factory's type, else null.
         */
        public Params getParams(DownLoadEngine request) {
            if (request == null || request.fileType != type()) {
                return null;
            }
            return get(request);
        }
    }
}
