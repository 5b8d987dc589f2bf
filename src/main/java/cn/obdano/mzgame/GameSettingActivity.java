/*
 * Builds the settings screen: sliders and buttons for volume and brightness, and check boxes for
 * vibration and power saving. Each control is wired to a listener class that receives this
 * activity and, where needed, the slider it adjusts. The starting values are read from
 * SystemSettings. The brightness field and both check boxes are state shared with those listeners.
 */
package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.BaseActivity;

public class GameSettingActivity extends BaseActivity {
	boolean suppressToggle;
	int volume;
	int brightness;
	CheckBox vibrateCheck;
	CheckBox electricityCheck;

	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题条
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// 返回按钮
		ImageView backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new ExitClickListener(this));

		// 音量滑块
		SeekBar volumeSeekBar = (SeekBar) findViewById(R.id.volumeSeek);
		// This local variable shadows the volume field; the value is read from SystemSettings,
		// written straight back, and shown on the slider.
		int volume = SystemSettings.getVolume();
		SystemSettings.setVolume(volume);
		volumeSeekBar.setProgress(volume);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

		// 音量减小按钮
		ImageView volumeSmallButton = (ImageView) findViewById(R.id.volumeSmall);
		volumeSmallButton.setOnClickListener(new ResetVolumeClickListener(this, volumeSeekBar));

		// 音量增大按钮
		ImageView volumeLargeButton = (ImageView) findViewById(R.id.volumeLarge);
		volumeLargeButton.setOnClickListener(new RestoreVolumeClickListener(this, volumeSeekBar));

		// 亮度滑块，进度值比实际亮度小30
		SeekBar brightSeekBar = (SeekBar) findViewById(R.id.brightSeek);
		// The slider covers brightness 30 to 255 as progress 0 to 225 plus an offset of 30. A
		// stored brightness of 100 gives progress 70. A stored 20 would give -10, so progress is
		// clamped to 0 and the brightness field is set to the floor of 30.
		brightSeekBar.setMax(225);
		int currentBrightness = SystemSettings.getBrightness();
		int progress = currentBrightness - 30;
		if (progress < 0) {
			progress = 0;
			brightness = 30;
		} else {
			brightness = currentBrightness;
		}
		brightSeekBar.setProgress(progress);
		brightSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

		// 亮度减小按钮
		ImageView brightLowButton = (ImageView) findViewById(R.id.brightLow);
		brightLowButton.setOnClickListener(new ResetBrightnessClickListener(this, brightSeekBar));

		// 亮度增大按钮
		ImageView brightHighButton = (ImageView) findViewById(R.id.brightHigh);
		brightHighButton.setOnClickListener(new MaxBrightnessClickListener(this, brightSeekBar));

		// 启动或关闭震动，点击后被触发
		vibrateCheck = (CheckBox) findViewById(R.id.vibrateCheck);
		vibrateCheck.setOnCheckedChangeListener(new SoundSwitchListener(this));

		// 立即打开或关闭省电模式，点击后被触发
		electricityCheck = (CheckBox) findViewById(R.id.electricityCheck);
		// The power-saving listener gets both sliders so that it can move them together.
		electricityCheck.setOnCheckedChangeListener(new LinkedSwitchListener(this, volumeSeekBar, brightSeekBar));
		
	
		// 获取并显示是否已开启省电模式
		boolean enabled = SystemSettings.isElectricityMode();
		// The listeners are attached before setChecked. If the stored state differs from the
		// layout's initial state, restoring it fires the listener just as a tap would.
		electricityCheck.setChecked(enabled);

		// 获取并显示是否已开启震动
		boolean vibrate = SystemSettings.isVibrateEnabled();
		vibrateCheck.setChecked(vibrate);
		// The vibration value is written back unchanged after being shown.
		SystemSettings.setVibrateEnabled(vibrate);

		// 将该Activity添加进Activity管理器
		ActivityCollector.addActivity(this);
	}
}
