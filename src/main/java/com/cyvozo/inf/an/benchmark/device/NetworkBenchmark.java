/*
 * Measures network throughput with timed OkHttp transfers and reports the results in KB/s.
 * getDownloadSpeed and getUploadSpeed first check connectivity; the download path also requires a
 * successful ping. The download streams a GET response, and the upload posts an asset held in
 * memory through a custom RequestBody. Each transfer samples the byte count and the elapsed time
 * at 5% progress steps into a DownloadInfo or UploadInfo, and speed is bytes / 1024 / seconds,
 * rounded to one decimal. Both transfers use the shared OkHttpClient from ZMBenchmarkConfig, while
 * run builds its speed text through BenchmarkUtils instead.
 */
package com.cyvozo.inf.an.benchmark.device;

import android.content.Context;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.inf.an.benchmark.utils.BenchmarkUtils;
import com.cyvozo.track.event.utils.NetworkHelper;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import javax.annotation.Nullable;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Sink;

public class NetworkBenchmark {
    private static final String TAG = "NetworkBenchmark";

    /**
     * Called from the request body with the number of bytes written so far; the implementation in
     * getNetworkUploadOkHttp stores that count and the elapsed time.
     */
    private interface UploadProgressInterface {
        void uploadProgress(long length);
    }

    private interface DownloadDoneInterface {
        void downloadDone(long length);
    }

    /**
     * Each field starts at -1 to mean "not yet recorded"; if the progress callback never fires,
     * time stays -1 and the speed check returns 0.
     */
    private class UploadInfo {
        long start = -1;
        long uploadedLength = -1;
        long time = -1;
    }

    /**
     * downloadedLength defaults to 0, so a download that records no sample yields a speed of 0.
     */
    private class DownloadInfo {
        long start = -1;
        long time = -1;
        long downloadedLength;
    }

    private static final String UPLOAD_API = "https://graph.baidu.com/upload?uptime=";
    private static final String DOWNLOAD_URL = "http://issuecdn.baidupcs.com/issue/netdisk/MACguanjia/BaiduNetdisk_mac_2.2.3.dmg";

    /**
     * Returns an empty string without a connection, only the network type if the ping fails, and
     * otherwise appends the download-speed text that BenchmarkUtils produces.
     */
    public String run(Context context) {
        String result = "";
        boolean hasNetwork = NetworkHelper.isNetworkConnected();
        if (hasNetwork) {
            String networkType = NetworkHelper.networkType();
            result += networkType;

            boolean isPing = BenchmarkUtils.ping();
            if (isPing) {
                ZLog.d(TAG, "run: downloading.....");
                result += ", ping baidu ok!";
                result += BenchmarkUtils.getNetworkDownloadSpeed(DOWNLOAD_URL);
            }
        }
        return result;
    }

    /**
     * Issues an uncached GET, reads the whole body in 2048-byte chunks and returns KB/s from the
     * last 5% sample; it returns 0 if the call throws before any sample is taken.
     */
    private float getNetworkDownloadOkHttp(String downloadUrl) {
        ZLog.d(TAG, "getNetworkDownloadOkHttp: url = " + downloadUrl);
        DownloadInfo info = new DownloadInfo();
        info.start = System.currentTimeMillis();

        // Stays -1 if execute throws; OkHttp also reports -1 when the server gives no
        // Content-Length.
        long responseLength = -1;
        OkHttpClient mHttpClient = ZMBenchmarkConfig.getInstance().getOkHttpClient();
        okhttp3.CacheControl.Builder cacheBuilder = new okhttp3.CacheControl.Builder();
        cacheBuilder.noCache();//不使用缓存
        CacheControl cacheControl = cacheBuilder.build();
        Request request = new Request.Builder()
                .cacheControl(cacheControl)
                .url(downloadUrl)
                .build();
        Response response = null;
        try {
            response = mHttpClient.newCall(request).execute();

            responseLength = response.body().contentLength();
            ZLog.d(TAG, "getNetworkDownloadOkHttp: code = " + response.code() + ", responseLength = " + responseLength);
            int hasReadNum = 0;
            byte[] buffer = new byte[2048];
            long sum = 0;
            int progress = 0;
            // The flag is set whenever progress is not a multiple of 5 and consumed at the next
            // multiple, so each boundary is sampled once. For example, with 100000 bytes the
            // progress runs 2, 4, 6, 8, then 10% at 10240 bytes, where time and length are
            // recorded.
            boolean isNeedLog = false;
            while ((hasReadNum = response.body().byteStream().read(buffer)) != -1) {
                sum += hasReadNum;
                // The percentage is truncated toward zero by the int cast, so 10239 of 100000
                // bytes still gives 10.
                progress = (int) ((sum * 1.0f / responseLength) * 100);
                if (progress % 5 == 0) {
                    if (isNeedLog) {
                        ZLog.d(TAG, "getNetworkDownloadOkHttp: progress = " + progress + ", sum = " + sum);
                        isNeedLog = false;
                        info.time = System.currentTimeMillis() - info.start;
                        info.downloadedLength = sum;
                    }
                } else {
                    isNeedLog = true;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }

        ZLog.d(TAG, "getNetworkDownloadOkHttp: info.downloadedLength = " + info.downloadedLength + ", responseLength = " + responseLength);

        // Uses the last sampled length and time rather than the final byte count. For example,
        // 1048576 bytes over 2000 ms gives 1024 / 2 = 512.0 KB/s.
        float speed = 0.0f;
        if (info.time > 0) {
            speed = (float) info.downloadedLength / 1024f / (info.time / 1000f);
            // Keeps one decimal place: 123.456 becomes round(1234.56) = 1235, which gives 123.5.
            speed = Math.round(speed * 10) / 10.0f;
        }
        ZLog.d(TAG, "getNetworkDownloadOkHttp: info.time = " + info.time + ", speed = " + speed);
        return speed;
    }

    /**
     * Reads the stream to its end, counting bytes and logging the progress percentage, and closes
     * the stream whether or not reading fails.
     */
    private void saveFile(InputStream is, long responseLength) {
        ZLog.d(TAG, "saveFile: ");
        String fileDir = ZMBenchmarkConfig.getInstance().getContext().getFilesDir().getAbsolutePath();
        ZLog.d(TAG, "saveFile: fileDir = " + fileDir);

        //创建一个Buffer字符串
        byte[] buffer = new byte[2048];
        //定义文件夹的路径
        File file = new File(fileDir);
        if(!file.exists()){
            //如果文件夹不存在，则创建一个
            file.mkdir();
        }
        File downloadFile = new File(fileDir, "download.file");
        // Any earlier download.file in the app files directory is deleted before the stream is
        // read.
        if (downloadFile.exists()) {
            BenchmarkUtils.deleteFile(downloadFile.getAbsolutePath());
        }
        //每次读取的字符串长度，如果为-1，代表全部读取完毕

        try {
            int hasReadNum = 0;
            long sum = 0;
            int progress = 0;
            while ((hasReadNum = is.read(buffer)) != -1) {
                sum += hasReadNum;
                progress = (int) ((sum * 1.0f / responseLength) * 100);
                ZLog.d(TAG, "saveFile: progress = " + progress);
            }
            ZLog.d(TAG, "saveFile: sum = " + sum);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns 0 when there is no connection or the ping fails; otherwise it returns the KB/s from
     * the OkHttp download.
     */
    public float getDownloadSpeed() {
        boolean hasNetwork = NetworkHelper.isNetworkConnected();
        float speed = 0;
        if (hasNetwork) {
            boolean isPing = BenchmarkUtils.ping();
            if (isPing) {
                ZLog.d(TAG, "getDownloadSpeed: downloading.....");
                speed = getNetworkDownloadOkHttp(DOWNLOAD_URL);
                ZLog.d(TAG, "getDownloadSpeed: getNetworkDownloadOkHttp, speed = " + speed);
            }
        }
        return speed;
    }

    /**
     * Loads the named asset into memory, posts it to uploadUrl and returns KB/s based on the
     * callback's last report; it returns 0 if the asset cannot be read.
     */
    public float getNetworkUploadOkHttp(String uploadUrl, String fileName) {
        ZLog.d(TAG, "getNetworkUploadOkHttp: url = " + uploadUrl);

        InputStream inputStream = null;
        byte[] uploadData = null;
        try{
            inputStream = ZMBenchmarkConfig.getInstance().getContext().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            uploadData = new byte[inputStream.available()];
            inputStream.read(uploadData);
        } catch(java.io.IOException e){
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (uploadData == null) return 0;

        ZLog.d(TAG, "getNetworkUploadOkHttp: okhttp, length = " + uploadData.length);

        UploadInfo uploadInfo = new UploadInfo();
        OkHttpClient mHttpClient = ZMBenchmarkConfig.getInstance().getOkHttpClient();
        String mimeType = "application/octet-stream; charset=utf-8";

        // Each callback overwrites the length and the elapsed time, so the last report before the
        // body finishes writing decides the speed.
        RequestBody formBody = createUploadRequestBody(MediaType.get(mimeType),
                uploadData, new UploadProgressInterface() {
                    @Override
                    public void uploadProgress(long length) {
                        uploadInfo.uploadedLength = length;
                        uploadInfo.time = System.currentTimeMillis() - uploadInfo.start;
                    }
                });

        Request request = new Request.Builder()
                .post(formBody)
                .url(uploadUrl)
                .build();

        // Set after the body is built and just before execute, because the callback subtracts this
        // start time while the body is being written.
        uploadInfo.start = System.currentTimeMillis();

        Response response = null;
        try {
            response = mHttpClient.newCall(request).execute();
            // Reads the whole response body as a string and logs it; the finally block then closes
            // the response, even when the call fails.
            String body = response.body().string();
            ZLog.d(TAG, "getNetworkUploadOkHttp: body = " + body);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) response.close();
        }

        ZLog.d(TAG, "getNetworkUploadOkHttp: uploadData.length = " +  uploadData.length + ", uploadInfo.uploadedLength = " + uploadInfo.uploadedLength);

        // Same formula as the download: for example, 204800 bytes over 4000 ms gives 200 / 4 =
        // 50.0 KB/s.
        float speed = 0.0f;
        if (uploadInfo.time > 0) {
            speed = (float) (uploadInfo.uploadedLength / 1024f / (uploadInfo.time / 1000f));
            speed = Math.round(speed * 10) / 10.0f;
        }

        ZLog.d(TAG, "getNetworkUploadOkHttp: time = " + uploadInfo.time + ", speed = " + speed);

        return speed;
    }

    /**
     * Builds a body over the byte array whose length is content.length and whose writeTo pushes
     * the bytes in 2048-byte chunks, reporting progress through the callback at 5% boundaries.
     */
    private RequestBody createUploadRequestBody(final @Nullable MediaType mediaType,
                                                final byte[] content,
                                                final UploadProgressInterface uploadProgressInterface) {
        return new RequestBody() {
            BufferedSink bufferedSink = null;

            // Wraps a sink so that each write adds to a byte counter, and fires the callback once
            // the counter equals the full content length.
            private Sink sinkWrapper(Sink sink) {
                return new ForwardingSink(sink) {
                    long bytesWritten = 0L;//这是记录写了多少字节
                    long contentLength = 0L;//记录总大小

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);//调super write
                        // A value of 0 means "not fetched yet", so the total is looked up on the
                        // first write.
                        if (contentLength == 0) {
                            contentLength = contentLength();//计算一下总大小
                        }
                        bytesWritten += byteCount;
                        ZLog.d(TAG, "write: bytesWritten = " + bytesWritten);
                        if (bytesWritten == contentLength) {//发现写入字节相等说明总大小，说明写完了
                            if (uploadProgressInterface != null) uploadProgressInterface.uploadProgress(contentLength);//回调写入字节
                        }
                    }
                };
            }

            /**
             * Returns the Content-Type header for this body.
             */
            @Nullable
            @Override
            public MediaType contentType() {
                // 请求体类型
                return mediaType;
            }

            /**
             * Returns the number of bytes that will be written to {@code sink} in a call to {@link #writeTo}.
             */
            @Override
            public long contentLength() throws IOException {
                //请求体总字节数
                return content.length;
            }

            /**
             * Writes the content of this request to {@code sink}.
             */
            @Override
            public void writeTo(BufferedSink opt) throws IOException {
                //实际写的过程
                long length = contentLength();
                ZLog.d(TAG, "writeTo: start");
                int readLen = 2048;
                int hasReadNum = 0;
                int progress = 0;
                boolean isNeedLog = false;
                while (hasReadNum < length) {
                    // The last chunk is shortened to the bytes that remain; for 5000 bytes the
                    // writes are 2048, 2048 and 904.
                    if (length - hasReadNum < readLen) readLen = (int) (length - hasReadNum);
                    opt.write(content, hasReadNum, readLen);//直接写到sink
                    hasReadNum += readLen;
                    progress = (int) ((hasReadNum * 1.0f / length) * 100);
                    // Uses the same once-per-boundary sampling as the download. With 100000 bytes,
                    // progress reaches 2, 4, 6, 8 and then 10%, where 10240 is reported.
                    if (progress % 5 == 0) {
                        if (isNeedLog) {
                            ZLog.d(TAG, "getNetworkUploadOkHttp: progress = " + progress + ", offset = " + hasReadNum);
                            isNeedLog = false;
                            uploadProgressInterface.uploadProgress(hasReadNum);
                        }
                    } else {
                        isNeedLog = true;
                    }
                }
                ZLog.d(TAG, "writeTo: end..");
            }
        };
    }

    /**
     * Checks only connectivity, with no ping, and uploads the asset to the upload API with the
     * current time in milliseconds as the uptime value.
     */
    public float getUploadSpeed() {
        boolean hasNetwork = NetworkHelper.isNetworkConnected();
        float speed = 0;
        if (hasNetwork) {
            speed = getNetworkUploadOkHttp(UPLOAD_API + System.currentTimeMillis(), "gpu_stress_test.esys");
        }
        return speed;
    }

    public String getNetworkType() {
        return NetworkHelper.networkType();
    }

    /**
     * Logs the path when the fixed local file is missing; both paths return an empty string.
     */
    public String testUpload(Context context) {
        ZLog.d(TAG, "testUpload: ");
        String uploadString  = UPLOAD_API + System.currentTimeMillis();

        File uploadFile = new File("/data/data/com.example.demo.tracker/files/bigpics.jpeg");
        if (!uploadFile.exists()) {
            ZLog.d(TAG, "testUpload: file.path = " + uploadFile.getAbsolutePath());
            return "";
        }
        ZLog.d(TAG, "testUpload: upload....");
        ZLog.d(TAG, "testUpload: upload speed = " + "");
        return "";
    }

    /**
     * Maps the file read-only and copies it into an array sized from the channel size; it returns
     * null if opening or mapping throws.
     */
    public static byte[] toByteArray(String filename) {
        FileChannel fc = null;
        byte[] bytes = null;
        try {
            fc = new RandomAccessFile(filename, "r").getChannel();
            MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0,
                    fc.size()).load();
            // Prints to standard output whether the mapped pages are resident after load().
            System.out.println(byteBuffer.isLoaded());
            bytes = new byte[(int) fc.size()];
            if (byteBuffer.remaining() > 0) {
                byteBuffer.get(bytes, 0, byteBuffer.remaining());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }


}
