/*
 * Imports in three steps: the system picker returns a content Uri, a worker thread copies it to a
 * local file, and handler runs the rest on the main thread. From the copy result it starts
 * UploadFileTask, and from that task's answer it refreshes the square and closes. A cancelled pick
 * or a failed copy closes the screen.
 */
package com.net.qingliao.videoimport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.aliyun.common.utils.StorageUtils;
import com.net.qingliao.interface3.UploadFileTask;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.uiface.Fragment_guangchang_01150;
import com.net.qingliao.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 导入视频：picks a video with the system picker, copies it into StorageUtils.getCacheDirectory,
 * uploads it with UploadFileTask (it then shows in the square) and refreshes the square.
 */
public class MediaActivity extends Activity {

    public static void startImport(Context context) {
        context.startActivity(new Intent(context, MediaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, so the picker is not launched a second time.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("video/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, 1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty pick ends the screen without a message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        // Copying a large video can take long, so it runs off the main thread. The result is
        // posted back to handler because the toast and UploadFileTask are started there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(1, copy(uri)));
            }
        }).start();
    }

    /** The picked video as a file in the cache folder, or null when it cannot be read. */
    private File copy(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The extension follows the MIME type the resolver reports, and an unmapped type falls
        // back to mp4. The millisecond timestamp keeps successive imports from overwriting each
        // other.
        File file = new File(StorageUtils.getCacheDirectory(this), "import_" + System.currentTimeMillis() + "." + (ext == null ? "mp4" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, and the loop stops there.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Any failure, including a null stream from the resolver, is logged and turned into a
            // null result, which handler reports as an unreadable video.
            LogDetect.send(LogDetect.DataType.exceptionType, "MediaActivity", e);
            return null;
        }
    }

    // 1 复制完成（obj 为文件或 null），101 上传成功
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj == null) {
                Toast.makeText(MediaActivity.this, "读取视频失败", Toast.LENGTH_SHORT).show();
                finish();
            } else if (msg.what == 1) {
                // The upload is given this handler, so its answer comes back through
                // handleMessage.
                new UploadFileTask(MediaActivity.this, this).execute(((File) msg.obj).getPath(), Util.userid);
            } else if (msg.what == 101) {
                Fragment_guangchang_01150.freshList();
                finish();
            }
        }
    };
}
