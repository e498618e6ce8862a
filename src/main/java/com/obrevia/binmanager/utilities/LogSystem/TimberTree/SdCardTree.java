package com.obrevia.binmanager.utilities.LogSystem.TimberTree;

import android.os.Environment;
import android.os.StatFs;

import com.obrevia.binmanager.BinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SdCardTree extends BaseTree {
    //Hardcoded variables
    private static final long MAX_LOG_DIRECTORY_SIZE = 1024 * 1024 * 5;//5 MB in bytes
    private final String DATE_FORMAT = "yyyy-MM-dd";
    private final File DIRECTORY = new File(BinManager.getInstance().getExternalFilesDir(null).getPath());


    public static boolean checkSdCardFreeSpace() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs statFs = new StatFs(BinManager.getInstance().getExternalFilesDir(null).getPath());

            // Casts to long before multiplying so a large block count times the block size does
            // not overflow int.
            long freeSpace = statFs.getFreeBlocks() * (long)statFs.getBlockSize();
            // More than 5,242,880 bytes must be free.
            if (freeSpace > MAX_LOG_DIRECTORY_SIZE) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onLog(int priority, String tag, String message, Throwable throwable) {
        writeToLocalLogSystem(tag + " - " + message + "\n");
    }

    private void writeToLocalLogSystem(String logText) {
        //Checks if directory exists and that its total size exceeds the max allocated size.
        if (DIRECTORY.exists() && getDirectorySize() > MAX_LOG_DIRECTORY_SIZE) {
            //Gets oldest file
            File oldestFile = getOldestFile();

            if (oldestFile != null) {
                //Deletes oldest file
                oldestFile.delete();
            }
        }
        // At most one file is deleted per write, so the directory can stay above the limit for
        // several writes.
        writeFile(getFilePath(), logText);
    }

    private long getDirectorySize() {
        long size = 0;
        //Checks if directory file list returns more items than 0
        if (DIRECTORY.listFiles().length > 0) {
            //Iterate through the directory and get a sum of files.
            for (int i = 0 ; i < DIRECTORY.listFiles().length; i++) {
                //Checks if item is a file and adds it to size count
                if (DIRECTORY.listFiles()[i].isFile()) {
                    // Only regular files directly in the directory count toward the size.
                    // Subdirectories are not included.
                    size = size + DIRECTORY.listFiles()[i].length();
                }
            }
        }
        return size;
    }

    private File getOldestFile() {
        // Starts at the current time, so only files whose names parse to an earlier date can
        // replace the first listed entry.
        Date oldestDate = new Date();
        File oldestFile = null;
        // The pattern and locale match getFilePath so that file names parse back to dates.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.UK);

        //Checks if directory file list returns more items than 0
        if (DIRECTORY.listFiles().length > 0) {

            //First item on the list assumed to be oldest and assigned to oldestFile.
            oldestFile = DIRECTORY.listFiles()[0];
            //Iterate through the list of files and compare dates of the file names to  find the oldest.
            for (int i = 0 ; i < DIRECTORY.listFiles().length; i++) {
                //Check if item is a file.
                if (DIRECTORY.listFiles()[i].isFile()) {
                    // A name that is not a date skips that file only.
                    try {
                        //Gets the file's date by parsing the file name
                        Date fileDate = simpleDateFormat.parse(DIRECTORY.listFiles()[i].getName());
                        //Check if the oldestDate parameter is later than the dates compared
                        if (oldestDate.after(fileDate)) {
                            //Keeps the older file
                            oldestFile = DIRECTORY.listFiles()[i];
                            oldestDate = fileDate;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return oldestFile;
    }

    private void writeFile(String path, String contentToWrite) {
        //Creates the file if it doesn't exist.
        File file = new File(path);

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //Creates time string
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.UK);
        // An entry looks like " ( 14:03:22 - tag - message\n ) ". The newline added in onLog comes
        // before the closing bracket.
        String time = " ( " + simpleDateFormat.format(calendar.getTime()) + " - " + contentToWrite + " ) ";

        //Configures text as an array of bytes
        byte[] textBytes = time.getBytes();
        //Save these bytes to file
        FileOutputStream stream = null;

        try {
            //Configures output stream
            stream = new FileOutputStream(file.getAbsolutePath(), true);
            //Logs to the file
            stream.write(textBytes, 0, textBytes.length);
            //Closes the output stream
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private String getFilePath() {
        //Creates the time format. Ex: 2015-11-01
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.UK);
        //Returns the computed file path.

        return DIRECTORY.getPath() + File.separator + simpleDateFormat.format(new Date()) + ".txt";
    }
}
