/*
 * Uploads one file with a user id to the UploadFileServlet_renzheng endpoint on a background
 * thread and reports the image URL the server returns. A progress dialog appears as soon as the
 * task is constructed. doInBackground logs the endpoint and calls UploadUtils.uploadFile.
 * onPostExecute dismisses the dialog, parses the JSON reply and, when imgurl is not "0", posts
 * message 101 with that URL to the caller's handler. execute takes the file path followed by the
 * user id.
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

public class UploadFileTask_v_01168 extends AsyncTask<String, Void, String>{
    /**
     * Like the other upload tasks, this address is built from Util.url.
     */
    public static final String requestURL = Util.url+"/uiface/UploadFileServlet_renzheng";
    private Activity context = null;
    private ProgressDialog pdialog;
    private Handler handler;

    public UploadFileTask_v_01168 (Activity ctx,Handler handler) {
        this.context = ctx;
        // The dialog appears at construction time, before execute, so constructing the task is
        // enough to put it on screen.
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
            // An imgurl of "0" signals failure; every other value, including an empty string, is
            // passed on as a URL.
            if(!imgurl.equals("0"))
            {
                Toast.makeText(context, "上传成功!",Toast.LENGTH_LONG).show();
                // The message uses what 101 and carries the URL string as obj for the receiving
                // handler.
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
        // The file path is expected at index 0 and the user id at index 1; a shorter array throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        File file = new File(params[0]);
        String user_id = params[1];
        LogDetect.send(LogDetect.DataType.basicType, "01168----图片上传-url", requestURL);
        return UploadUtils.uploadFile(file, requestURL,user_id);
    }
}
