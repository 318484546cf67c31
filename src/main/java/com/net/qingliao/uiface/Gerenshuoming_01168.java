/*
 * Screen for entering a personal description, which is handed back to the calling screen when the
 * user leaves. The on-screen back image and the hardware back key run the same check: with empty
 * text the activity just finishes, otherwise it returns the text under the extra "gerenshuoming"
 * with result code 202.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.net.qingliao.R;
import com.net.qingliao.interface4.LogDetect;

public class Gerenshuoming_01168 extends Activity implements View.OnClickListener{
	private ImageView back_1;//回退
	private String neirong;
	private EditText shuoming;
	Bundle bundle;
	String personalIntro="";
	private Intent intent=new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gerenshuoming_01165);
		
		back_1 = (ImageView) findViewById(R.id.back_1);//回退
		back_1.setOnClickListener(this);//回退
		shuoming= (EditText) findViewById(R.id.shuoming);//修改个人说明
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_1://回退
			// No result is set on this path, so the caller gets the default cancelled result and
			// no text.
			if (shuoming.getText().toString().equals("")) {
				finish();
			}else {
				LogDetect.send(LogDetect.DataType.specialType, "Gerenshuoming_01168", "Edittext中有内容");
				personalIntro=""+shuoming.getText().toString();
				LogDetect.send(LogDetect.DataType.specialType, "获取个人说明a：", personalIntro);
				intent.putExtra("gerenshuoming",personalIntro);
				setResult(202, intent);
				finish();
			}
			break;
			
		default:
			break;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled on key release and returns true, so the default back handling does not run as
		// well; other keys fall through to the superclass.
		switch(keyCode){      
        case KeyEvent.KEYCODE_BACK:
        	if (shuoming.getText().toString().equals("")) {
        		finish();
        	}else {
        		LogDetect.send(LogDetect.DataType.specialType, "Gerenshuoming_01168", "Edittext中有内容");
        		personalIntro=""+shuoming.getText().toString();
        		LogDetect.send(LogDetect.DataType.specialType, "获取个人说明a：", personalIntro);
        		intent.putExtra("gerenshuoming",personalIntro);
        		setResult(202, intent);
        		finish();
        	}
            return true;    
		}    
		return super.onKeyUp(keyCode, event);
	}
}
