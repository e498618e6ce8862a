/*
 * Supplies InAppUpdate from the application context; being unscoped, it builds a new instance for
 * each injection.
 */
package com.obrevia.binmanager.di;

import android.content.Context;

import com.obrevia.binmanager.utilities.InAppUpdate;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

@Module
public class UpdateModule {
    @Provides
    public static InAppUpdate provideInAppUpdate(@ApplicationContext Context context) {
        return new InAppUpdate(context);
    }
}
