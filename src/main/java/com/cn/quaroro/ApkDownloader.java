/*
 * Downloads an APK over HTTP with its own OkHttpClient and streams it to a fixed file at the
 * external storage root. It reports everything only through the caller's Handler, using message
 * codes: what 1 carries the percentage in arg1, 4 carries a "log" string in its data Bundle, 2
 * marks completion and 3 marks failure. A successful run sends 4 followed by 2. Any failure sends
 * 3, and when an exception occurs it first sends 4 with the exception message.
 */
package com.cn.quaroro;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.event.AppLog;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkDownloader {
    private OkHttpClient httpClient;
    private Handler handler;
    /**
     * Set once by the constructor. run may add a scheme prefix to it before the request is built.
     */
    String apkUrl="";

    public ApkDownloader(Handler handler,String apkUrl) {
        this.handler = handler;
        httpClient=new OkHttpClient();
        this.apkUrl=apkUrl;
    }

    public void downloadApk() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if(!apkUrl.contains("http://") && !apkUrl.contains("https://")){
                    apkUrl="https://"+apkUrl;
                }
                Request.Builder builder=new Request.Builder();
                builder.url(apkUrl); //请求apk地址
                final Request request=builder.build();
                // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
                // The Handler decides which thread processes the messages.
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendMessage(msg);
                        AppLog.info("onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        // 储存下载文件的路径
                        String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ppprcar_temp.apk";
                        try {
                            // A non-2xx status is reported as code 3 and the response is closed.
                            // Nothing is written to disk.
                            if (!response.isSuccessful()) {
                                Message msg = handler.obtainMessage();
                                msg.what = 3;
                                handler.sendMessage(msg);
                                response.close();
                                return;
                            }
                            is = response.body().byteStream();
                            long total = response.body().contentLength();
                            File file = new File(SDPath);
                            // The old file is deleted and a new one created, so the download
                            // always starts from an empty file.
                            file.delete();
                            file.createNewFile();
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // If the server gives no length, total is -1 or 0 and the progress
                                // stays at 0. Otherwise, for example, 512000 of 2048000 bytes
                                // gives 25.
                                int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                msg.arg1 = progress;
                                handler.sendMessage(msg);
                            }
                            fos.flush();
                            // The success log is sent before the completion code 2, so a handler
                            // that reacts to 2 has already received the log.
                            Message msg = handler.obtainMessage();
                            msg.what = 4;
                            Bundle data = new Bundle();
                            data.putString("log", "文件下载成功");
                            msg.setData(data);
                            handler.sendMessage(msg);
                            msg = handler.obtainMessage();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            Message msg = handler.obtainMessage();
                            msg.what = 4;
                            Bundle data = new Bundle();
                            data.putString("log", e.getMessage());
                            msg.setData(data);
                            handler.sendMessage(msg);
                            Message failMsg = handler.obtainMessage();
                            failMsg.what = 3;
                            handler.sendMessage(failMsg);
                            new File(SDPath).delete();
                        } finally {

                            // Each stream is closed separately, and close errors are ignored, so
                            // one failed close does not skip the other.
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                        }

                    }
                });

            }
        });

        // run executes the runnable on the calling thread. The download itself still completes
        // through the enqueued callback.
        t.run();
    }
}
