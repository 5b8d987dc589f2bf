/*
 * Builds and shows a themed message dialog whose layout and button wiring depend on a MsgBoxType.
 * The constructor inflates the layout and attaches listener classes that each keep this MsgBox and
 * read its dialog and activity fields. It also fills the text view. Nothing is shown until
 * resizeAndShow or resizeAndShowLoading runs. The two loading types use LoadingDialog, which
 * consumes every key press. The button getters expose buttons the constructor left without
 * listeners, and dismiss cancels a showing dialog.
 */
package cn.obdano.mzgame;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;

public final class MsgBox {

    /**
     * Package-private so the listener classes can cancel it. Every switch case sets it.
     */
    Dialog dialog;
    private MsgBoxType dialogType;
    private View view;
    /**
     * The listeners read it to finish the activity, start the shop, play sounds or reach the
     * application.
     */
    Activity activity;

    public MsgBox(Activity activity, String content, MsgBoxType dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;

        // Every MsgBoxType value has a case, so dialog and view are non-null after the switch. A
        // new enum value without a case would reach setContentView with null.
        switch (dialogType) {
            case mbOk:
                this.dialog = new Dialog(this.activity, R.style.msgBoxDialog);
                LayoutInflater inflater = LayoutInflater.from(this.activity);
                view = inflater.inflate(R.layout.msg_box_ok, null);

                Button okButton = (Button)view.findViewById(R.id.ok);
                MsgBoxDismissClick okClick = new MsgBoxDismissClick(this);
                okButton.setOnClickListener(okClick);
                break;
            case mbOkCancel:
            // Both types share one layout and wire only the cancel button. The OK button gets no
            // listener here, and getOkButton exposes it.
            case mbYesNo:
                this.dialog = new Dialog(this.activity, R.style.msgBoxDialog);
                inflater = LayoutInflater.from(this.activity);
                view = inflater.inflate(R.layout.msg_box_okcancel, null);

                Button cancelButton = (Button)view.findViewById(R.id.cancel);
                MsgBoxCancelClick cancelClick = new MsgBoxCancelClick(this);
                cancelButton.setOnClickListener(cancelClick);
                break;
            case mbOkFinish:
                this.dialog = new Dialog(this.activity, R.style.msgBoxDialog);
                inflater = LayoutInflater.from(this.activity);
                view = inflater.inflate(R.layout.msg_box_ok, null);

                okButton = (Button)view.findViewById(R.id.ok);
                MsgBoxDismissFinishClick okFinishClick = new MsgBoxDismissFinishClick(this);
                okButton.setOnClickListener(okFinishClick);
                break;

            case mbPayNo:
                this.dialog = new Dialog(this.activity, R.style.msgBoxDialog);
                inflater = LayoutInflater.from(this.activity);
                view = inflater.inflate(R.layout.msg_box_payno, null);

                cancelButton = (Button)view.findViewById(R.id.cancel);
                MsgBoxPayNoCancelClick payNoCancelClick = new MsgBoxPayNoCancelClick(this);
                cancelButton.setOnClickListener(payNoCancelClick);

                Button payButton = (Button)view.findViewById(R.id.pay);
                MsgBoxPayShopClick payShopClick = new MsgBoxPayShopClick(this);
                payButton.setOnClickListener(payShopClick);
                break;
            case mbOkFinishApp:
                this.dialog = new Dialog(this.activity, R.style.msgBoxDialog);
                inflater = LayoutInflater.from(this.activity);
                view = inflater.inflate(R.layout.msg_box_ok, null);

                okButton = (Button)view.findViewById(R.id.ok);
                MsgBoxDismissEnterClick okEnterClick = new MsgBoxDismissEnterClick(this);
                okButton.setOnClickListener(okEnterClick);
                break;

            // No buttons are wired, and LoadingDialog consumes key presses, Back included.
            case mbLoading:
                this.dialog = new LoadingDialog(this.activity);
                inflater = LayoutInflater.from(this.activity);
                view = inflater.inflate(R.layout.enter_room_dialog, null);
                break;

            case mbLoadingNoClose:
                this.dialog = new LoadingDialog(this.activity);
                inflater = LayoutInflater.from(this.activity);
                view = inflater.inflate(R.layout.loading_table, null);
                break;
        }

        this.dialog.setContentView(view);

        //show the 'content'
        TextView contentText = ((TextView) view.findViewById(R.id.text));
        // Every layout above must hold a TextView with id text, or setText throws
        // NullPointerException here.
        contentText.setText(FileUtils.formatText(content));
    }

    public final void resizeAndShow() {
        //change the style
        WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
        // Uses 70% of the AppConfig screen size; a 720 by 1280 screen gives height 896 and width
        // 504. The window's attributes are edited before show.
        params.height = (int)(AppConfig.screenHeight * 0.7);
        params.width = (int) (AppConfig.screenWidth * 0.7);

        this.dialog.show();
    }

    public final void resizeAndShowLoading() {
        // Only the loading layouts are animated here. LinearInterpolator keeps the rotation at
        // constant speed rather than easing on each loop.
        if (dialogType == MsgBoxType.mbLoading || dialogType == MsgBoxType.mbLoadingNoClose) {
            ImageView spinner = ((ImageView) view.findViewById(R.id.progress));

            Animation rotateAnim = AnimationUtils.loadAnimation(this.activity, R.anim.loading_roate);
            rotateAnim.setInterpolator(new LinearInterpolator());
            spinner.startAnimation(rotateAnim);
        }

        //change the style
        WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        // Sized from the activity's default display rather than AppConfig: a 720 by 1280 display
        // gives height 256 and width 360.
        params.height = (int) (display.getHeight() * 0.2);
        params.width = (int) (display.getWidth() * 0.5);

        this.dialog.show();
    }

    public final void dismiss() {
        // The null and isShowing checks make extra calls do nothing. cancel also fires any cancel
        // listener before dismissing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }
    }

    /**
     * findViewById returns null when the chosen layout lacks the id, for example getPayButton on
     * an mbOk box.
     */
    public final Button getOkButton() {
        return (Button)this.view.findViewById(R.id.ok);
    }

    public final Button getCancelButton() {
        return (Button)this.view.findViewById(R.id.cancel);
    }

    public final Button getPayButton() {
        return (Button)this.view.findViewById(R.id.pay);
    }

    public static void show(Activity activity, String msg, boolean finish) {
        // finish true picks mbOkFinish, whose OK button also finishes the activity; false gives a
        // plain mbOk box.
        MsgBox messageDialog = finish ? new MsgBox(activity, msg, MsgBoxType.mbOkFinish) : new MsgBox(activity, msg, MsgBoxType.mbOk);
        messageDialog.resizeAndShow();
    }
}
