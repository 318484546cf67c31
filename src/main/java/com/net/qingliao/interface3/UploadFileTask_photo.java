/*
 * Uploads a photo file with a user id to the HUploadFileServlet_photo endpoint under Util.url off
 * the UI thread, then hands the returned image URL to the caller. The constructor logs its entry
 * and shows a progress dialog right away. doInBackground sends the file through
 * UploadUtils.uploadFile. onPostExecute closes the dialog, reads imgurl from the JSON reply and,
 * unless it is "0", sends message 101 with that URL to the caller's handler. Arguments to execute
 * are the file path, then the user id.
 */
package com.net.qingliao.interface3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.io.File;

import org.json.JSONObject;

public class UploadFileTask_photo extends AsyncTask<String, Void, String> {

    public static final String requestURL = Util.url+"/uiface/HUploadFileServlet_photo";
    private Activity context = null;
    private ProgressDialog pdialog;
    private Handler handler;

    public UploadFileTask_photo(Activity ctx, Handler handler) {
        LogDetect.send(LogDetect.DataType.specialType,"更换头像，压缩图片并保存: ","进入UploadFileTask_photo");
        this.context = ctx;
        // Shown at construction rather than in onPreExecute, so the dialog is on screen as soon as
        // the task object exists.
        pdialog = ProgressDialog.show(context, "正在上传...", "系统正在处理您的请求！");
        this.handler=handler;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute方法用于在执行后台任务前做一些UI操作
    }

    @Override
    protected void onPostExecute(String result) {
        // onPostExecute方法用于在执行完后台任务后更新UI,显示结果
        pdialog.dismiss();
        try {
            JSONObject result_json = new JSONObject(result);
            String imgurl = result_json.getString("imgurl");
            // The server marks failure with imgurl "0"; any other value, even an empty one, counts
            // as success.
            if(!imgurl.equals("0"))
            {
                Toast.makeText(context, "上传成功!",Toast.LENGTH_LONG).show();
                // The handler receives what 101 with the URL string as obj.
                handler.sendMessage(handler.obtainMessage(101,imgurl));
            }
            else{
                Toast.makeText(context, "上传失败!",Toast.LENGTH_LONG).show();
            }

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, "上传失败!",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        // onProgressUpdate方法用于更新进度信息
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... params) {
        // Expects the file path at index 0 and the user id at index 1; a shorter argument list
        // throws ArrayIndexOutOfBoundsException in the background step.
        File file = new File(params[0]);
        String user_id = params[1];
        return UploadUtils.uploadFile(file, requestURL,user_id);
    }

}
