/*
 * Settings screen. onCreateView inflates the page and the language block, and onActivityCreated
 * wires the rows to onClick and starts an automatic update check. SettingMessageHandler receives
 * the result of that check and may call showUpdateDialog. Most rows open other activities. Clear
 * data goes through a confirm dialog whose listeners reach back into dbHelper, dataDirPath and
 * deleteRecursively, and file sync runs on a worker thread. Several fields are package-visible so
 * those helper classes can read them.
 */
package com.taldevio.new_ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AgreementHelper;
import com.taldevio.AppConfig;
import com.taldevio.ui.QrActivity;
import com.lorsavan.sync.SyncFilesConfig;
import com.lorsavan.sync.SyncFilesInitializer;
import com.lorsavan.sync.SyncFilesUpdater;
import com.lorsavan.upload.RevealUploader;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;

import java.io.File;

public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared log tag, also used by the clear-data cancel listener and the message handler.
     */
    final static String TAG = SettingFragment.class.getName();
    /**
     * Set in onCreateView from the inflated root and null before then. The helper listeners and
     * the handler read it directly.
     */
    Context context;

    LinearLayout settingsContainer;

    /**
     * Null until onActivityCreated, so an update dialog built before then would have buttons that
     * only dismiss.
     */
    private DialogInterface.OnClickListener dialogClickListener = null;
    /**
     * Created along with the fragment using Handler's no-argument constructor, so it is bound to
     * the looper of the thread that constructs the fragment. Update-check and upload results come
     * back there.
     */
    private Handler messageHandler = new SettingMessageHandler(this);

    LanguageSettingView languageView = null;
    /**
     * Holds the most recent update dialog, and each showUpdateDialog call replaces it.
     */
    AlertDialog dialog = null;
    /**
     * The handler shows this marker when an update is offered and hides it otherwise.
     */
    TextView updateStatusView = null;

    /**
     * Used by the clear-data confirm listener to remove all POVideo rows.
     */
    DbHelper<POVideo> dbHelper = new DbHelper<POVideo>();
    /**
     * Read once, when the fragment is constructed, so deleteRecursively does not see a mount or
     * unmount that happens later.
     */
    private String storageState = Environment.getExternalStorageState();
    /**
     * The revealer/data folder under external storage, which the clear-data confirm deletes as a
     * whole.
     */
    String dataDirPath = Environment.getExternalStorageDirectory().toString() + "/revealer/data";

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public SettingFragment() {
    }

    /**
     * Does nothing until settingsContainer is set, so it must run after onCreateView has built the view.
     * onActivityCreated calls it.
     */
    private void setupViews(){
        if(settingsContainer != null){
            // Each lookup is cast and used without a null check. Because initLanguageView already
            // replaced the container's children, every id here must exist in the layout it
            // inflated.
            RelativeLayout multiLang = (RelativeLayout)settingsContainer.findViewById(R.id.setmultilang);
            multiLang.setOnClickListener(this);

            RelativeLayout privacy = (RelativeLayout)settingsContainer.findViewById(R.id.setprivacy);
            privacy.setOnClickListener(this);

            RelativeLayout about = (RelativeLayout)settingsContainer.findViewById(R.id.setabout);
            about.setOnClickListener(this);

            RelativeLayout checkVersion = (RelativeLayout)settingsContainer.findViewById(R.id.setversion);
            checkVersion.setOnClickListener(this);

            RelativeLayout qrSetting = (RelativeLayout)settingsContainer.findViewById(R.id.setqr);
            qrSetting.setOnClickListener(this);

            RelativeLayout share = (RelativeLayout)settingsContainer.findViewById(R.id.setshare);
            share.setOnClickListener(this);

            RelativeLayout uploadReveal = (RelativeLayout)settingsContainer.findViewById(R.id.setUploadReveal);
            uploadReveal.setOnClickListener(this);

            // Test settings and change number are always looked up, but they are shown and wired
            // only in test mode. Otherwise they keep the visibility the layout gives them.
            RelativeLayout testSettings = (RelativeLayout)settingsContainer.findViewById(R.id.testsettings);
            RelativeLayout changeNumber = (RelativeLayout)settingsContainer.findViewById(R.id.changeNumber);
            if(AppConfig.testMode){
                testSettings.setVisibility(View.VISIBLE);
                testSettings.setOnClickListener(this);
                changeNumber.setVisibility(View.VISIBLE);
                changeNumber.setOnClickListener(this);
            }

            RelativeLayout clearData = (RelativeLayout)settingsContainer.findViewById(R.id.clear_data);
            // Clear data is made visible in every configuration.
            clearData.setVisibility(View.VISIBLE);
            clearData.setOnClickListener(this);

            // The file sync entry replaces the version check entry
            RelativeLayout syncFilesSetting = (RelativeLayout)settingsContainer.findViewById(R.id.setFile);
            if(AppConfig.syncFilesEnabled){
                syncFilesSetting.setVisibility(View.VISIBLE);
                syncFilesSetting.setOnClickListener(this);
                checkVersion.setVisibility(View.GONE);
            }

            if(AppConfig.hideQrAndShare){
                // Rows set to GONE receive no clicks, even though their listeners were set above.
                qrSetting.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Deletes children before their directory, because a directory delete succeeds only when it is
     * empty. Does nothing unless storage was mounted. A missing path and a directory that cannot
     * be listed are ignored, and failed deletes are not reported.
     */
    void deleteRecursively(File dir) {
        if(!storageState.equals(Environment.MEDIA_MOUNTED))
            return ;
        if (dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            dir.delete();
        }
    }

    /**
     * Called only from the setFile worker thread, because it makes network requests. It first
     * makes sure the sync files exist, then asks the server for a config. The zip is downloaded
     * and swapped in only when updateFlag is 1. A failed download leaves the current files alone.
     */
    private void syncFiles(){
        if(!SyncFilesInitializer.syncFilesExist()){
            Log.i(TAG, "reparePresenter - startPrep initSyncFiles, syncFiles目录不存在P，现在开始创建");
            SyncFilesInitializer.init(context);
        }

        SyncFilesUpdater syncFilesUtil = new SyncFilesUpdater();
        Log.i(TAG, "SettingFragment - startPrep initSyncFiles, 开始向服务器请求是否需要更新最新的syncFiles");
        SyncFilesConfig config = syncFilesUtil.requestConfig(context);
        // A null config, or any flag other than 1 such as 0, ends the sync here.
        if(config!=null && config.getUpdateFlag() == 1){
            Log.i(TAG, "SettingFragment - startPrep initSyncFiles, 开始下载最新的压缩包");
            if(syncFilesUtil.downloadZip(config.getZipUrl())){
                Log.i(TAG, "SettingFragment - startPrep initSyncFiles, 开始解压并替换syncFiles目录");
                if(!syncFilesUtil.unzipAndReplace()){
                    //If fail, it has to be initial Status
                    Log.i(TAG, "SettingFragment - startPrep initSyncFiles, syncLocalFilePaths失败，恢复到初始的设置");
                    SyncFilesInitializer.init(context);
                }
            }else{
                Log.i(TAG, "SettingFragment - startPrep initSyncFiles, 下载ZIP文件失败，不进行目录同步。");
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View root = inflater.inflate(R.layout.activity_settings, container, false);
        context = root.getContext();
        settingsContainer = (LinearLayout)root.findViewById(R.id.settings_container);

        // initLanguageView clears settingsContainer and fills it with fragment_language. The rows
        // that setupViews looks up later therefore come from that layout.
        languageView = new LanguageSettingView(settingsContainer);
        languageView.initLanguageView();

        // Looked up from the root, not the container, so it is outside the part the language view
        // replaced.
        updateStatusView = (TextView) root.findViewById(R.id.find_new_update);
        return root;
    }

    /**
     * type 1 adds a cancel button. type 2 uses the other title string, has no cancel button and
     * cannot be dismissed. Other values get only OK and stay cancelable. Buttons use
     * dialogClickListener, which is set in onActivityCreated.
     */
    public void showUpdateDialog(int type, String versionName, String content){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View updateDialogView = inflater.inflate(R.layout.new_update_dialog, null);
        TextView updateTextInfo = (TextView)updateDialogView.findViewById(R.id.update_text_info);
        TextView updateNotes = (TextView)updateDialogView.findViewById(R.id.update_notes);

        String oldVersion = VersionInfo.getVersionName(context, context.getPackageName());
        // With an installed name o and an offered name v, the text is the title
        // (cs_update_alert_title_new for type 2, otherwise update_alert_title) followed by v, then
        // a new line with old_version_title followed by o. A null or empty o drops the second line
        // and always uses update_alert_title.
        if(oldVersion != null && !"".equals(oldVersion)){
            StringBuilder sb = new StringBuilder();
            sb.append(type==2?context.getResources().getString(R.string.cs_update_alert_title_new):context.getResources().getString(R.string.update_alert_title)).append(versionName);
            sb.append("\n").append(context.getResources().getString(R.string.old_version_title)).append(oldVersion);
            updateTextInfo.setText(sb.toString());
        }else{
            updateTextInfo.setText(context.getResources().getString(R.string.update_alert_title) + versionName);
        }

        // The notes are rendered as HTML. A null content leaves the notes view as the layout
        // defines it.
        if(content != null)
            updateNotes.setText(Html.fromHtml(content));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        dialogBuilder.setTitle(context.getResources().getString(R.string.update_alert_remind));
        dialogBuilder.setView(updateDialogView);
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.update_alert_ok), dialogClickListener);
        if(type == 1)
            dialogBuilder.setNegativeButton(context.getResources().getString(R.string.update_alert_cancel), dialogClickListener);
        dialog = dialogBuilder.create();
        // For type 2 the back key and touches outside cannot close the dialog, so OK is the only
        // way out.
        dialog.setCancelable(type != 2);
        dialog.show();
    }

    /**
     * Order matters. setupViews needs the container from onCreateView, and dialogClickListener must exist
     * before checkUpdate can lead to showUpdateDialog. This call passes false, while the
     * setversion row passes true.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "SettingFragment - onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        setupViews();
        dialogClickListener = new SettingDialogClickListener(this);

        VersionInfo.getInstance().checkUpdate(getActivity(), messageHandler, false);
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * onResume and onPause report this page's start and end. Keep both page names identical.
     */
    @Override
    public void onResume() {
        super.onResume();
        AgreementHelper.onPageStart("SettingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AgreementHelper.onPageEnd("SettingFragment");
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the row wired in setupViews. Ids with no case are ignored.
        switch(v.getId()){
            case R.id.setmultilang:{
                Intent intent = new Intent(getActivity(), MultiLanguageActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.setprivacy:{
                Intent intent = new Intent(getActivity(), Privacy.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.setabout:{
                Intent intent = new Intent(getActivity(), About.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.setqr:{
                Intent intent = new Intent(getActivity(), QrActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.setshare:{
                // Opens a fixed share page in whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("http://www.app-lab.example:9090/remoteqoe/reveal_server/shorten_url/share.php");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(it);
                break;
            }
            case R.id.setversion:{
                // The answer arrives in SettingMessageHandler, which either opens the update
                // dialog or shows a latest-version toast.
                VersionInfo.getInstance().checkUpdate(getActivity(), messageHandler, true);
                break;
            }
            case R.id.clear_data:{
                // This dialog only asks. ClearDataClickListener does the deleting, and
                // CancelClearDataListener only logs.
                AlertDialog.Builder clearData = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                clearData.setTitle(R.string.warning);
                clearData.setMessage(R.string.clear_all_data);
                clearData.setPositiveButton(R.string.ok, new ClearDataClickListener(this));
                clearData.setNegativeButton(R.string.cancel, new CancelClearDataListener(this));
                clearData.show();
                break;
            }
            case R.id.testsettings:{
                Intent intent = new Intent(getActivity(), TestSettingPrefsActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            // Uses the stored context rather than getActivity(), and opens registration in change mode.
            case R.id.changeNumber:{
                Intent intent = new Intent(context, PhoneNumberRegisterActivity.class);
                intent.putExtra("isInChangeMode",true);
                context.startActivity(intent);
                break;
            }
            case R.id.setUploadReveal:{
                // RevealUploader gets messageHandler so it can post its results back to this
                // fragment.
                RevealUploader.upload(getActivity(), messageHandler);
                break;
            }
            // The server is asked off the UI thread.
            case R.id.setFile:{
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        syncFiles();
                    }
                }, "SettingFragment - syncFiles").start();
                break;
            }
        }
    }


}
