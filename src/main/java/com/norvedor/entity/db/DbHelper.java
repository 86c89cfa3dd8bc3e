package com.norvedor.entity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorsavan.upload.Logger;
import com.taldevio.MainApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the app's entities (classes annotated for ORMLite) in one database; each entity's table
 * is created the first time it is used.
 */
public class DbHelper<T> {

	private static final String TAG = DbHelper.class.getName();

	private static OpenHelper openHelper;

	private static synchronized OpenHelper getOpenHelper() {
		if (openHelper == null || openHelper.context != MainApplication.getInstance()) {
			openHelper = new OpenHelper(MainApplication.getInstance());
		}
		return openHelper;
	}

	private Dao<T, ?> getDao(Class<T> clazz) throws SQLException {
		OpenHelper helper = getOpenHelper();
		TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
		return helper.getDao(clazz);
	}

	public List<T> queryForAll(Class<T> clazz) {
		try {
			return getDao(clazz).queryForAll();
		} catch (SQLException e) {
			Logger.getInstance().logException(TAG, "queryForAll " + clazz.getSimpleName(), e);
			return new ArrayList<T>();
		}
	}

	/** The newest rows (highest id first), at most limit of them. */
	public List<T> queryForAll(Class<T> clazz, int limit) {
		try {
			return getDao(clazz).queryBuilder().orderBy("id", false).limit((long) limit).query();
		} catch (SQLException e) {
			Logger.getInstance().logException(TAG, "queryForAll " + clazz.getSimpleName(), e);
			return new ArrayList<T>();
		}
	}

	/** The first row whose column holds the value, or null. */
	public T querySingleForEq(Class<T> clazz, String column, Object value) {
		try {
			return getDao(clazz).queryBuilder().where().eq(column, new SelectArg(value)).queryForFirst();
		} catch (SQLException e) {
			Logger.getInstance().logException(TAG, "querySingleForEq " + clazz.getSimpleName(), e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public int create(T data) {
		try {
			return getDao((Class<T>) data.getClass()).create(data);
		} catch (SQLException e) {
			Logger.getInstance().logException(TAG, "create " + data.getClass().getSimpleName(), e);
			return 0;
		}
	}

	/** Writes a row that create stored (found by its id) back. */
	@SuppressWarnings("unchecked")
	public int update(T data) {
		try {
			return getDao((Class<T>) data.getClass()).update(data);
		} catch (SQLException e) {
			Logger.getInstance().logException(TAG, "update " + data.getClass().getSimpleName(), e);
			return 0;
		}
	}

	/** Rows newest first (by id), from offset on, at most limit of them. */
	public List<T> queryForLimit(Class<T> clazz, long offset, long limit) {
		try {
			return getDao(clazz).queryBuilder().orderBy("id", false).offset(offset).limit(limit).query();
		} catch (SQLException e) {
			Logger.getInstance().logException(TAG, "queryForLimit " + clazz.getSimpleName(), e);
			return new ArrayList<T>();
		}
	}

	/** Deletes every row of the entity's table. */
	public void removeAll(Class<T> clazz) {
		try {
			getDao(clazz).deleteBuilder().delete();
		} catch (SQLException e) {
			Logger.getInstance().logException(TAG, "removeAll " + clazz.getSimpleName(), e);
		}
	}

	static class OpenHelper extends OrmLiteSqliteOpenHelper {
		final Context context;

		OpenHelper(Context context) {
			super(context, "speedvideo.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		}
	}
}
