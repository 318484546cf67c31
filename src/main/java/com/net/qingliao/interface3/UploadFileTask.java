/*
 * Uploads one local file, together with a user id, to the HUploadFileServlet endpoint under
 * Util.url on a background thread and reports the image URL that comes back. The constructor shows
 * a progress dialog right away. doInBackground then sends the file through UploadUtils.uploadFile.
 * onPostExecute closes the dialog, parses the JSON reply and, unless its imgurl is "0", posts
 * message 101 carrying the URL to the caller's handler. execute must get the file path first and
 * the user id second.
 */
package com.net.qingliao.interface3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.net.qingliao.util.Util;

import java.io.File;

import org.json.JSONObject;

public class UploadFileTask extends AsyncTask<String, Void, String> {

    public static final String requestURL = Util.url+"/uiface/HUploadFileServlet";
    private Activity context = null;
    private ProgressDialog pdialog;
    private Handler handler;

    public UploadFileTask(Activity ctx,Handler handler) {
        this.context = ctx;
        // The dialog is shown when the task is constructed, not in onPreExecute, so creating the
        // task shows it even before execute is called.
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
            // "0" is the reply's failure marker; any other value, including an empty string, is
            // treated as success and forwarded.
            if(!imgurl.equals("0"))
            {
                Toast.makeText(context, "上传成功!",Toast.LENGTH_LONG).show();
                // what is 101 and obj is the URL string, which the receiving handler reads from
                // the message.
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
        // params[0] is the local file path and params[1] the user id; with fewer than two
        // arguments, the background step throws ArrayIndexOutOfBoundsException.
        File file = new File(params[0]);
        String user_id = params[1];
        return UploadUtils.uploadFile(file, requestURL,user_id);
    }

}
