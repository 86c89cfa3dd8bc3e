package shell;

import com.lorsavan.upload.Logger;
import com.norvedor.data.cache.CacheManager;
import com.taldevio.MainApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs shell commands for the test, such as the screen recording.
 */
public class ShellUtils {
	private static final String TAG = ShellUtils.class.getName();

	/** Starts the command and returns at once. */
	public static void exec(String command) {
		try {
			Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
		} catch (IOException e) {
			Logger.getInstance().logException(TAG, "exec " + command, e);
		}
	}

	/** The test's working folder. */
	public static String getOutputDir() {
		return CacheManager.getInstance(MainApplication.getInstance()).getDir().getPath();
	}

	/** A name for this moment's file, without extension. */
	public static String getFileName() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
	}
}
