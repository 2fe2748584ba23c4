/*
 * Reads and writes CityClass rows through an ORMLite DAO obtained from the shared database helper.
 * getAllCityBySort runs synchronously on the caller's thread and returns the whole table ordered
 * ascending by spellCode, or null if the query fails. updateCities returns at once and performs an
 * insert-or-update of each given city on an RxJava io thread, inside one batch.
 */
package com.obdatix.selectcity.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.obdatix.common.db.DatabaseHelper;
import com.obdatix.common.entity.CityClass;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CityDao {

    private Dao<CityClass, Integer> dao;

    public CityDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(CityClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public List<CityClass> getAllCityBySort() {
        List<CityClass> cityClasses = null;
        try {
            // The column name must match the CityClass field mapped as spellCode. Sorting happens
            // in SQL, not in memory.
            cityClasses = dao.queryBuilder().orderBy("spellCode", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cityClasses;
    }

    public void updateCities(final List<CityClass> cities) {
        try {
            Flowable.create(new FlowableOnSubscribe<String>() {
                @Override
                public void subscribe(FlowableEmitter<String> emitter) throws Exception {


                    try {
                    dao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (CityClass cc : cities) {
                                // Looks each city up by id: an existing row is updated in place
                                // and a missing one is created, so repeated calls with the same
                                // cities leave no duplicates.
                                CityClass tempCc = dao.queryForId(cc.getId());
                                if (tempCc != null) {
                                    dao.update(cc);
                                } else {
                                    dao.create(cc);
                                }
                            }
                            return null;
                        }
                    });
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }


                }
            }, BackpressureStrategy.BUFFER).
                    subscribeOn(Schedulers.io())
                    .subscribe();
        } catch (Exception e) {

        }
    }
}
