/*
 * Sets up the process at startup: it initializes xUtils and push, creates the app's cache
 * directories, configures Glide's disk cache and loads the stored login member into AccountUtils.
 * A static reference to the application serves getInstance. The xUtils database config is built on
 * first request and reused afterwards.
 */
package com.android.adks.app.activitty;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.adks.app.utils.AccountUtils;
import com.android.adks.app.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.x;

public class MyApplication extends Application{

    private static MyApplication mAppApplication;

    public int CourseId;

    private DbManager.DaoConfig daoConfig;

    private int VideoId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance returns this object during the setup below; before onCreate
        // runs, getInstance returns null.
        this.mAppApplication = this;
        x.Ext.init(this);
        JPushInterface.init(this);
        setCache();
        AccountUtils.putDateUser(AccountUtils.readLoginMember(this));
    }

    public void setCache(){
        FileUtils.getAppCache();
        FileUtils.mkDirs();

        // Glide can only be set up before its first use, so the isSetup check keeps this from
        // configuring it twice.
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(this)
                            .setDiskCache(new DiskCache.Factory() {
                                @Override
                                public DiskCache build() {
                                    File cacheLocation = new File(FileUtils.getAppCache(),"iamgeCache");
                                    cacheLocation.mkdirs();
                                    Log.i("name",cacheLocation.getAbsolutePath());
                                    // The cap is 1024 * 1024 * 250 = 262,144,000 bytes (250 MiB),
                                    // kept in the iamgeCache folder under the app cache.
                                    return DiskLruCacheWrapper.get(cacheLocation, 1024 * 1024 * 250);
                                }
                            })
            );
        }

    }

    public static MyApplication getInstance(){
        return mAppApplication;
    }

    public DbManager.DaoConfig getDaoConfig(){
        // Built once and cached in daoConfig. The database is at version 1 with write-ahead
        // logging turned on when opened, and the upgrade listener is empty, so a version change
        // runs no migration.
        if(daoConfig == null) {
            x.Ext.init(this);
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("wxx.db")
                    .setDbDir(new File(FileUtils.getDbPath()))
                    .setDbVersion(1)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                        }
                    });
        }
        return daoConfig;
    }

}
