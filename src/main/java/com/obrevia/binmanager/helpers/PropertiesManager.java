/*
 * Loads one classpath properties resource once, inside a lazily created singleton, and answers
 * configuration lookups from it. Each getter reads one key from the shared Properties object.
 * getApplicationPath puts the external storage root in front of its key's value.
 * getAppUpdateDirectory builds an "appUpdate" folder under the application's external files
 * directory and creates it on first use. Load errors are only logged, so lookups then return null
 * instead of failing.
 */
package com.obrevia.binmanager.helpers;

import android.os.Environment;
import android.util.Log;

import com.obrevia.binmanager.BinManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesManager {

    private static final String TAG = PropertiesManager.class.getName();

    private static final String MAIN_PROPERTIES_FILE = "/com/obrevia/binmanager/config/main.properties";

    private static final String APP_NAME = "app_name";
    private static final String APP_NAME_FIRST_WORD = "app_name_first_word";
    private static final String APP_NAME_SECOND_WORD = "app_name_second_word";

    private static final String PATH = "path";
    private static final String REST_SERVER_PATH = "rest_server_path";
    private static final String PIN_SERVER_URL = "pin_server_url";

    /**
     * Created on the first getInstance call, which is synchronized so that concurrent first calls
     * build only one instance.
     */
    private static PropertiesManager mInstance;

    private Properties mainProperties = null;

    public static synchronized PropertiesManager getInstance() {
        if (mInstance == null) {
            mInstance = new PropertiesManager();
        }
        return mInstance;
    }

    private PropertiesManager() {

        /*Load main properties*/
        try (InputStream is = getClass().getResourceAsStream(MAIN_PROPERTIES_FILE)) {
            // Assigned before load so that, if reading fails, the getters see an empty Properties
            // object and return null rather than throwing. A missing resource gives a null stream,
            // and loading from it throws into the second catch.
            mainProperties = new Properties();
            mainProperties.load(is);
        } catch (IOException e) {
            Log.d(TAG, "Cant load property", e);
        } catch (Exception e) {
            Log.d(TAG, "Unknown exception", e);
        }

    }

    public String getAppName() {
        return mainProperties.getProperty(APP_NAME);
    }

    public String getAppNameFirstWord() {
        return mainProperties.getProperty(APP_NAME_FIRST_WORD);
    }

    public String getAppNameSecondWord() {
        return mainProperties.getProperty(APP_NAME_SECOND_WORD);
    }

    public String getRestServerPath() {
        return mainProperties.getProperty(REST_SERVER_PATH);
    }

    public String getPinServerUrl() {
        return mainProperties.getProperty(PIN_SERVER_URL);
    }

    public String getApplicationPath() {
        return Environment.getExternalStorageDirectory().getPath() + mainProperties.getProperty(PATH);
    }

    public File getAppUpdateDirectory() {
        File file = new File(BinManager.getInstance().getExternalFilesDir(null).getPath() + "/appUpdate/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;

    }

}
