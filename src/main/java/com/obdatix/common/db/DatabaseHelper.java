/*
 * Opens one shared ORMLite SQLite database holding the TrailBean, MapBean and CityClass tables,
 * builds it once through getHelper, and hands out DAOs cached per entity so repeated lookups reuse
 * one object.
 */
package com.obdatix.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.MapBean;
import com.obdatix.common.entity.TrailBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static DatabaseHelper instance;
    private static final String DATABASE_NAME = "customertest2.db";
    private Map<String, Dao> daoMap = new HashMap<String, Dao>();

    private DatabaseHelper(Context context) {
        // Schema version 2; raising it runs onUpgrade on existing installs.
        super(context, DATABASE_NAME, null, 2);
    }

    /**
     * Builds the instance from the application context, so the helper can outlive the Activity
     * passed in.
     */
    public static synchronized DatabaseHelper getHelper(Context context)
    {
        if (instance == null)
        {
            synchronized (DatabaseHelper.class)
            {
                    if (instance == null)
                            instance = new DatabaseHelper(context.getApplicationContext());
            }
        }
        return instance;
}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// All three creates share one try, so a failure on one table skips those after it and only
		// prints the trace.
		try {
			TableUtils.createTable(connectionSource, TrailBean.class);
			TableUtils.createTable(connectionSource, MapBean.class);
			TableUtils.createTable(connectionSource, CityClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Any version change drops the three tables with their rows and recreates them empty.
		try {
			TableUtils.dropTable(connectionSource,TrailBean.class,true);
			TableUtils.dropTable(connectionSource,MapBean.class,true);
			TableUtils.dropTable(connectionSource,CityClass.class,true);
			onCreate(sqLiteDatabase, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	// DAOs are cached per entity simple name
	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		// The first call per class goes to super.getDao and stores the result; synchronized keeps
		// two threads from both missing the cache and storing separate DAOs.
		Dao dao = null;
		String className = clazz.getSimpleName();
 
		if (daoMap.containsKey(className)) {
			dao = daoMap.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daoMap.put(className, dao);
		}
		return dao;
	}
 
	@Override
	public void close() {
		super.close();
 
		for (String key : daoMap.keySet()) {
			Dao dao = daoMap.get(key);
			dao = null;
		}
		daoMap.clear();
	}
}
