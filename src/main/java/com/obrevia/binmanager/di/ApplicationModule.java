/*
 * Hilt module that builds a single SyncManager for the application around the WorkManager instance
 * of the application context.
 */
package com.obrevia.binmanager.di;

import android.content.Context;

import androidx.work.WorkManager;

import com.obrevia.binmanager.sync.SyncManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

@Module
public class ApplicationModule {
    /**
     * WorkManager takes its configuration, with the Hilt worker factory, from BinManager.
     */
    @Provides
    @Singleton
    public static SyncManager provideSyncManager(@ApplicationContext Context context) {
        // @Singleton makes every injection share this one instance.
        return new SyncManager(WorkManager.getInstance(context));
    }
}
