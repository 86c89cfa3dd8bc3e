/*
 * Confirm button of the clear-data dialog. It removes all POVideo rows, then every row of the
 * analysis database, then the fragment's data directory on external storage.
 */
package com.taldevio.new_ui;

import android.content.DialogInterface;

import com.lorsavan.dataanalyze.DataAnalyzeDbHelper;
import com.norvedor.entity.POVideo;

import java.io.File;

class ClearDataClickListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    ClearDataClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dbHelper.removeAll(POVideo.class);
        try{
            // A failure here is only printed, so the directory delete below still runs.
            new DataAnalyzeDbHelper(fragment.context).getDao().delete(
                    new DataAnalyzeDbHelper(fragment.context).getDao().queryForAll());
        }
        catch(Exception e){
            e.printStackTrace();
        }

        File dataDir = new File(fragment.dataDirPath);
        // deleteRecursively does nothing unless storage was mounted when the fragment was
        // constructed.
        fragment.deleteRecursively(dataDir);
    }
}
