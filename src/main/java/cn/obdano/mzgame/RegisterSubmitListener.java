/*
 * Validates the registration form and, once every check passes, starts LoginLoadingActivity for a
 * result with the account and encoded password. Checks run in a fixed order, and the first one
 * that fails shows a message box and returns, so the user sees one error at a time.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 注册按钮单击事件
 */
final class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity;
	private final EditText passwordConfirmInput;

	RegisterSubmitListener(RegisterActivity activity, 
			EditText passwordConfirmInput) {
		this.activity = activity;
		this.passwordConfirmInput = passwordConfirmInput;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		String account = activity.userEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		String passwordConfirm = passwordConfirmInput.getText().toString();
		
		// 按GBK编码计算帐号和密码的字节长度
		try {
			// Lengths count GBK bytes, not characters, so a Chinese character counts as two. For
			// example, three Chinese characters give 6 bytes and pass the 5-20 account check,
			// while two give 4 and fail.
			int accountLen = account.getBytes("GBK").length;
			int passwordLen = password.getBytes("GBK").length;
			
			if (account.equals("")) {
				MsgBox.show(activity, "帐号不能为空，请输入！", false);
				return;
			}
			
			if (password.equals("")) {
				MsgBox.show(activity, "密码不能为空，请输入！", false);
				return;
			}
			
			// When either RegisterActivity helper reports invalid input, the method returns here
			// without starting login.
			if (RegisterActivity.isInvalidUserName(activity, account)|| 
					RegisterActivity.isInvalidPassword(activity, password)) {
				return;
			}
			
			if (accountLen < 5 || accountLen > 20) {
				MsgBox.show(
						activity, "帐号长度为5-20字符，请重新输入！", false);
				return;
			}
			
			// Length is checked before the confirmation match, so an 18-byte password is rejected
			// even when both fields agree.
			if (passwordLen < 6 || passwordLen > 16) {
				MsgBox.show(
						activity, "密码长度为6-16字符，请重新输入！", false);
				return;
			}
			
			if (!password.equals(passwordConfirm)) {
				MsgBox.show(
						activity, "密码与确认密码不一致，请重新输入！",false);
				return;
			}			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		Intent intent = new Intent(activity, LoginLoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		// Only the password is encoded before it goes into the bundle; the account is passed as
		// typed.
		password = cn.obdano.mzgame.common.FileUtils.encode(password);
		bundle.putString("password", password);
		bundle.putBoolean("isAutoLogin", true);
		bundle.putBoolean("isRemPwd", true);
		// The bundle also asks for auto login and a remembered password, and type is set to 1;
		// request code 1 identifies this launch to the activity's result callback.
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
	}
}
