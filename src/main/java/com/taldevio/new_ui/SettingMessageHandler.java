/*
 * Receives the messages posted to the settings fragment's handler. Codes 4 and 5 show a
 * send-failure toast. Code 255 carries an update-check result, which either opens the update
 * dialog or reports the installed version as the newest. Other codes are ignored.
 */
package com.taldevio.new_ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SettingMessageHandler extends Handler {
    final SettingFragment fragment;
    SettingMessageHandler(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
            // 4 and 5 show the same send-failure toast, unless the activity is gone.
            case 4:
                if(fragment.getActivity() != null)
                    Toast.makeText(fragment.getActivity(),fragment.getActivity().getResources().getString(R.string.sendFail), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if(fragment.getActivity() != null)
                    Toast.makeText(fragment.getActivity(),fragment.getActivity().getResources().getString(R.string.sendFail), Toast.LENGTH_SHORT).show();
                break;
            // For code 255, arg1 is the dialog type and obj is the version name. The bundle
            // supplies the update notes, and TestSettingPrefsActivity.isChineseLocale chooses
            // between updateLogCh and updateLogEn.
            case 255:{
                // When the activity is gone, only an error is logged, because both the dialog and
                // the toast need it.
                if(fragment.getActivity() == null){
                    Log.e(SettingFragment.TAG, "Activity已经被销毁，无法进行弹窗提示");
                }else{
                    if(1 == msg.arg1 || 2 == msg.arg1){
                        String version = (String)msg.obj;
                        int type = msg.arg1;
                        Bundle bundle = msg.getData();
                        boolean isCh = TestSettingPrefsActivity.isChineseLocale();
                        String content = isCh ? bundle.getString("updateLogCh") : bundle.getString("updateLogEn");
                        fragment.showUpdateDialog(type, version, content);
                        fragment.updateStatusView.setVisibility(View.VISIBLE);
                    }else{
                        fragment.updateStatusView.setVisibility(View.GONE);
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.version_newest) +  VersionInfo.getVersionName(fragment.context, fragment.context.getPackageName()),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }
}
