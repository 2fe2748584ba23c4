/*
 * Stores string key-value pairs as MapBean rows keyed by nameKey, with typed getters that parse
 * the stored text, plus a batch upsert and a delete by key list.
 */
package com.obdatix.common.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.obdatix.common.entity.MapBean;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.StringUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 键值数据的数据库存取
 */
public class PrefenceDao {
	private Dao<MapBean, String> dao;
	private DatabaseHelper helper;
	private Context context;
	/**
	 * If getDao throws, the trace is printed and dao stays null for this instance.
	 */
	public PrefenceDao(Context context){
		this.context = context;
		try {
			helper =  DatabaseHelper.getHelper(context);
			dao = helper.getDao(MapBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Upsert: looks up the row by nameKey and updates it when present, otherwise creates it;
	 * errors are printed and swallowed.
	 */
	public void insert(MapBean mapBean){
		try {
			MapBean mBean = dao.queryForId(mapBean.getNameKey());
			if (mBean!=null) {
				dao.update(mapBean);
			}else {
				dao.create(mapBean);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" for a missing row or any error, so callers cannot tell an empty stored value from
	 * an absent one.
	 */
	public String getValue(String nameKey){
		String value = "";
		try {
			MapBean mapBean = dao.queryForId(nameKey);
			value = mapBean!=null?mapBean.getNameValue():"";
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * An empty or missing value gives defaultValue; anything else goes to MiscUtils.tryPaseInt and
	 * the default is not used.
	 */
	public int getIntValue(String nameKey,int defaultValue){
		int mValue = defaultValue;
		String value = getValue(nameKey);
		mValue = !StringUtils.isEmpty(value)?MiscUtils.tryPaseInt(value):defaultValue;
		return mValue;
	}
	public double getDoubleValue(String nameKey,double defaultDouble){
		double mDouble = defaultDouble;
		String value = getValue(nameKey);
		mDouble = !StringUtils.isEmpty(value)?MiscUtils.tryPaseDouble(value):defaultDouble;
		return mDouble;
	}
	public boolean getBooleanValue(String nameKey,boolean defaultValue){
		boolean mValue = defaultValue;
		String value = getValue(nameKey);
		mValue = !StringUtils.isEmpty(value)?MiscUtils.tryPaseBoolean(value,defaultValue):defaultValue;
		return mValue;
	}
	
	public void loginOut(List<String> deleteKeys){
		try {
			dao.deleteIds(deleteKeys);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the same query-then-update-or-create per item as insert inside one ORMLite batch call;
	 * an exception ends the loop and is only printed.
	 */
	public void loginIn(final List<MapBean> list){
		try {
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for(MapBean mapBean:list){
						MapBean mBean = dao.queryForId(mapBean.getNameKey());
						if (mBean!=null) {
							dao.update(mapBean);
						}else {
							dao.create(mapBean);
						}
						
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
