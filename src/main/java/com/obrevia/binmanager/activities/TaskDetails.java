/*
 * Shows one customer's task with its bins and runs the scan-and-confirm workflow for each bin.
 * onCreate loads the task by the customer id in the intent, reads that customer's NotSyncBinTask
 * rows from Realm, and queues again any rows already marked modified. Taps on list items open
 * scan, refuse or job-not-done dialogs. Each scan comes back through onScan, which routes it by
 * task type in observeStatuses and writes chip code, type and flag changes to Realm, one
 * transaction per setter. A type change also requests a location for the bin, and the stored
 * result re-queues it; the Job Done button sends the queue and may close the screen.
 */
package com.obrevia.binmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.Constants;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.BinForSending;
import com.obrevia.binmanager.data.BinTask;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.databinding.TaskDetailsBinding;
import com.obrevia.binmanager.dialogs.ChipCodeDuplicateDialog;
import com.obrevia.binmanager.dialogs.CkeckIfEmptyChipCodeDialog;
import com.obrevia.binmanager.dialogs.CompareBinsDialog;
import com.obrevia.binmanager.dialogs.NotesDialog;
import com.obrevia.binmanager.dialogs.RefusingConfirmationDialog;
import com.obrevia.binmanager.dialogs.RetryGetLocationDialog;
import com.obrevia.binmanager.dialogs.ScanOrRefuseDialog;
import com.obrevia.binmanager.dialogs.SelectReasonDialog;
import com.obrevia.binmanager.listAdapters.TaskDetailsAdapter;
import com.obrevia.binmanager.location.LocationManager;
import com.obrevia.binmanager.model.BinModel;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.model.ViolationTagModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;
import com.obrevia.binmanager.ui_elements.Toolbar;
import com.obrevia.binmanager.utilities.CallToNumber;
import com.obrevia.binmanager.utilities.SoundPlayer;
import com.obrevia.binmanager.utilities.log_system.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives scanned tags through the overridden onScan and location results through
 * LocationManager.LocationListener.
 */
public class TaskDetails extends ScannerActivity implements LocationManager.LocationListener {
    /**
     * Detached copy made with copyFromRealm, so it can be read without a transaction; sendData
     * sets it to null just before finish().
     */
    private Task task;
    /**
     * Live results holding every bin row of this customer; list positions passed to onScan and to
     * the adapter callbacks are used as indexes into it.
     */
    private RealmResults<NotSyncBinTask> notSyncedBinTasks;
    /**
     * Bins queued for the next send, one BinForSending per entry; removeBinTaskFromListForSending
     * drops every entry with the same bin id, so callers that want a single entry remove before
     * they add.
     */
    private final List<BinForSending> binTaskForSendingList = new ArrayList<>();
    /**
     * Filled from the task in loadDataFromDB and used as the key for every Realm query on this
     * customer's bin rows.
     */
    private String customerId = "";
    /**
     * Opened in onCreate and closed in onDestroy; all reads and writes in this screen go through
     * this instance.
     */
    private Realm realm;
    private TaskDetailsBinding binding;
    
    /**
     * Registered as a field initializer, before the activity starts, as registerForActivityResult
     * requires; it receives the spot picked on the map screen and writes it to the matching bin.
     */
    private final ActivityResultLauncher<Intent> getCurrentPositionActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled result or one without data changes nothing.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        double latitude = data.getDoubleExtra(Constants.BT_LAT, 0);
                        double longitude = data.getDoubleExtra(Constants.BT_LNG, 0);
                        // A missing bin id falls back to 0; if no row has that id, setCoordinates
                        // finds nothing and writes nothing.
                        int tempBinTaskId = data.getIntExtra(Constants.BIN_ID, 0);
                        setCoordinates(tempBinTaskId, String.valueOf(latitude), String.valueOf(longitude));
                    }
                }
            });
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.task_details);
        startActionBar(Toolbar.FULL_MODE);
        
        realm = Realm.getDefaultInstance();
        
        // The task is looked up by the customer id passed as Constants.TASK and copied out of
        // Realm; loadDataFromDB and setUIElements both read this copy, so it must be set first.
        task = realm.copyFromRealm(TaskModel.getByCustomerID(realm, getIntent().getStringExtra(Constants.TASK)));
        
        // Must run before setUIElements, which hands notSyncedBinTasks to the adapter.
        loadDataFromDB();
        setUIElements();
    }
    
    @Override
    protected void onDestroy() {
        // Closes the instance opened in onCreate; live results and managed rows must not be used
        // after this.
        realm.close();
        super.onDestroy();
    }
    
    /**
     * Builds the photo folder path as the app's external files directory, a separator, then
     * Constants.BIN_TASK_PHOTO_DIRECTORY; static so callers need no instance of this screen.
     */
    public static String getTaskDirectory() {
        return BinManager.getInstance().getExternalFilesDir(null).getAbsolutePath() +
                File.separator + Constants.BIN_TASK_PHOTO_DIRECTORY;
    }
    
    /**
     * Entry point for a tag scanned at a list position. After the violation check, a tag that
     * already belongs to this customer, or a bin whose type cannot be overridden, goes straight to
     * observeStatuses; otherwise the duplicate dialog asks whether to take the tag over. Example:
     * a COLLECT bin scanned with a tag owned by another customer makes both sides of the || false,
     * so the dialog opens.
     */
    @Override
    public void onScan(int position, String inputMessage, boolean overrideChipcode) {
        Log.d("--- Scanned chipcode= %1$s", inputMessage);
        
        // A scan without the override flag is logged and changes nothing.
        if (!overrideChipcode)
            return;
        
        // The OK sound plays before the checks, so it also sounds for a violation tag that is then
        // rejected.
        SoundPlayer.playOkSound(this);
        
        // A tag listed as a violation stops the flow before any row is touched.
        if (checkIfTagIsViolation(inputMessage)) {
            Toast.makeText(this, R.string.violation_tag, Toast.LENGTH_SHORT).show();
            return;
        }
        
        // A null row at this position ends the scan without any change.
        NotSyncBinTask scannedBinTask = notSyncedBinTasks.get(position);
        if (scannedBinTask == null) {
            return;
        }
        
        Customer customer = CustomerModel.getCustomerByChipCode(realm, inputMessage);
        if (
                customer != null && String.valueOf(customer.getRefId()).equals(task.getCustomerId())
                        ||
                        !canTaskBeOverridden(scannedBinTask)) {
            // Clears any job-not-done reason and the modified flag and unqueues the bin, so each
            // branch of observeStatuses starts from a clean state.
            setBinTaskJobNotDoneStatus(scannedBinTask, false, 0);
            observeStatuses(scannedBinTask, inputMessage, position, false);
        } else {
            Log.d("--- Showing dupli\u0441ation dialog");
            showDuplicationBinDialog(customer, scannedBinTask, inputMessage, position);
        }
    }
    
    /**
     * Applies a scanned tag to one bin according to its current task type. overrideChipcode is
     * true only when called from the duplicate dialog's replace path, and it lets COLLECT,
     * CHANGE_ADDRESS and NEED_TO_BE_RETURNED_FLEXIBLE skip the check that the tag belongs to this
     * customer.
     */
    private void observeStatuses(NotSyncBinTask scannedBinTask, String inputMessage, int position, boolean overrideChipcode) {
        
        Log.d("=======================================================");
        Log.d("--- observeStatuses "
                + scannedBinTask.getTaskType() + ", "
                + scannedBinTask.getChipCode() + ", "
                + scannedBinTask.getCustomerId() + ", "
                + inputMessage + " , "
                + position + ", "
                + overrideChipcode
        );
        
        switch (scannedBinTask.getTaskType()) {
            // A tag already used by a bin or by another unsynced row flags this bin and stores the
            // tag without queueing it; a fresh tag makes the bin DELIVERED and queues it.
            case Task.UNDELIVERED:
                // The || short-circuits: when the first check hits, the second check and its sound
                // do not run.
                if (checkAndSetIfTagIsDuplicated(inputMessage, scannedBinTask) ||
                        checkAndSetIfChipCodeWasScanned(inputMessage, scannedBinTask)) {
                    setTempChipCodeFlag(scannedBinTask);
                    setChipCode(scannedBinTask, inputMessage);
                } else {
                    handleTask(Task.DELIVERED, scannedBinTask, inputMessage);
                }
                break;
            
            // Three outcomes: an empty stored chip code opens the empty-tag dialog; a tag of this
            // customer equal to the stored one, or an override, makes the bin
            // RETURNED_DEACTIVATED; anything else shows a wrong-tag toast.
            case Task.COLLECT:
                if (scannedBinTask.getChipCode().isEmpty()) {
                    // If Is Empty
                    Log.d("--- Scanned bin task is empty");
                    setChipCodeForEmptyChipCode(inputMessage, scannedBinTask, this);
                } else if (CustomerModel.checkIfCustomerHasBin(realm, customerId, inputMessage) || overrideChipcode) {
                    Log.d("--- CheckIfCustomerHasBin " + customerId);
                    if (scannedBinTask.getChipCode().equals(inputMessage) || overrideChipcode) {
                        Log.d("--- Handle task");
                        handleTask(Constants.RETURNED_DEACTIVATED, scannedBinTask, inputMessage);
                    } else {
                        Log.d("--- First wrong tag");
                        Toast.makeText(this, R.string.wrong_tag, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("--- Second wrong tag");
                    Toast.makeText(this, R.string.wrong_tag, Toast.LENGTH_SHORT).show();
                }
                break;
            
            // Makes the bin DELIVERED and queues it without storing the scanned tag; the tag only
            // has to belong to this customer, or the override must be set.
            case Task.CHANGE_ADDRESS:
                if (CustomerModel.checkIfCustomerHasBin(realm, customerId, inputMessage) || overrideChipcode) {
                    setBinTaskType(scannedBinTask, Task.DELIVERED);
                    addToListForSending(scannedBinTask);
                    setBinTaskModified(scannedBinTask, true);
                } else {
                    Toast.makeText(this, R.string.wrong_tag, Toast.LENGTH_SHORT).show();
                }
                break;
            
            // Drops any queued entry first, since compareBins may queue the bin again or leave it
            // out until the user confirms in a dialog.
            case Task.NEED_TO_BE_SCANNED:
                removeBinTaskFromListForSending(scannedBinTask); // Remove bin task if already in the list for sending
                setTempChipCodeFlag(scannedBinTask);
                compareBins(position, inputMessage);
                setBinTaskModified(scannedBinTask, true);
                break;
            
            // Repair types accept only the exact tag already on the bin, and it must belong to
            // this customer; there is no override path here.
            case Task.BIN_REPAIR_LID_ISSUE:
            case Task.BIN_REPAIR_WHEELS:
                if (CustomerModel.checkIfCustomerHasBin(realm, customerId, inputMessage)) {
                    
                    if (scannedBinTask.getChipCode().equals(inputMessage)) {
                        handleTask(Task.DELIVERED, scannedBinTask, inputMessage);
                    } else {
                        Toast.makeText(this, R.string.wrong_tag, Toast.LENGTH_SHORT).show();
                    }
                    
                } else {
                    Toast.makeText(this, R.string.wrong_tag, Toast.LENGTH_SHORT).show();
                }
                break;
            
            // Records the scanned tag as the returned chip code, then handleTask also stores it as
            // the chip code and sets type REPLACED.
            case Task.NEED_TO_BE_RETURNED_FLEXIBLE:
                if (CustomerModel.checkIfCustomerHasBin(realm, customerId, inputMessage) || overrideChipcode) {
                    setReturnedChipcode(scannedBinTask, inputMessage);
                    handleTask(Task.REPLACED, scannedBinTask, inputMessage);
                } else {
                    Toast.makeText(this, R.string.wrong_tag, Toast.LENGTH_SHORT).show();
                }
                break;
            
            // A fresh tag moves the bin to DELIVERED; a duplicate only sets the temp flag and
            // leaves the chip code and the queue as they were.
            case Task.REPLACED:
                if (!checkAndSetIfTagIsDuplicated(inputMessage, scannedBinTask) &&
                        !checkAndSetIfChipCodeWasScanned(inputMessage, scannedBinTask)) {
                    handleTask(Task.DELIVERED, scannedBinTask, inputMessage);
                } else {
                    setTempChipCodeFlag(scannedBinTask);
                }
                break;
            
            case Task.DELIVERED:
                // Scanning the same tag again queues the bin again as it was. A different tag that is a
                // duplicate is stored without touching the queue. Otherwise the queued entry is
                // replaced with the new tag.
                if (!scannedBinTask.getChipCode().equals(inputMessage)) {
                    
                    if (checkAndSetIfTagIsDuplicated(inputMessage, scannedBinTask) ||
                            checkAndSetIfChipCodeWasScanned(inputMessage, scannedBinTask)) {
                        setChipCode(scannedBinTask, inputMessage);
                    } else {
                        resetBinTask(scannedBinTask, inputMessage);
                    }
                } else {
                    handleTask(Task.DELIVERED, scannedBinTask, inputMessage);
                }
                break;
        }
    }
    
    /**
     * Compares the new tag with the one stored on the bin at this position. The same tag, or an
     * empty stored tag with an unused new tag, is accepted and queued as DELIVERED; an empty
     * stored tag with a used new tag is stored but not queued; a different stored tag opens the
     * confirm dialog. Example: stored tag empty and new tag found in BinModel gives a wrong-tag
     * toast and the bin stays unqueued.
     */
    private void compareBins(int position, String newMessage) {
        NotSyncBinTask scannedBinTask = notSyncedBinTasks.get(position);
        String oldMessage = scannedBinTask.getChipCode();
        
        if (oldMessage.equals(newMessage) || oldMessage.isEmpty()) {
            if (oldMessage.isEmpty()) {
                if (checkAndSetIfTagIsDuplicated(newMessage, scannedBinTask) ||
                        checkAndSetIfChipCodeWasScanned(newMessage, scannedBinTask)) {
                    Toast.makeText(this, R.string.wrong_tag, Toast.LENGTH_SHORT).show();
                    setTempChipCodeFlag(scannedBinTask);
                    setChipCode(scannedBinTask, newMessage);
                } else {
                    setCorrectTagAfterComparingBins(scannedBinTask, newMessage);
                }
            } else {
                setCorrectTagAfterComparingBins(scannedBinTask, newMessage);
            }
        } else {
            compareChipcode(position, newMessage, oldMessage);
        }
    }
    
    /**
     * Marks the tag correct, stores it and queues the bin as DELIVERED; the caller sets the
     * modified flag afterwards.
     */
    private void setCorrectTagAfterComparingBins(NotSyncBinTask scannedBinTask, String newMessage) {
        setInCorrectRfId(scannedBinTask, BinTask.CORRECT_TAG);
        setTempChipCodeFlag(scannedBinTask);
        setChipCode(scannedBinTask, newMessage);
        
        // Setting the type also starts a location request for this bin.
        setBinTaskType(scannedBinTask, Task.DELIVERED);
        addToListForSending(scannedBinTask);
    }
    
    /**
     * Shared success path: sets the new type, which also requests a location, swaps the queued
     * entry for one with the new tag, then sets the temp and modified flags. Modified rows are
     * queued again by loadDataFromDB when the screen opens later.
     */
    private void handleTask(int newStatus, NotSyncBinTask scannedBinTask, String inputMessage) {
        setBinTaskType(scannedBinTask, newStatus);
        resetBinTask(scannedBinTask, inputMessage);
        setTempChipCodeFlag(scannedBinTask);
        setBinTaskModified(scannedBinTask, true);
    }
    
    /**
     * Removes every queued entry for this bin id before adding one, so the bin ends with exactly
     * one entry.
     */
    private void resetBinTask(NotSyncBinTask scannedBinTask, String inputMessage) {
        removeBinTaskFromListForSending(scannedBinTask);
        // Clears the duplicated flag left by an earlier duplicate scan, since the bin now holds
        // the accepted tag.
        if (scannedBinTask.isDuplicated()) {
            setDuplicateBin(scannedBinTask, false);
        }
        setChipCode(scannedBinTask, inputMessage);
        addToListForSending(scannedBinTask);
    }
    
    /**
     * Wraps the bin with the task's customer id. No check for an existing entry is made; callers
     * that must keep one entry per bin call removeBinTaskFromListForSending first.
     */
    private void addToListForSending(NotSyncBinTask binTask) {
        binTaskForSendingList.add(
                new BinForSending(
                        task.getCustomerId(),
                        binTask
                ));
    }
    
    private void removeBinTaskFromListForSending(NotSyncBinTask scannedBinTask) {
        // Iterates over a copy so entries can be removed from the real list during the loop
        // without ConcurrentModificationException.
        List<BinForSending> binTasks = new ArrayList<>(binTaskForSendingList);
        for (BinForSending binTaskTemp : binTasks) {
            if (scannedBinTask.getBinId() == binTaskTemp.getBinId()) {
                binTaskForSendingList.remove(binTaskTemp);
            }
        }
    }
    
    /**
     * With jobNotDone true, stores the reason, marks the bin modified and queues it; with false,
     * resets the reason to the value passed (callers pass 0), clears modified and unqueues the
     * bin.
     */
    private void setBinTaskJobNotDoneStatus(NotSyncBinTask scannedBinTask, boolean jobNotDone, int reasoneId) {
        setJobNotDoneReasonId(scannedBinTask, reasoneId);
        setJobNotDoneChipCodeFlag(scannedBinTask, jobNotDone);
        if (jobNotDone) {
            setBinTaskModified(scannedBinTask, true);
            addToListForSending(scannedBinTask); // This method add the bin to the sending list based on the BinTask from list
        } else {
            setBinTaskModified(scannedBinTask, false);
            removeBinTaskFromListForSending(scannedBinTask);
        }
        
        // Recomputed from Realm rather than toggled, so the task's flag stays true while any bin
        // of this customer still has job-not-done set.
        TaskModel.setJobNotDone(realm, customerId, !NotSyncBinTaskModel.getNotJobDoneTasksByCustomerId(realm, customerId).isEmpty());
    }
    
    /**
     * An empty note is neither sent nor stored; otherwise it goes out through RestCommands and is
     * also saved on the row.
     */
    private void sendNotes(NotSyncBinTask binTask, String note) {
        if (!note.isEmpty()) {
            RestCommands.setBinNotes(realm, binTask, note);
            setBinTaskNote(binTask, note);
        }
    }
    
    /**
     * Does nothing while the queue is empty. Otherwise it may delete the task row, deletes
     * completed bin rows, sends the queue, plays the completed sound, and closes the screen only
     * when checkIfBinTaskIsWithOutWrongFields returns null.
     */
    private void sendData() {
        if (!binTaskForSendingList.isEmpty()) {
            // Example: with 3 bins and 3 queued entries the task row is deleted; with 2 of 3
            // queued it is kept.
            if (binTaskForSendingList.size() == notSyncedBinTasks.size()) {
                TaskModel.deleteTaskByCustomerId(realm, customerId);
            }
            NotSyncBinTaskModel.deleteAllCompletedBinTasks(customerId);
            RestCommands.updateCustomerBins(this, task.getCustomerId(), task.getPhoto(), binTaskForSendingList);
            SoundPlayer.playJobCompletedMessage(this);
            if (NotSyncBinTaskModel.checkIfBinTaskIsWithOutWrongFields(realm, customerId) == null) {
                // Cleared before finish(); nothing after this point reads task.
                task = null;
                finish();
            }
        }
    }
    
    /**
     * Rows marked modified during an earlier visit are queued again, so Job Done sends them too;
     * the queue starts empty for each new activity, so each modified row yields one entry.
     */
    private void loadDataFromDB() {
        customerId = task.getCustomerId();
        // Kept as live RealmResults, so writes made in this screen reach the adapter's data
        // without a new query.
        notSyncedBinTasks = realm.where(NotSyncBinTask.class).equalTo("customerId", customerId).findAll();
        final RealmResults<NotSyncBinTask> modifiedBinTasks = realm.where(NotSyncBinTask.class).equalTo("customerId", customerId).equalTo("modified", true).findAll();
        for (NotSyncBinTask binTask : modifiedBinTasks) {
            binTaskForSendingList.add(new BinForSending(customerId, binTask));
        }
    }
    
    private void setOverrideChipCodeFlag(NotSyncBinTask scannedBinTask) {
        // Set only from the duplicate dialog's replace path, once the user has chosen to take the
        // tag over.
        realm.executeTransaction(realm -> scannedBinTask.setOverrideChipCode(NotSyncBinTask.OVERRIDE_CHIPCODE));
    }
    
    /**
     * Plays the violation sound as a side effect when the tag is listed.
     */
    private boolean checkIfTagIsViolation(String tag) {
        boolean isViolation = ViolationTagModel.checkForExist(realm, tag);
        if (isViolation) {
            SoundPlayer.playViolationTagUsed(this);
        }
        return isViolation;
    }
    
    /**
     * True when BinModel already has a bin with this chip code; in that case the warning sound
     * plays and the scanned bin is flagged through setDuplicatedChipCode by its bin id.
     */
    private boolean checkAndSetIfTagIsDuplicated(String inputMessage, NotSyncBinTask scannedBinTask) {
        boolean isBinChipCodeDuplicate = BinModel.checkForExist(realm, inputMessage);
        if (isBinChipCodeDuplicate) {
            SoundPlayer.playTagIsAlreadyInTheSystemMessage(this);
            NotSyncBinTaskModel.setDuplicatedChipCode(scannedBinTask.getBinId());
        }
        return isBinChipCodeDuplicate;
    }
    
    /**
     * Looks for the tag among the unsynced bin rows. For NEED_TO_BE_SCANNED bins a hit is ignored
     * and false is returned, with no sound and no flag; for other types the sound plays and the
     * bin is flagged.
     */
    private boolean checkAndSetIfChipCodeWasScanned(String inputMessage, NotSyncBinTask scannedBinTask) {
        boolean isWasScanned = NotSyncBinTaskModel.checkForExist(realm, inputMessage);
        if (isWasScanned) {
            if (scannedBinTask.getTaskType() != Task.NEED_TO_BE_SCANNED) {
                SoundPlayer.playTagIsAlreadyInTheSystemMessage(this);
                NotSyncBinTaskModel.setDuplicatedChipCode(scannedBinTask.getBinId());
            } else {
                isWasScanned = false;
            }
        }
        return isWasScanned;
    }
    
    /**
     * Each setter below wraps one field write in its own Realm transaction, so a series of setter
     * calls commits step by step rather than as one unit.
     */
    private void setJobNotDoneReasonId(NotSyncBinTask binTask, int reasonId) {
        realm.executeTransaction(realm -> binTask.setJobNotDoneReasonId(reasonId));
    }
    
    private void setJobNotDoneChipCodeFlag(NotSyncBinTask binTask, boolean jobNotDone) {
        realm.executeTransaction(realm -> binTask.setJobNotDone(jobNotDone));
    }
    
    private void setChipCode(NotSyncBinTask binTask, String chipCode) {
        realm.executeTransaction(realm -> binTask.setChipCode(chipCode));
    }
    
    private void setReturnedChipcode(NotSyncBinTask binTask, String returnedChipCode) {
        realm.executeTransaction(realm -> binTask.setReturnedChipCode(returnedChipCode));
    }
    
    private void setDuplicateBin(NotSyncBinTask binTask, boolean isDuplicated) {
        realm.executeTransaction(realm -> binTask.setDuplicated(isDuplicated));
    }
    
    private void setInCorrectRfId(NotSyncBinTask binTask, int incorrectRfid) {
        realm.executeTransaction(realm -> binTask.setIncorrectRfid(incorrectRfid));
    }
    
    private void setBinTaskNote(NotSyncBinTask binTask, String note) {
        realm.executeTransaction(realm -> binTask.setJobNote(note));
    }
    
    /**
     * The modified flag is what loadDataFromDB uses to queue the bin again on the next visit, and
     * what onClickNotJobDoneItem treats as already scanned.
     */
    private void setBinTaskModified(NotSyncBinTask binTask, boolean modified) {
        realm.executeTransaction(realm -> binTask.setModified(modified));
    }
    
    /**
     * Builds the adapter with its tap handlers, then fills the header and footer from the task.
     * Views are looked up through the list's root view after the header and footer are added,
     * because they live in those inflated layouts.
     */
    private void setUIElements() {
        
        TaskDetailsAdapter binListTaskDetailsAdapter = new TaskDetailsAdapter(this, notSyncedBinTasks, realm) {
            
            @Override
            public void onClickItem(int position) {
                final NotSyncBinTask binTask = notSyncedBinTasks.get(position);
                
                switch (binTask.getTaskType()) {
                    case Task.UNDELIVERED:
                        if (SettingsProvider.loadConnectivityType(BinManager.getInstance()).equals(SettingsProvider.WITHOUT_SCAN)) {
                            // A job-not-done bin keeps its type but is still marked modified and
                            // queued, so it is sent with its reason.
                            if (!binTask.getJobNotDone()) {
                                setBinTaskType(binTask, Task.DELIVERED);
                            }
                            setBinTaskModified(binTask, true);
                            addToListForSending(binTask);
                        } else {
                            showScanOrRefusedDialog(binTask, position);
                        }
                        break;
                    
                    case Task.CHANGE_ADDRESS:
                    case Task.NEED_TO_BE_SCANNED:
                    case Task.BIN_REPAIR_LID_ISSUE:
                    case Task.BIN_REPAIR_WHEELS:
                        showScanOrRefusedDialog(binTask, position);
                        break;
                    
                    case Task.COLLECT:
                        if (SettingsProvider.loadConnectivityType(BinManager.getInstance()).equals(SettingsProvider.WITHOUT_SCAN)) {
                            if (!binTask.getJobNotDone()) {
                                setBinTaskType(binTask, Constants.RETURNED_DEACTIVATED);
                            }
                            setBinTaskModified(binTask, true);
                            addToListForSending(binTask);
                        } else {
                            scanChipCode(position);
                        }
                        break;
                    
                    // Types not listed, such as DELIVERED or REPLACED, go straight to a scan.
                    default:
                        scanChipCode(position);
                        break;
                }
            }
            
            @Override
            public void onClickNotJobDoneItem(int position) {
                final NotSyncBinTask binTask = notSyncedBinTasks.get(position);
                
                if (binTask != null) {
                    if (!binTask.getJobNotDone()) {
                        if (!binTask.isModified()) {
                            callJobNotDoneDialog(binTask);
                        } else {
                            Toast.makeText(TaskDetails.this, "This bin task was scanned", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        setBinTaskJobNotDoneStatus(binTask, false, 0);
                    }
                }
            }
        };
        
        binding.lvBins.setAdapter(binListTaskDetailsAdapter);
        
        View header = getLayoutInflater().inflate(R.layout.task_details_header, null);
        binding.lvBins.addHeaderView(header);
        
        View listViewRootView = binding.lvBins.getRootView();
        
        ImageButton imageButtonCall = listViewRootView.findViewById(R.id.i_btn_call);
        imageButtonCall.setOnClickListener(v -> CallToNumber.call(task.getPhone(), v.getContext()));
        
        ImageButton imageButtonLocation = listViewRootView.findViewById(R.id.i_btn_location);
        imageButtonLocation.setOnClickListener(v -> startTasksLocationActivity(task.getCustomerId()));
        
        TextView tvCompanyName = listViewRootView.findViewById(R.id.tv_company_name);
        tvCompanyName.setText(task.getCustomerName());
        
        // A house number, when present, goes before the first address line: number 12 and line A
        // give "12, A"; otherwise only line A is used.
        StringBuilder addressBuilder = new StringBuilder();
        if (TextUtils.isEmpty(task.getHouseNumber())) {
            addressBuilder.append(task.getAddress1());
        } else {
            addressBuilder.append(task.getHouseNumber()).append(", ").append(task.getAddress1());
        }
        
        StringBuilder addressesBuilder = addressBuilder
                .append("\n\r").append(task.getAddress2()).append("\n\r")
                .append(task.getAddress3()).append("\n\r")
                .append(task.getAddress4()).append("\n\r");
        
        TextView tvAddress1 = listViewRootView.findViewById(R.id.tv_address1);
        tvAddress1.setText(addressesBuilder.toString());
        
        TextView tvPostCode = listViewRootView.findViewById(R.id.tv_post_code);
        tvPostCode.setText(task.getPostCode());
        
        TextView tvName = listViewRootView.findViewById(R.id.tv_name);
        tvName.setText(task.getCustomerName());
        
        TextView tvCustomerId = listViewRootView.findViewById(R.id.tv_customer_id);
        // Fills the customer id into the customer_number_task_details format string.
        tvCustomerId.setText(String.format(getString(R.string.customer_number_task_details), task.getCustomerId()));
        
        TextView tvPhone = listViewRootView.findViewById(R.id.tv_phone);
        tvPhone.setText(task.getPhone());
        
        TextView tvStatus = listViewRootView.findViewById(R.id.tv_status);
        tvStatus.setText(String.format(getString(R.string.task_status), task.getStatus()));
        
        TextView tvNotes = listViewRootView.findViewById(R.id.tv_notes);
        tvNotes.setText(task.getTaskNote());
        // Tapping the notes opens the full note in a dialog.
        tvNotes.setOnClickListener(v -> new NotesDialog(task.getTaskNote()).show(getSupportFragmentManager(), "NotesDialog"));
        
        View footer = getLayoutInflater().inflate(R.layout.task_details_footer, null);
        binding.lvBins.addFooterView(footer);
        
        View btnJobDone = binding.lvBins.getRootView().findViewById(R.id.btnJobDone);
        // Job Done sends the queued bins through sendData.
        btnJobDone.setOnClickListener(v -> sendData());
    }
    
    /**
     * Set on every path that accepts or stores a scanned tag.
     */
    private void setTempChipCodeFlag(NotSyncBinTask binTask) {
        realm.executeTransaction(realm -> binTask.setTempChipcodeFlag(true));
    }
    
    /**
     * Dialog for a COLLECT bin with no stored tag; it is not cancelable, so the user must choose.
     * Confirming accepts the scanned tag only if it is not in BinModel, not on another unsynced
     * row and not already one of this customer's bins; the bin then becomes RETURNED_DEACTIVATED
     * with that tag and is queued.
     */
    private void setChipCodeForEmptyChipCode(String inputMessage, NotSyncBinTask scannedBinTask, Context context) {
        CkeckIfEmptyChipCodeDialog ckeckIfEmptyChipCodeDialog = new CkeckIfEmptyChipCodeDialog();
        ckeckIfEmptyChipCodeDialog.setCancelable(false);
        ckeckIfEmptyChipCodeDialog.addGuiInterface(new CkeckIfEmptyChipCodeDialog.GuiInterface() {
            @Override
            public void onCancel() {
                Toast.makeText(BinManager.getInstance(), R.string.wrong_tag, Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void setChipCode() {
                if (checkAndSetIfTagIsDuplicated(inputMessage, scannedBinTask)) {
                    Toast.makeText(context, R.string.duplicated_bin, Toast.LENGTH_SHORT).show();
                } else if (checkAndSetIfChipCodeWasScanned(inputMessage, scannedBinTask)) {
                    Toast.makeText(context, R.string.was_scanned, Toast.LENGTH_SHORT).show();
                } else if (CustomerModel.checkIfCustomerHasBin(realm, customerId, inputMessage)) {
                    Toast.makeText(context, R.string.wrong_tag, Toast.LENGTH_SHORT).show();
                } else {
                    setBinTaskType(scannedBinTask, Constants.RETURNED_DEACTIVATED);
                    resetBinTask(scannedBinTask, inputMessage);
                    setTempChipCodeFlag(scannedBinTask);
                    setBinTaskModified(scannedBinTask, true);
                }
            }
        });
        ckeckIfEmptyChipCodeDialog.show(getFragmentManager(), "");
    }
    
    /**
     * Type and delete flag change in one transaction; the flag is 1 only for RETURNED_DEACTIVATED
     * and 0 for every other type.
     */
    private void setBinTaskType(NotSyncBinTask binTask, int binTaskType) {
        realm.executeTransaction(realm -> {
            binTask.setTaskType(binTaskType);
            binTask.setDeleteTaskFlag(binTaskType == Constants.RETURNED_DEACTIVATED ? 1 : 0);
        });
        // Every type change requests a location for this bin; handleLocationUpdate stores the
        // coordinates it delivers.
        requestLocation(binTask);
    }
    
    /**
     * Not cancelable; the chosen reason's id is stored and the bin is queued as job not done.
     */
    private void callJobNotDoneDialog(NotSyncBinTask binTask) {
        SelectReasonDialog selectReasonDialog = new SelectReasonDialog();
        selectReasonDialog.setCancelable(false);
        selectReasonDialog.addGuiInterface(selectedReason -> setBinTaskJobNotDoneStatus(binTask, true, selectedReason.getId()));
        selectReasonDialog.show(getSupportFragmentManager(), "SelectReasonDialog");
    }
    
    /**
     * Replace removes the tag from other bins and rows, lets an empty COLLECT bin take it, flags
     * the override and reruns observeStatuses with override true. Cancel resets job-not-done and
     * reruns without override, except for NEED_TO_BE_SCANNED bins, which only get a toast.
     */
    private void showDuplicationBinDialog(Customer customer, NotSyncBinTask scannedBinTask, String inputMessage, int position) {
        
        final ChipCodeDuplicateDialog chipCodeDuplicateDialog = new ChipCodeDuplicateDialog(customer, inputMessage);
        chipCodeDuplicateDialog.addGuiInterface(new ChipCodeDuplicateDialog.GuiInterface() {
            @Override
            public void onReplace() {
                BinModel.deleteBinOldChipCodeByChipCode(realm, inputMessage);
                NotSyncBinTaskModel.deleteNotSyncBinOldChipCodeByChipCode(realm, inputMessage);
                // An empty COLLECT bin would otherwise open the empty-tag dialog in
                // observeStatuses; storing the tag first sends it down the matching-tag branch,
                // which then marks it RETURNED_DEACTIVATED.
                if (scannedBinTask.getChipCode().isEmpty() && scannedBinTask.getTaskType() == Task.COLLECT) {
                    setChipCode(scannedBinTask, inputMessage);
                }
                setOverrideChipCodeFlag(scannedBinTask);
                observeStatuses(scannedBinTask, inputMessage, position, true);
                chipCodeDuplicateDialog.dismiss();
            }
            
            @Override
            public void onCancel() {
                setBinTaskJobNotDoneStatus(scannedBinTask, false, 0);
                if (scannedBinTask.getTaskType() != Task.NEED_TO_BE_SCANNED) {
                    observeStatuses(scannedBinTask, inputMessage, position, false);
                } else if (scannedBinTask.getTaskType() == Task.NEED_TO_BE_SCANNED) {
                    Toast.makeText(BinManager.getInstance(), R.string.duplicated_bin, Toast.LENGTH_SHORT).show();
                }
                chipCodeDuplicateDialog.dismiss();
            }
        });
        chipCodeDuplicateDialog.show(getSupportFragmentManager(), "ChipCodeDuplicateDialog");
    }
    
    /**
     * Scan sends the typed note first, skipping an empty one, then starts a scan for this
     * position; Refused asks for confirmation.
     */
    private void showScanOrRefusedDialog(NotSyncBinTask selectedNotSyncedBinTask, int position) {
        ScanOrRefuseDialog scanOrRefuseDialog = new ScanOrRefuseDialog();
        scanOrRefuseDialog.addGuiInterface(new ScanOrRefuseDialog.GuiInterface() {
            @Override
            public void onClickScan(String note) {
                sendNotes(selectedNotSyncedBinTask, note);
                scanChipCode(position);
            }
            
            @Override
            public void onClickRefused() {
                showRefusingConfirmationDialog(selectedNotSyncedBinTask);
            }
        });
        scanOrRefuseDialog.show(getFragmentManager(), "");
    }
    
    /**
     * Confirming sets type REFUSED, clears job-not-done, then sets modified again and queues the
     * bin; this order matters because the reset clears modified and unqueues the bin.
     */
    private void showRefusingConfirmationDialog(NotSyncBinTask scannedBinTask) {
        RefusingConfirmationDialog refusingConfirmationDialog = new RefusingConfirmationDialog();
        refusingConfirmationDialog.addGuiInterface(() -> {
            setBinTaskType(scannedBinTask, Task.REFUSED);
            setBinTaskJobNotDoneStatus(scannedBinTask, false, 0);
            setBinTaskModified(scannedBinTask, true);
            addToListForSending(scannedBinTask);
        });
        refusingConfirmationDialog.show(getSupportFragmentManager(), RefusingConfirmationDialog.class.getName());
    }
    
    /**
     * Only these three types can take a tag owned by another customer, through the duplicate
     * dialog.
     */
    private boolean canTaskBeOverridden(NotSyncBinTask binTask) {
        return binTask.getTaskType() == Task.UNDELIVERED ||
                binTask.getTaskType() == Task.NEED_TO_BE_SCANNED ||
                binTask.getTaskType() == Task.COLLECT;
    }
    
    /**
     * The bin is marked UNCORRECT_TAG as soon as the dialog opens. Scan again restores the old tag
     * and starts a new scan; Confirm accepts the new tag unless BinModel already has it, then
     * marks it CORRECT_TAG and DELIVERED and queues it.
     */
    private void compareChipcode(int pos, String newMessage, String oldMessage) {
        CompareBinsDialog compareBinsDialog = new CompareBinsDialog();
        compareBinsDialog.setCancelable(false);
        setInCorrectRfId(notSyncedBinTasks.get(pos), BinTask.UNCORRECT_TAG);
        compareBinsDialog.addGuiInterface(new CompareBinsDialog.GuiInterface() {
            
            // User do not confirm new chip code
            @Override
            public void onClickScan() {
                scanChipCode(pos);
                setInCorrectRfId(notSyncedBinTasks.get(pos), BinTask.UNCORRECT_TAG);
                setChipCode(notSyncedBinTasks.get(pos), oldMessage); // chip code before scan
            }
            
            // User confirm new chip code
            @Override
            public void onClickConfirm() {
                // Only BinModel is checked here, not the other unsynced rows.
                if (checkAndSetIfTagIsDuplicated(newMessage, notSyncedBinTasks.get(pos))) {
                    Toast.makeText(BinManager.getInstance(), R.string.duplicated_bin, Toast.LENGTH_SHORT).show();
                } else {
                    setDuplicateBin(notSyncedBinTasks.get(pos), false);
                    setInCorrectRfId(notSyncedBinTasks.get(pos), BinTask.CORRECT_TAG);
                    setChipCode(notSyncedBinTasks.get(pos), newMessage); // new chip code after scan
                    setBinTaskType(notSyncedBinTasks.get(pos), Task.DELIVERED);
                    addToListForSending(notSyncedBinTasks.get(pos));
                }
            }
        });
        compareBinsDialog.show(getFragmentManager(), "");
    }
    
    @Override
    public void handleLocationUpdate(Location location, NotSyncBinTask binTask) {
        // Stores the fix as strings; setCoordinates also rebuilds the queued entry after the
        // change.
        setCoordinates(binTask, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }
    
    @Override
    public void onInvalidLocationReceived(Location location, NotSyncBinTask binTask) {
        // After the base handling, asks the user to try again or pick the spot on a map.
        super.onInvalidLocationReceived(location, binTask);
        retryGetLocation(location, binTask);
    }
    
    private void retryGetLocation(Location location, NotSyncBinTask binTask) {
        // Not cancelable: Update requests a location again for the same bin, and Open map starts
        // the picker seeded with the rejected location.
        RetryGetLocationDialog retryUpdateLocationDialog = new RetryGetLocationDialog();
        retryUpdateLocationDialog.setCancelable(false);
        retryUpdateLocationDialog.addGuiInterface(new RetryGetLocationDialog.GuiInterface() {
            @Override
            public void onClickUpdate() {
                requestLocation(binTask);
            }
            
            @Override
            public void onOpenMap() {
                openCurrentPositionActivity(location, binTask);
            }
        });
        retryUpdateLocationDialog.show(getSupportFragmentManager(), "RetryGetLocationDialog");
    }
    
    private void openCurrentPositionActivity(Location location, NotSyncBinTask binTask) {
        Intent intent = new Intent(this, CurrentPositionActivity.class);
        intent.putExtra(Constants.BIN_ID, binTask.getBinId());
        // A null location seeds the map at 0, 0; the bin id travels with the intent so the result
        // can be matched to a row.
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        intent.putExtra(Constants.BT_LAT, latitude);
        intent.putExtra(Constants.BT_LNG, longitude);
        getCurrentPositionActivityLauncher.launch(intent);
    }

    private void startTasksLocationActivity(String customerId) {
        // Opens the map focused on this customer, passing its id under the same Constants.TASK key
        // that onCreate reads.
        Intent intent = new Intent(this, MapsActivity.class);
        intent.putExtra(Constants.NAVIGATE_TO_CUSTOMER, true);
        intent.putExtra(Constants.TASK, customerId);
        startActivity(intent);
    }
    
    private void setCoordinates(NotSyncBinTask binTask, String lat, String lng) {
        realm.executeTransaction(realm -> {
            binTask.setLat(lat);
            binTask.setLng(lng);
            // The queue changes inside the transaction only touch the in-memory list, not Realm.
            removeBinTaskFromListForSending(binTask);
            addToListForSending(binTask);
        });
    }
    
    private void setCoordinates(int tempBinTaskId, String lat, String lng) {
        // Looks the bin up by id among this customer's rows; an id with no row leaves everything
        // unchanged.
        NotSyncBinTask tempBinTask = notSyncedBinTasks.where().equalTo("binId", tempBinTaskId).findFirst();
        realm.executeTransaction(realm -> {
            if (tempBinTask != null) {
                tempBinTask.setLat(lat);
                tempBinTask.setLng(lng);
                removeBinTaskFromListForSending(tempBinTask);
                addToListForSending(tempBinTask);
            }
        });
    }
}
