/*
 * Shows the user's pictures from a tupianshuliang reply in a grid, together with their count. A
 * long press confirms and then sends shanchu. The upload button picks an image, copies it into the
 * cache and hands the file path to UploadFileTask. One handler takes all three replies: 103 loads
 * the album, and both 102 (delete) and 101 (upload) request the album again so the grid matches
 * the server.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.interface3.UploadFileTask;
import com.net.qingliao.interface3.UsersThread_01168;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人相册: the own pictures and their count (tupianshuliang); a long press deletes one (shanchu);
 * 上传 picks a picture and uploads it with UploadFileTask, after which the album is reloaded.
 */
public class Photo_album_01168 extends Activity {

    /**
     * Request code that ties onActivityResult to the picker started from the upload button.
     */
    private static final int PICK = 1;
    /**
     * Replaced by each 103 reply. Each element is an object read for "id" and "url".
     */
    private JSONArray pictures = new JSONArray();
    private TextView shuliang;
    private final PictureAdapter adapter = new PictureAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_01168);
        shuliang = (TextView) findViewById(R.id.shuliang);
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        findViewById(R.id.shangchuan).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK));
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemLongClickListener((parent, view, position, id) -> {
            // Read before the dialog opens, so a reload while it is open does not change which
            // picture gets deleted.
            final String pictureId = pictures.optJSONObject(position).optString("id");
            new AlertDialog.Builder(this).setMessage("删除这张图片？").setNegativeButton("取消", null)
                    .setPositiveButton("删除", (d, w) -> request("shanchu", Util.userid, pictureId)).show();
            return true;
        });
        // The first load; the reply comes back as what 103.
        request("tupianshuliang", Util.userid);
    }

    /**
     * One background thread per call, with the reply going to the shared handler.
     */
    private void request(String mode, String... params) {
        new Thread(new UsersThread_01168(mode, params, handler).runnable).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves early for other request codes, a cancelled pick, or a result with no URI.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // the upload takes a file: the picked picture is copied into the cache first
        File file = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // A read failure leaves a partial file in the cache and stops before any upload.
            LogDetect.send(LogDetect.DataType.exceptionType, "Photo_album_01168", e);
            Toast.makeText(this, "无法读取这张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Arguments are the local file path and the user id; the handler reloads the album on what
        // 101.
        new UploadFileTask(this, handler).execute(file.getPath(), Util.userid);
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    try {
                        JSONObject o = new JSONObject((String) msg.obj);
                        // If parsing fails, pictures keeps its old array, so the notify below just
                        // redraws the previous grid.
                        pictures = o.getJSONArray("list");
                        shuliang.setText("共" + o.getString("num") + "张，长按图片可删除");
                    } catch (Exception e) {
                        Toast.makeText(Photo_album_01168.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 102: {
                    // A plain substring test on the raw reply, so it matches only that exact
                    // spacing, with no blank after the colon.
                    boolean ok = ((String) msg.obj).contains("\"success\":\"1\"");
                    Toast.makeText(Photo_album_01168.this, ok ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
                    // Reloads whether the delete succeeded or not.
                    request("tupianshuliang", Util.userid);
                    break;
                }
                case 101:
                    request("tupianshuliang", Util.userid);
                    break;
            }
        }
    };

    private class PictureAdapter extends BaseAdapter {
        public int getCount() {
            return pictures.length();
        }

        public Object getItem(int position) {
            return pictures.opt(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.head_item01_01178, parent, false);
                // Row height is fixed at 110 dp in pixels; for example, density 2.0 gives 220 px.
                convertView.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (110 * getResources().getDisplayMetrics().density)));
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.images);
            // optString gives "" for a missing url.
            ImageLoader.getInstance().displayImage(pictures.optJSONObject(position).optString("url"), img);
            return convertView;
        }
    }
}
