/*
 * One static entry point per server request. Most methods build the matching command and send it
 * at once through sendRestCommandNew. setBinForCustomer and setBinNotes instead write their
 * command straight into the offline queue through SaveRestCommandModel, where it waits until the
 * queue is replayed. sendSavedRestCommand starts that replay through SyncManager.
 */
package com.obrevia.binmanager.rest;

import android.content.Context;

import androidx.work.WorkManager;

import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.BinForSending;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.SecondTag;
import com.obrevia.binmanager.rest.commands.Auth;
import com.obrevia.binmanager.rest.commands.CheckRestServerConnection;
import com.obrevia.binmanager.rest.commands.ChipCodeAssign;
import com.obrevia.binmanager.rest.commands.GetBinTypes;
import com.obrevia.binmanager.rest.commands.GetCustomersDataCount;
import com.obrevia.binmanager.rest.commands.GetJobNotDoneReasonList;
import com.obrevia.binmanager.rest.commands.GetMessages;
import com.obrevia.binmanager.rest.commands.GetOrderTask;
import com.obrevia.binmanager.rest.commands.GetServerUrl;
import com.obrevia.binmanager.rest.commands.GetSessionKey;
import com.obrevia.binmanager.rest.commands.GetViolationTags;
import com.obrevia.binmanager.rest.commands.GetWasteTypes;
import com.obrevia.binmanager.rest.commands.ProcessTasks;
import com.obrevia.binmanager.rest.commands.SetBinForCustomer;
import com.obrevia.binmanager.rest.commands.SetBinNote;
import com.obrevia.binmanager.rest.commands.SetLogout;
import com.obrevia.binmanager.rest.commands.SetSecondTag;
import com.obrevia.binmanager.sync.SyncManager;

import io.realm.Realm;

import java.util.List;

public class RestCommands {
    public static final String NEW_LOGIN_ACTION = "New_login_action";
    public static final String LOGOUT_ACTION = "Logout_action";

    /**
     * Each method constructs a fresh command, so parameters from one request never carry over into
     * the next.
     */
    public static void getServerUrl(Context context, String pin){
        sendRestCommand(context, new GetServerUrl(pin));
    }

    public static void getSessionKey(Context context) {
        sendRestCommand(context, new GetSessionKey());
    }

    public static void getMessages(Context context) {
        sendRestCommand(context, new GetMessages());
    }

    public static void getViolationTags(Context context) {
        sendRestCommand(context, new GetViolationTags());
    }

    public static void chipCodeAssign(Context context, String binCode, String chipCode) {
        sendRestCommand(context, new ChipCodeAssign(binCode, chipCode));
    }

    public static void updateCustomerBins(Context context, String customerId, String note, List<BinForSending> bins) {
        // customerId, note and the bins list go together into one ProcessTasks command, which is
        // sent immediately.
        sendRestCommand(context, new ProcessTasks(customerId, note, bins));
    }

    public static void setBinForCustomer(Realm realm, Bin bin, Customer customer) {
        // Nothing is sent here: the command is stored in the caller's Realm inside its own
        // transaction, so the caller must not already be in a write transaction.
        SaveRestCommandModel.save(realm, new SetBinForCustomer(bin, customer));
    }

    public static void getListOfJobNotDoneReasons(Context context) {
        sendRestCommand(context, new GetJobNotDoneReasonList());
    }

    public static void doAuth(Context context) {
        sendRestCommand(context, new Auth());
    }

    public static void getWasteTypes(Context context) {
        sendRestCommand(context, new GetWasteTypes());
    }

    public static void checkConnectionToWIS(Context context) {
        sendRestCommand(context, new CheckRestServerConnection());
    }

    public static void getBinTypes(Context context) {
        sendRestCommand(context, new GetBinTypes());
    }

    public static void getOrderTasks(Context context) {
        sendRestCommand(context, new GetOrderTask());
    }

    public static void getCustomersCount(Context context){
        sendRestCommand(context, new GetCustomersDataCount());
    }

    public static void setSavedSecondTag(Context context, SecondTag secondTag) {
        // The SecondTag is handed to SetSecondTag and sent right away, not queued like the bin
        // calls.
        sendRestCommand(context, new SetSecondTag(secondTag));
    }

    public static void setLogout(Context context) {
        sendRestCommand(context, new SetLogout());
    }

    public static void setBinNotes(Realm realm, NotSyncBinTask notSyncBinTask, String note) {
        // Queued the same way as setBinForCustomer; the note reaches the server only on the next
        // queue replay.
        SaveRestCommandModel.save(realm, new SetBinNote(notSyncBinTask, note));
    }

    /**
     * Replays the offline queue now, through the same worker the sync schedule runs.
     */
    public static void sendSavedRestCommand(Context context) {
        new SyncManager(WorkManager.getInstance(context)).startDbSync(0L);
    }

    private static void sendRestCommand(Context context, RestCommand command) {
        // Every immediate send in this class goes through here, so changing how commands are
        // dispatched takes one edit.
        SendRestCommandKt.sendRestCommandNew(context, command);
    }
}
