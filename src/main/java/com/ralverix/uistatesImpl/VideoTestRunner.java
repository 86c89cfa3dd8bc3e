/*
 * Prepares the URLs for a video test. start() sets up the context and cache and may start screen
 * recording. It then runs an Rx chain of CountryCodeFunc, VideoSourceFunc and UrlResolveFunc,
 * whose outcome VideoTestSubscriber reports on the main thread to the TestStateCallback. The steps
 * and the subscriber share results through this object's package fields ipInfo, urlParser,
 * currentSource and videoUrl, not only through the stream values. A timeout leads to a failure
 * record being sent through sendVideoInfo.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;

import com.ralverix.ParseContext;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.uistatesImpl.urlparse.UrlParsePresenter;
import com.taldevio.AppConfig;
import com.lorsavan.base.context.AppContextHolder;
import com.norvedor.data.cache.CacheManager;
import com.norvedor.data.cache.DataInitializer;
import com.norvedor.entity.IPInfo;
import com.norvedor.entity.VideoInfo;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.TaskExecutor;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import shell.ShellUtils;

/**
 * 获取国家码、视频源地址和视频源服务器地址，超时时上报失败记录
 */

public class VideoTestRunner {
	ParseRequest currentSource = null;
	UrlParsePresenter urlParser;
	TestStateCallback callback;
	String videoUrl = null;
	
	static final String TAG = VideoTestRunner.class.getName();
	
	Context context;

	final ParseContext host;
	IPInfo ipInfo;
	/**
	 * When true, a timeout in VideoTestSubscriber.onError skips the failure record and
	 * onProbeComplete.
	 */
	boolean timeoutReached = false;
	

	public VideoTestRunner( ParseContext host,TestStateCallback callback) {
		

		this.host = host;
		this.context = host.getHost().getActivity();
		this.callback = callback;
		
	}

	public void start() {
		
		
		AppContextHolder.getInstance().setContext(context);
		new DataInitializer().init(context);
		CacheManager cm = CacheManager.getInstance(context);
		cm.prepare();
		// Recording runs when the screen record flag is "1" in a probe build in PROBE mode, or
		// whenever AppConfig.recordScreen is set. The shell command limits it to 35 seconds.
		if((AppSettings.getInstance().getScreenRecordFlag().equals("1")&& AppConfig.isProbe&&AppSettings.getInstance().getRunMode().equals("PROBE"))||AppConfig.recordScreen){
			ShellUtils.exec("screenrecord --time-limit 35 "+ShellUtils.getOutputDir()+"/"+ShellUtils.getFileName()+".mp4");
		}
		// just(context) emits on the main thread, and each observeOn(newThread) moves the next map
		// to a fresh thread. The 50 s timeout covers only the time until VideoSourceFunc emits,
		// not UrlResolveFunc. The last observeOn brings the result back to the main thread.
		Observable.just(context)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(Schedulers.newThread())
				.map(new CountryCodeFunc(this))// 获取countryCode
				.observeOn(Schedulers.newThread())
				.map(new VideoSourceFunc(this))// 获取视频源头地址
				.timeout(50, TimeUnit.SECONDS)
				.observeOn(Schedulers.newThread())
				.map(new UrlResolveFunc(this))// 根据视频ip地址，获取服务器地址
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VideoTestSubscriber(this));
		
		
		if(AppConfig.isSmallCell){
			//如果是小区配置，获取小区信息
			 fetchSmallCellInfo(context);
		}
		 
	}

	/**
	 * Queues a VideoUploadThread as a task on TaskExecutor, which performs the uploads for this
	 * record.
	 */
	void sendVideoInfo(VideoInfo v) {
		VideoUploadThread uploaderThread = new VideoUploadThread(this, "sendThread", v);
		TaskExecutor.getInstance().execute(uploaderThread);
		
	
	}

	private void fetchSmallCellInfo(Context context) {
			new ScenarioInfoThread(this,"_getSmallCellScenarioInfo", context).start();
	}


}
