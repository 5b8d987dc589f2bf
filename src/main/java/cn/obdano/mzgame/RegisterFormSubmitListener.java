/*
 * Validates the register form and, when it passes, opens RegisterLoadingActivity for a result with
 * request code 1, passing the account, the encoded password and fixed flags. Checks run in order,
 * and the first one that fails shows its message and ends the click.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.obdano.mzgame.common.FileUtils;

import java.io.UnsupportedEncodingException;

/**
 * 注册用户分页面，提交按钮监听
 */
final class RegisterFormSubmitListener implements View.OnClickListener {
	final LoginActivity activity;
	private final EditText confirmInput;
    
    RegisterFormSubmitListener(LoginActivity activity, EditText confirmInput) {
		this.activity = activity;
		this.confirmInput = confirmInput;
	}
    
    public void onClick(View v) {
    	SoundManager.playButton(activity);
    	String account = activity.registerUsernameEdit.getText().toString();
        String password = activity.registerPasswordEdit.getText().toString();
        String repass = this.confirmInput.getText().toString();
        try {
			// Lengths are counted in GBK bytes, where ASCII takes one byte and a Chinese character
			// two. For example, "abcd" is 4 and rejected, while "张三丰" is 6 and accepted.
			int accLen = account.getBytes("GBK").length;
			int pwdLen = password.getBytes("GBK").length;
	        if(account.equals("")) {
	        	MsgBox.show(activity, "帐号不能为空，请输入！", false);
	        	return;
	        }else if(password.equals("")) {
	            MsgBox.show(activity, "密码不能为空，请输入！", false);
	            return;
	        }else if((activity.checkUsername(account)) || (activity.checkPassword(password))) {
	        	// A true result from checkUsername or checkPassword ends the click with no message
	        	// from this method.
	        	return;
	        }else if((accLen < 5) || (accLen > 20)){
	        	MsgBox.show(activity, "帐号长度为5-20字符，请重新输入！", false);
	        	return;
	        }else if((pwdLen < 6) || (pwdLen > 16)){
	        	MsgBox.show(activity, "密码长度为6-16字符，请重新输入！", false);
	        	return;
	        }else if(!password.equals(repass)){
	        	MsgBox.show(activity, "密码与确认密码不一致，请重新输入！", false);
	        	return;
	        }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, RegisterLoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		// Only the encoded form of the password goes into the extras.
		password = FileUtils.encode(password);
		bundle.putString("password", password);
		bundle.putBoolean("isAutoLogin", true);
		bundle.putBoolean("isRemPwd", true);
		// Auto-login and remember-password are always requested as true, and type is set to 1 on
		// this path.
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
    }
}
