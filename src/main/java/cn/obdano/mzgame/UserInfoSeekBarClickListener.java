package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Click listener that passes two text views and a seek bar to the activity
 */
final class UserInfoSeekBarClickListener implements View.OnClickListener {
    /** The parent activity */
    final UserInfoActivity activity;

    /** First text view */
    private final TextView leftTextView;

    /** Second text view */
    private final TextView rightTextView;

    /** Seek bar to update */
    private final SeekBar seekBar;

    /**
     * Creates a new UserInfoSeekBarClickListener instance.
     *
     * @param activity The UserInfoActivity instance
     * @param leftView The first text view
     * @param rightView The second text view
     * @param seekBar The seek bar to update
     */
    UserInfoSeekBarClickListener(UserInfoActivity activity, TextView leftView, TextView rightView, SeekBar seekBar) {
        this.activity = activity;
        this.leftTextView = leftView;
        this.rightTextView = rightView;
        this.seekBar = seekBar;
    }

    /**
     * Handles the click event by updating the seek bar and text views.
     *
     * @param v The view that was clicked
     */
    public final void onClick(View v) {
        // Forwards the three views captured at construction; the clicked view is not used, so one
        // listener always updates the same seek bar and labels.
        UserInfoActivity.transferInsure(activity, leftTextView, rightTextView, seekBar);
    }
}
