package com.obrevia.binmanager;

import androidx.annotation.NonNull;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import com.obrevia.binmanager.sharedPreferences.SettingsProvider;
import com.obrevia.binmanager.utilities.log_system.Log;
import com.obrevia.binmanager.utilities.realm.RealmUtils;

import javax.inject.Inject;

/**
 * The application: sets up Realm and the log system before any screen runs, and hands WorkManager
 * the Hilt worker factory.
 */
public class BinManager extends Hilt_BinManager implements Configuration.Provider {
    public static BinManager instance;

    @Inject
    HiltWorkerFactory workerFactory;

    private int customerCount;
    private boolean errorCustomerDownloading;

    public static BinManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        RealmUtils.INSTANCE.init(this);
        if (SettingsProvider.loadLoggingSettings(this)) {
            Log.start(this);
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public void setErrorCustomerDownloading(boolean errorCustomerDownloading) {
        this.errorCustomerDownloading = errorCustomerDownloading;
    }

    public boolean isErrorCustomerDownloading() {
        return errorCustomerDownloading;
    }
}
