/*
 * Shows a non-cancelable notice dialog built from the static text and button fields, optionally
 * limited to a number of showings counted in SharedPreferences. show picks each button's click
 * listener by looking up its name in listenerNames and taking the listener at the same index.
 * Those listeners later use the Activity stored in con, so show must run before any click.
 */
package com.telrario;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class tsk {
	static AlertDialog.Builder alertBuilder;
	public static Activity con;
	public static SharedPreferences sp;
	/**
	 * Parallel to listeners: the name at index i selects the listener at index i.
	 */
	static String[] listenerNames={"openurl","joinqq"};
	static DialogInterface.OnClickListener[] listeners={null,null};
	/**
	 * -1 means no limit; otherwise the dialog appears only while the stored "time" count is below
	 * this, e.g. 2 shows it on the first two calls.
	 */
	public static int showTime = -1;
	////////////////////直接修改以下内容////////////////////
	static String title = "妖精安卓9.0框架";
	static String message = "妖精9.0框架\n添加游戏与修改器便可使用\n请给予框架悬浮窗权限";
	static String key= "";//sp文件名
	static String button1="朕知道了";//为yes键，"null"则不显示
	static String button1Listener = "null";//不在listenerNames中则不绑定事件
	static String button2="";//为no键，"null"则不显示
	static String button2Listener = "openurl";//不在listenerNames中则不绑定事件
	//打开QQ加群页面，成功返回true
	public static boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
		boolean result = true;
		try {
			con.startActivity(intent);  
		} catch (Exception e) {
			result = false;
		} 
		return result;
	}
	public static void show(Activity con) {
		// A NoClassDefFoundError is swallowed, leaving that slot null so a button bound to it has
		// no action.
		try{
			listeners[0]=new OpenUrl();
		}catch(NoClassDefFoundError e){}
		try{
			listeners[1]=new JoinQQ();
		}catch(NoClassDefFoundError e){}
		alertBuilder=new AlertDialog.Builder(con);
		sp=con.getSharedPreferences(key,Context.MODE_PRIVATE);
		if(showTime!=-1){
			int time = sp.getInt("time",0);
			if(time>=showTime){
				return ;
			}else{
				if(showTime!=-1){
					// The count rises before the dialog is built; commit writes it synchronously.
					sp.edit().putInt("time", time+1).commit();
				}
			}
		}
		// Kept for the listeners, which run after show has returned.
		tsk.con = con;
		int i = 0;
		alertBuilder.setMessage(message);
		alertBuilder.setTitle(title).setCancelable(false);
		// The literal string "null" hides the button; an unmatched listener name leaves a null
		// listener, which only dismisses the dialog.
		if(!button1.equals("null")){
			boolean matched = false;
			for (i = 0; i < listeners.length; i++) {
				if(listenerNames[i].equals(button1Listener)){
					matched =true;
					alertBuilder.setPositiveButton(button1, listeners[i]);
				}
				if(!matched){
					alertBuilder.setPositiveButton(button1, null);
				}
			}
		}
		if(!button2.equals("null")){
			boolean matched = false;
			for (i = 0; i < listeners.length; i++) {
				if(listenerNames[i].equals(button2Listener)){
					matched =true;
					alertBuilder.setNegativeButton(button2, listeners[i]);
				}
			}
			if(!matched){
				alertBuilder.setNegativeButton(button2, null);
			}
		}
		alertBuilder.show();
	}
	static class OpenUrl implements DialogInterface.OnClickListener {
		String url = "http://shop.example/";//弹窗跳转网址
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent=new Intent();
			intent.setData(Uri.parse(url));
			intent.setAction(Intent.ACTION_VIEW);
			tsk.con.startActivity(intent);
		}
	}
	static class JoinQQ implements DialogInterface.OnClickListener {
		String qqgroup = "YOUR_GROUP_KEY";//加群key
		@Override
		public void onClick(DialogInterface dialog, int which) {
			joinQQGroup(qqgroup);
		}
	}
}
