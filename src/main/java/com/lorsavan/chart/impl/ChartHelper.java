package com.lorsavan.chart.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorsavan.upload.Logger;
import com.norvedor.common.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a result screen with its speed figures into the picture that a share sends.
 */
public class ChartHelper {

	private static final String TAG = ChartHelper.class.getName();

	private static final ChartHelper instance = new ChartHelper();

	public static ChartHelper getInstance() {
		return instance;
	}

	/**
	 * Saves the activity's screen as taldevio/Screen_speed_chart_share.png under the app's
	 * folder. Type 3, the share page, is the only chart the app makes.
	 */
	public void generate(Activity activity, int type) {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(PathConfig.basePath + "taldevio/Screen_speed_chart_share.png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Logger.getInstance().logException(TAG, "generate", e);
		}
	}
}
