/*
 * Application object that stores itself and the package name in static fields during onCreate,
 * then runs the email sync check and sets up the site parser. getInstance returns null until
 * onCreate has run. The parser is created once, and its init result chooses which toast, if any,
 * is shown.
 */
package com.taldevio;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.widget.Toast;

import cn.dolit.siteparser.DolitSiteParser;
import com.taldevio.ui.utils.SettingsStore;
import com.lorsavan.upload.Logger;

public class MainApplication extends Application{

	private static final String LOG_TAG = MainApplication.class.getName();

	/**
	 * Null until onCreate assigns it.
	 */
	public static MainApplication instance;

	public static String packageName;

	public static MainApplication getInstance(){
		return instance;
	}

	/**
	 * DolitSiteParser对象
	 */
	public DolitSiteParser siteParser = null;

	/**
	 * Only logs a retry message when the email is not marked as synced; no sync call is made here.
	 */
	private void syncUserEmail(Context context){
		if (!SettingsStore.getInstance().isEmailSynced(context)){
			Logger.getInstance().log(LOG_TAG, "上次同步用户邮箱信息失败，再次同步开始");
		}

		String email = SettingsStore.getInstance().getUserEmail(context);
		if (email == null) {
			SettingsStore.getInstance().setUserEmail(context, null);
		}
	}
	public void initSiteParser() {
		// Later calls do nothing once the parser exists, so onCreate and any other caller can both
		// call this.
		if (siteParser == null) {
			// 初始化站点解析组件
			siteParser = new DolitSiteParser(this);
			
			int ret = siteParser.a("testKey1", "testKey2");
			// -4 shows the authorization-key message, -6 the expiry message, any other nonzero
			// code a generic message with the code. Setup does not stop on failure: both option
			// strings below are still applied.
			if( ret == -4 ) {
				Toast.makeText(getApplicationContext(), "请在 MainApplication.java文件输入正确的授权Key!", Toast.LENGTH_LONG).show();
			}else if( ret == -6 ) {
				Toast.makeText(getApplicationContext(), "Key有效期到期!", Toast.LENGTH_LONG).show();
			}else if( ret != 0 ) {
				Toast.makeText(getApplicationContext(), "点量视频地址解析组件模块 初始化错误!,ret:" + ret, Toast.LENGTH_LONG).show();
			}

			// ******** 设置视频地址解析组件的配置参数 **********
			// 利用HTTP keep-alive功能重用tcp连接
			siteParser.a("{\"curl_keep_alive\":true,\"seg_type\":0,\"youku\":{\"m3u8_source\":20,\"multi_segs_source\":10,\"single_only\":false}}");
			
			// 设置解析的网站视频是单段还是多段
			siteParser.a("{\"curl_keep_alive\":true,\"seg_type\":0,\"youku\":{\"m3u8_source\":20,\"multi_segs_source\":10,\"single_only\":false},\"qq\":{\"only_first_seg\":true,\"quality_need\":\"MP4-HD,1080P,720P,SuperHD,HD,SD\"},\"iqiyi\":{\"only_first_seg\":true,\"only_best_quality\":false}}");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		packageName = getPackageName();
		Logger.getInstance().log(LOG_TAG, "自动化测试客户端Application唤起 pid:" + Process
				.myPid());

		// Runs before parser setup, with instance and packageName already set.
		syncUserEmail(this);
		initSiteParser();
	}
}
