/*
 * Uploads one image, given as a file path or as an in-memory bitmap, to the upload host and
 * reports the resulting hash on the default EventBus. Each upload runs on a new thread, which
 * reads the bytes, Base64-encodes them, posts them with the upload token and publishes the hash
 * from the JSON reply together with the image type. upload posts a bare map under qiNiuImg.
 * uploadWithInfo wraps the same map with the caller's TImage in a ShopImgInfoBean under
 * qiNiuImgInfoBean, so a listener can tell which picked image a result belongs to.
 */
package app.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.cn.jalnenex.ShopImgInfoBean;
import com.jph.takephoto.model.TImage;

import app.event.EventMessage;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {

    /**
     * Used only when filePath is empty. It is recycled after compressing, so it serves a single
     * upload.
     */
    private Bitmap bitmap;

    /**
     * imageType is echoed back in the result map; uploadToken goes into the Authorization header.
     */
    private String imageType, uploadToken;

    private String filePath;




    public ImageUploader(Bitmap bitmap, String imageType, String uploadToken) {
        this.bitmap = bitmap;
        this.imageType = imageType;
        this.uploadToken = uploadToken;
    }

    public ImageUploader(String picturePath, String imageType, String uploadToken) {
        this.filePath = picturePath;
        this.imageType = imageType;
        this.uploadToken = uploadToken;
    }

    public void upload(){
        // A separate thread is needed because execute() blocks until the server replies.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                // A non-empty file path takes precedence over the bitmap.
                if(!TextUtils.isEmpty(filePath)){
                    data = readFileBytes(filePath);
                }else{
                    data = bitmapToBytes(bitmap);
                }
                // If reading failed, no event is posted at all, so a listener waiting for qiNiuImg
                // hears nothing.
                if(data == null) return;
                String file64 = Base64.encodeToString(data,Base64.DEFAULT);
                // The path carries the raw byte count before encoding, e.g. a 3000-byte image
                // gives /putb64/3000 even though its Base64 text is longer.
                String url = AppConfig.uploadHost + "/putb64/" + data.length;
                RequestBody body = RequestBody.create(null, file64);
                Request.Builder ab = new Request.Builder();
                ab.url(url);
                ab.addHeader("Content-Type", "application/octet-stream");
                ab.addHeader("Authorization", "UpToken " + uploadToken);
                ab.post(body);
                Request request = ab.build();
                OkHttpClient client = new OkHttpClient();
                try {
                    Response response = client.newCall(request).execute();
                    String result = response.body().string();
                    JSONObject jo = new JSONObject(result);
                    // A reply without a hash key throws JSONException and is reported the same way
                    // as a network failure.
                    String hash = (String) jo.get("hash");

                    HashMap<String,String> map = new HashMap<>();
                    map.put("qiNiuImgHash",hash);
                    map.put("qiNiuImgType",imageType);
                    EventBus.getDefault().post(new EventMessage("qiNiuImg",map));

                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed upload reports back with no type or hash, so the caller stops waiting and stores nothing.
                    EventBus.getDefault().post(new EventMessage("qiNiuImg",new HashMap<String,String>()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventMessage("qiNiuImg",new HashMap<String,String>()));
                }
            }
        }).start();
    }


    public void uploadWithInfo(final TImage tImage){
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                // The read, encode and request steps are the same as in upload; only the posted
                // event differs.
                if(!TextUtils.isEmpty(filePath)){
                    data = readFileBytes(filePath);
                }else{
                    data = bitmapToBytes(bitmap);
                }
                if(data == null) return;
                String file64 = Base64.encodeToString(data,Base64.DEFAULT);
                String url = AppConfig.uploadHost + "/putb64/" + data.length;
                RequestBody body = RequestBody.create(null, file64);
                Request.Builder ab = new Request.Builder();
                ab.url(url);
                ab.addHeader("Content-Type", "application/octet-stream");
                ab.addHeader("Authorization", "UpToken " + uploadToken);
                ab.post(body);
                Request request = ab.build();
                OkHttpClient client = new OkHttpClient();
                try {
                    Response response = client.newCall(request).execute();
                    String result = response.body().string();
                    JSONObject jo = new JSONObject(result);
                    String hash = (String) jo.get("hash");
                    HashMap<String,String> map = new HashMap<>();
                    ShopImgInfoBean shopImgInfoBean = new ShopImgInfoBean();
                    map.put("qiNiuImgHash",hash);
                    map.put("qiNiuImgType",imageType);

                    shopImgInfoBean.map = map;
                    shopImgInfoBean.mTImage = tImage;

                    EventBus.getDefault().post(new EventMessage<ShopImgInfoBean>("qiNiuImgInfoBean",shopImgInfoBean));

                } catch (IOException e) {
                    e.printStackTrace();
                    postFailedUpload(tImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    postFailedUpload(tImage);
                }
            }
        }).start();
    }

    // A failed upload reports back with no type or hash, so the caller stops waiting and stores nothing.
    private void postFailedUpload(TImage tImage){
        ShopImgInfoBean shopImgInfoBean = new ShopImgInfoBean();
        shopImgInfoBean.map = new HashMap<>();
        shopImgInfoBean.mTImage = tImage;
        EventBus.getDefault().post(new EventMessage<ShopImgInfoBean>("qiNiuImgInfoBean",shopImgInfoBean));
    }


    private byte[] bitmapToBytes(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality value, so 100 only fills the parameter. The bitmap is recycled
        // right after compressing and must not be drawn again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        bitmap.recycle();
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Reads the whole file in 1024-byte chunks and returns null if the file is missing or
     * unreadable, which the upload methods treat as nothing to send.
     */
    public byte[] readFileBytes(String filePath){
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1)
            {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }



}
