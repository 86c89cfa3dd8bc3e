package traceroute;

import android.content.Context;

import com.lorsavan.upload.Logger;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Installs the traceroute command that the app ships in its assets ("traceroute") as an executable
 * in its files folder.
 */
public class TraceRouteInstaller {
    static final String TAG = TraceRouteInstaller.class.getName();

    /** The installed command, null until installed. */
    static String path;

    public static boolean isInstalled() {
        return path != null && new File(path).canExecute();
    }

    public static void install(Context context) {
        File file = new File(context.getFilesDir(), "traceroute");
        try (InputStream in = context.getAssets().open("traceroute")) {
            FileUtils.copyInputStreamToFile(in, file);
            file.setExecutable(true);
            path = file.getPath();
        } catch (IOException e) {
            Logger.getInstance().logException(TAG, "no traceroute installed", e);
        }
    }
}
