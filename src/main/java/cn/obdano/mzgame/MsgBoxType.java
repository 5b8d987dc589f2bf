/*
 * Picks which layout and button listeners the MsgBox constructor wires.
 */
package cn.obdano.mzgame;

//图标对话框类型
public enum MsgBoxType {
    mbOk,
    mbOkCancel,
    mbYesNo,
    mbOkFinish,
    mbPayNo,
    mbOkFinishApp,
    mbLoading,
    mbLoadingNoClose;
}
