/*
 * Opens an email chooser for a report. It builds a plain-text send intent addressed to one
 * recipient, with a subject naming the current user and a timestamp, and attaches the file through
 * a FileProvider content URI.
 */
package com.obrevia.binmanager.utilities;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.obrevia.binmanager.model.UserModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Email {

    public static void send(Context context, String recipient, String filePath){
        // Formats the time first, then the day, month and four-digit year, using the UK locale.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.UK);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ recipient });
        intent.putExtra(Intent.EXTRA_SUBJECT, "Bin Manager Report : username " + UserModel.getUser(context).getName()+" - "+sdfDateTime.format(new Date()));

        File file = new File(filePath);
        // If the file is missing or unreadable, no chooser is shown and the call returns silently.
        if(file.exists() && file.canRead()) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.ObreVia.BinManager.provider", file));

            context.startActivity(Intent.createChooser(intent, "Pick an Email provider"));
        }
    }
}
