/*
 * Moves the saved REST commands between the Realm store and a JSON file in the app's external
 * files directory. exportData turns each stored command into a LogRestCommand, writes the list as
 * JSON, and empties the store only after the write succeeded. importData reads that file back and
 * inserts each entry as a new stored command with a fresh random id. test runs the two in that
 * order, so the store ends with copies of what it held, under new ids.
 */
package com.obrevia.binmanager.rest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.utilities.JsonUtils;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class TransferSavedRestCommand {

    /**
     * Resolved once when the class loads, from the application object's external files directory;
     * the file is named BinManagerRest.
     */
    private static final String PATH = BinManager.getInstance().getExternalFilesDir(null) + File.separator + "BinManagerRest";

    public static void test() {

        exportData();
        importData();

    }

    public static void exportData() {

        List<SavedRestCommand> savedCommands = SaveRestCommandModel.load(Realm.getDefaultInstance());
        List<LogRestCommand> logCommands = new ArrayList<>();
        for (int i = 0; i < savedCommands.size(); i++) {
            logCommands.add(new LogRestCommand(savedCommands.get(i)));
        }

        try {
            String json = JsonUtils.writeJson(logCommands);
            writeFile(PATH, json);
            // Reached only when the file was written, so the store is emptied only with a copy
            // on disk.
            SaveRestCommandModel.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void importData() {
        String json = readFile(PATH);
        // readFile returns null when the file is missing or unreadable; there is nothing to import.
        if (json == null) {
            return;
        }

        try {
            List<LogRestCommand> logCommands = JsonUtils.getObjectMapper().readValue(json, new TypeReference<List<LogRestCommand>>() {
            });

            // Each entry is inserted in its own transaction, so a failure partway leaves the
            // earlier entries stored.
            for (int i = 0; i < logCommands.size(); i++) {
                SavedRestCommand savedRestCommand = generateSavedRestCommand(logCommands.get(i));
                Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(savedRestCommand));

            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates missing parent directories and the file, then overwrites any earlier content since
     * the stream is opened without append; the text is encoded in the platform default charset.
     */
    private static void writeFile(final String path, final String fileMessageValue) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file.getAbsolutePath());
            byte[] contentInBytes = fileMessageValue.getBytes();
            out.write(contentInBytes, 0, contentInBytes.length);
            out.close();
        } catch (final IOException e) {
            e.printStackTrace();
            // The write error is rethrown so exportData skips deleting the store.
            throw e;
        } finally {
            // Closing again in finally covers the path where write threw before the close above.
            try {
                if (out != null) out.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String readFile(final String path) {
        try {
            StringBuffer fileContent = new StringBuffer();
            BufferedReader reader = new BufferedReader(new FileReader(path));
            String line = "";
            // Lines are joined with no separator, so the file's line breaks are dropped.
            while ((line = reader.readLine()) != null) {
                fileContent.append(line);
            }
            return fileContent.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SavedRestCommand generateSavedRestCommand(LogRestCommand logRestCommand) {
        SavedRestCommand savedRestCommand = new SavedRestCommand();
        // Every imported entry gets a fresh UUID, so importing the same file twice stores each
        // command twice.
        savedRestCommand.setId(UUID.randomUUID().toString());
        savedRestCommand.setClassName(logRestCommand.getClassName());
        savedRestCommand.setFilesRequestData(SavedRestCommand.convertFromHashMap(logRestCommand.getFilesRequestData()));
        savedRestCommand.setRequestData(SavedRestCommand.convertFromHashMap(logRestCommand.getRequestData()));
        return savedRestCommand;

    }


    /**
     * JSON form of one saved command: the class name plus request and file data as string maps,
     * converted with SavedRestCommand's map helpers in both directions.
     */
    public static class LogRestCommand implements Serializable {
        @JsonProperty("className")
        private String className;
        @JsonProperty("requestData")
        private HashMap<String, String> requestData;
        @JsonProperty("filesRequestData")
        private HashMap<String, String> filesRequestData;

        /**
         * Jackson needs this no-argument constructor to build entries when importing.
         */
        public LogRestCommand() {
        }

        public LogRestCommand(SavedRestCommand savedRestCommand) {
            className = savedRestCommand.getClassName();
            requestData = SavedRestCommand.convertToHashMap(savedRestCommand.getRequestData());
            filesRequestData = SavedRestCommand.convertToHashMap(savedRestCommand.getFilesRequestData());
        }

        public String getClassName() {
            return className;
        }

        public HashMap<String, String> getRequestData() {
            return requestData;
        }

        public HashMap<String, String> getFilesRequestData() {
            return filesRequestData;
        }
    }
}
