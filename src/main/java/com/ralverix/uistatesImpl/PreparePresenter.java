/*
 * Prepares the app before a test. Building the presenter starts a Baidu location client, and its
 * first fix resolves an address into the static addressInfo. startPrepare runs the remaining work
 * on a PrepareThread, which installs the trace-route tool, copies sample assets to external
 * storage, syncs the syncFiles directory with a server and settles the country code. It may also
 * show a YouTube dialog and, on operator builds, apply per-city server settings from CSV files,
 * before calling stateUi.restart.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralverix.ParseContext;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.service.IpApiClient;
import com.ralverix.uistatesImpl.country.CountryCodeStore;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.taldevio.utils.OperatorConfigLoader;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorsavan.info.InfoCenter;
import com.lorsavan.sync.SyncFilesInitializer;
import com.lorsavan.sync.SyncFilesUpdater;
import com.lorsavan.sync.SyncFilesConfig;
import com.geo.address.lookup.AddressInfo;
import com.norvedor.entity.ConfigInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import traceroute.TraceRouteInstaller;

public class PreparePresenter {

    static final String TAG = PreparePresenter.class.getName();


    private ParseContext stateMachine;

    Context context;

    /**
     * PrepareThread calls restart on this when preparation ends.
     */
    Restartable stateUi;

    LocationClient locationClient;

    boolean locationReady = false;

    /**
     * Written from AddressLookupThread and null until that lookup finishes; readers here and in
     * PingUiState check for null before using city.
     */
    public  static AddressInfo addressInfo;

    public PreparePresenter(ParseContext stateMachine, Restartable stateUi) {
        this.stateMachine = stateMachine;
        this.stateUi = stateUi;
        context = stateMachine.getHost().getActivity();
        initLocation();
    }

    // 将assets中的文件复制到sdcard的VideoUrl目录（不存在或为空时）
    final void copyAssetToSdcard(String filename){
        File videoUrlDir = new File(Environment.
                getExternalStorageDirectory().toString()+"/revealer/VideoUrl/");
        if(!videoUrlDir.exists()) {
            videoUrlDir.mkdirs();
        }
        File targetFile = new File(Environment.
                getExternalStorageDirectory().toString()+"/revealer/VideoUrl/" + filename);
        // A zero-length file counts as missing, so a copy that left an empty file is done again;
        // copyStream closes the asset stream.
        if (!targetFile.exists() || targetFile.length() == 0L) {
            try {
                InputStream in = context.getResources().getAssets().open(filename);
                copyStream(in, targetFile);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * The listener is registered before start so the first fix is not missed; LocationStopper then
     * stops the client after 5 s whether or not a fix arrived.
     */
    private void initLocation() {
        locationClient = new LocationClient(context);
        LocationReceiver geocoder=new LocationReceiver(this);
        locationClient.registerLocationListener(geocoder);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度 bd09ll, bd09mc, gcj02
        option.setScanSpan(1000); // 设置每隔1s请求一次
        locationClient.setLocOption(option); // 设置参数
        locationClient.start(); // 启动定位
        LocationStopper thread = new LocationStopper(this, "stop baidu location");
        thread.start();
    }


    /**
     * Runs on PrepareThread and blocks at every step, including network requests and, on operator
     * builds, a 2 s sleep; the steps run in order: file sync, country code, YouTube check,
     * operator settings.
     */
    void runPreparation() {
        // 检查并同步syncFiles目录
        if (!SyncFilesInitializer.syncFilesExist()) {
            Log.i(TAG, "PreparePresenter - startPrep initSyncFiles, syncFiles目录不存在，现在开始创建");
            SyncFilesInitializer.init(context);
        }
        SyncFilesUpdater updater = new SyncFilesUpdater();
        Log.i(TAG, "PreparePresenter - startPrep initSyncFiles, 开始向服务器请求是否需要更新最新的syncFiles");
        SyncFilesConfig info = updater.requestConfig(context);
        // Nothing is downloaded when the config request returns null or updateFlag is not 1; a
        // failed unzip restores the initial files through init.
        if (info != null) {
            if (info.getUpdateFlag() == 1) {
                Log.i(TAG, "PreparePresenter - startPrep initSyncFiles, 开始下载最新的压缩包");
                boolean success = updater.downloadZip(info.getZipUrl());
                if (!success) {
                    Log.i(TAG, "PreparePresenter - startPrep initSyncFiles, 下载ZIP文件失败，不进行目录同步。");
                } else {
                    //下载ZIP文件并且解压完成下载，就需要同步文件了
                    Log.i(TAG, "PreparePresenter - startPrep initSyncFiles, 开始解压并替换syncFiles目录");
                    if (!updater.unzipAndReplace()) {
                        Log.i(TAG, "PreparePresenter - startPrep initSyncFiles, syncLocalFilePaths失败，恢复到初始的设置");
                        SyncFilesInitializer.init(context);
                    }
                }
            }
        }
        // Runs before the load below, so that load finds a stored code whenever one could be
        // obtained.
        loadCountryCode();
        String countryCode = CountryCodeStore.load(context);
        Log.i(TAG, "检测YouTube官方客户端版本信息， countryCode:" + countryCode
                + ", isAdaptiveYouTube: " + TestSettingPrefsActivity.isAutoResolution()
                + ", isYouTubeInstalled:" + com.google.android.youtube.player.YouTubeIntents.isYouTubeInstalled(context)
                + ", YouTubeVersionCode:" + com.google.android.youtube.player.YouTubeIntents.getInstalledYouTubeVersionCode(context));
        // Checked only for a non-empty code that is neither CN nor the text null in any case, with
        // auto resolution on; a missing or older YouTube app on a Pro build then posts
        // YouTubeInitTask to the main looper, because the dialog needs the UI thread.
        if (countryCode != null && !countryCode.equals("") && !countryCode.equals("CN") && !countryCode.toLowerCase().equals("null") && TestSettingPrefsActivity.isAutoResolution()) {
            //非国内测试时，YouTube客户端未安装或版本过低则在主线程弹出提示
            if((!com.google.android.youtube.player.YouTubeIntents.isYouTubeInstalled(context)
                    ||com.google.android.youtube.player.YouTubeIntents.getInstalledYouTubeVersionCode(context)<110555634)
                    &&AppConfig.isPro){
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new YouTubeInitTask(this));
            }
        }
        if (countryCode != null && countryCode.equals("CN")) {
        }
        if(AppConfig.isOperator){
        try{
            // Gives the address lookup, started when the presenter was built, time to fill
            // addressInfo; if it is still null, every row below is skipped.
            Thread.sleep(2000);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
            OperatorConfigLoader configLoader=new OperatorConfigLoader();
            // A row matches when its operator text contains InfoCenter's operator name or network
            // operator and its city text contains the resolved city, so a city column "A,B"
            // matches a city "B". With value 1 it enables the video server, turns LocalVideoServer
            // off and takes the servers from the comma-separated name; a later matching row
            // overwrites earlier ones.
            ArrayList<ConfigInfo> list= configLoader.loadConfigs("open_server.csv");
            if(list!=null){
                for(int a=0;a<list.size();a++){
                    ConfigInfo info1=list.get(a);
                    if(info1!=null&&PreparePresenter.addressInfo!=null&&info1.getOpterator()!=null&& InfoCenter.getInstance().getOperatorName(context)!=null
                            &&InfoCenter.getInstance().getNetworkOperator(context)!=null&&info1.getCity()!=null&&PreparePresenter.addressInfo.city!=null&&info1.getValue()!=null) {
                        if ((info1.getOpterator().contains(InfoCenter.getInstance().getOperatorName(context))
                                || info1.getOpterator().contains(InfoCenter.getInstance().getNetworkOperator(context)))
                                && info1.getCity().contains(PreparePresenter.addressInfo.city)) {
                            if (info1.getValue().equals("1")) {
                                AppSettings.getInstance().setVideoServerEnabled(true);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().
                                putBoolean("LocalVideoServer", false).apply();
                                AppSettings.getInstance().setVideoServers(info1.getName().split(","));
                                if (info1.getServerName() != null&&!info1.getServerName().equals("")) {
                                    AppSettings.getInstance().setServerNames(info1.getServerName().split(","));
                                }
                            }
                        }
                    }
                }
            }
            // config.csv uses the same match; the name shouldDisplayBackAPP with value 1 turns on
            // the back-app display, and shouldUploadOtherServer splits its value on commas into a
            // server list.
            ArrayList<ConfigInfo> list1= configLoader.loadConfigs("config.csv");
            if(list1!=null){
                for(int a=0;a<list1.size();a++){
                    ConfigInfo info2=list1.get(a);
                    if(info2!=null&&PreparePresenter.addressInfo!=null&&info2.getOpterator()!=null&& InfoCenter.getInstance().getOperatorName(context)!=null
                            &&InfoCenter.getInstance().getNetworkOperator(context)!=null&&info2.getCity()!=null&&PreparePresenter.addressInfo.city!=null&&info2.getValue()!=null) {
                        if ((info2.getOpterator().contains(InfoCenter.getInstance().getOperatorName(context))
                                || info2.getOpterator().contains(InfoCenter.getInstance().getNetworkOperator(context)))
                                && info2.getCity().contains(PreparePresenter.addressInfo.city)) {
                            if (info2.getValue().equals("1")&&info2.getName().equals("shouldDisplayBackAPP")) {
                                AppSettings.getInstance().setDisplayBackApp(true);
                            }
                            if(info2.getName().equals("shouldUploadOtherServer")){
                                AppSettings.getInstance().setOtherServers(info2.getValue().split(","));
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs only when no code is stored, so the IP API is asked only while the store is empty; a
     * null or empty reply falls back to the device's country ISO.
     */
    private void loadCountryCode() {
        if(CountryCodeStore.load(context) == null) {
            //向服务器传递IP请求国家代码

            String countryCode = IpApiClient.getInstance().getCountryCode();
            Log.i(TAG, "通过api获取到的当前国家码为："+countryCode);
            if (countryCode == null || countryCode.equals("")) {
                //接口未返回时使用设备的国家代码
                countryCode = InfoCenter.getInstance().getCountryIso(context);
            }
            CountryCodeStore.save(context, countryCode);
        }
    }

    /**
     * Installs the traceroute binary only when TraceRouteInstaller reports it missing.
     */
    final void ensureTraceRoute() {
        if(!TraceRouteInstaller.isInstalled()) {
            Log.i(TAG, "检测到未安装traceroute命令行，现在开始安装……");
            TraceRouteInstaller.install(context);
        }
    }

    /**
     * Device country ISO in upper case, or null when InfoCenter has none; AddressLookupThread
     * passes it to the address resolver.
     */
    final String getUpperCountryIso() {
        String code = InfoCenter.getInstance().getCountryIso(context);
        if(code != null) {
            return code.toUpperCase();
        }
        return null;
    }

    /**
     * Returns at once; the work and the final stateUi.restart both happen on PrepareThread.
     */
    public void startPrepare() {
        PrepareThread thread = new PrepareThread(this, "PreparePresenter - startPrep thread");
        thread.start();
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. Exceptions are printed, not thrown, and a
     * partly written file is deleted so that the next preparation copies it again.
     */
    public void copyStream(InputStream inputStream, File targetFile) {
        // The existing inputStream variable is listed as a resource, so it is closed together with
        // the output stream, even on failure.
        try (inputStream; OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = inputStream.read(buffer, 0, 8192)) != -1) {
                out.write(buffer, 0, len);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            targetFile.delete();
        }
    }
}
