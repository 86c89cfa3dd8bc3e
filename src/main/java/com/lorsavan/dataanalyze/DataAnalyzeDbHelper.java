/*
 * OrmLite helper over the SQLite file dataanalyze.db, whose one table maps POVideo records. The
 * table is created when the file is first opened, and getDao gives the DAO, keyed by Integer ids,
 * for reading and writing those records.
 */
package com.lorsavan.dataanalyze;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norvedor.entity.POVideo;

import java.sql.SQLException;

/**
 * The data-analysis database: the video test records kept for analysis.
 */
public class DataAnalyzeDbHelper extends OrmLiteSqliteOpenHelper {

	public DataAnalyzeDbHelper(Context context) {
		super(context, "dataanalyze.db", null, 1);
	}

	public Dao<POVideo, Integer> getDao() throws SQLException {
		return getDao(POVideo.class);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, POVideo.class);
		} catch (SQLException e) {
			// onCreate cannot declare SQLException, so a failed table creation surfaces as an
			// unchecked exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
