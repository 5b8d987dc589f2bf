/*
 * Activity base that turns down search requests by returning false from onSearchRequested and
 * handles no messages itself.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.common.BaseActivity;

public class NoSearchActivity extends BaseActivity {
    @Override
    protected final boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
