/*
 * Maps Android layout resource ids and root-view tags to the data-binding classes for this app's
 * layouts. getDataBinder turns a resource id into a local constant from 1 to 18 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the matching "layout/<name>_0"
 * string, and builds the binding for that layout. getLayoutId does the reverse lookup from a tag
 * string to a resource id, and convertBrIdToString turns a numeric binding id into its variable
 * name. collectDependencies returns the base-adapters mapper alongside this one. The static tables
 * are filled once when the class loads and are only read after that.
 */
package com.obrevia.binmanager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.databinding.ActivityAddNewBinBindingImpl;
import com.obrevia.binmanager.databinding.ActivityPinCodeBindingImpl;
import com.obrevia.binmanager.databinding.ActivitySettingsNewBindingImpl;
import com.obrevia.binmanager.databinding.ArrayAdapterExternalDeviceBindingImpl;
import com.obrevia.binmanager.databinding.ArrayAdapterSavedExternalDeviceBindingImpl;
import com.obrevia.binmanager.databinding.FragmentAddSecondChipCodeBindingImpl;
import com.obrevia.binmanager.databinding.FragmentBluetoothDevicesBindingImpl;
import com.obrevia.binmanager.databinding.FragmentDeployByBarcodeBindingImpl;
import com.obrevia.binmanager.databinding.FragmentEditOnsiteAuditBindingImpl;
import com.obrevia.binmanager.databinding.FragmentExternalDevicesBindingImpl;
import com.obrevia.binmanager.databinding.FragmentLoginBindingImpl;
import com.obrevia.binmanager.databinding.FragmentManageBinsBindingImpl;
import com.obrevia.binmanager.databinding.FragmentOnsiteAuditBindingImpl;
import com.obrevia.binmanager.databinding.FragmentSavedDeviceBindingImpl;
import com.obrevia.binmanager.databinding.FragmentVerifyBinsBindingImpl;
import com.obrevia.binmanager.databinding.TaskDetailsBindingImpl;
import com.obrevia.binmanager.databinding.TaskDetailsHeaderBindingImpl;
import com.obrevia.binmanager.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup here is a read of static tables, so one instance holds no state of its own and can
 * answer for any caller.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYADDNEWBIN = 1;

  private static final int LAYOUT_ACTIVITYPINCODE = 2;

  private static final int LAYOUT_ACTIVITYSETTINGSNEW = 3;

  private static final int LAYOUT_ARRAYADAPTEREXTERNALDEVICE = 4;

  private static final int LAYOUT_ARRAYADAPTERSAVEDEXTERNALDEVICE = 5;

  private static final int LAYOUT_FRAGMENTADDSECONDCHIPCODE = 6;

  private static final int LAYOUT_FRAGMENTBLUETOOTHDEVICES = 7;

  private static final int LAYOUT_FRAGMENTDEPLOYBYBARCODE = 8;

  private static final int LAYOUT_FRAGMENTEDITONSITEAUDIT = 9;

  private static final int LAYOUT_FRAGMENTEXTERNALDEVICES = 10;

  private static final int LAYOUT_FRAGMENTLOGIN = 11;

  private static final int LAYOUT_FRAGMENTMANAGEBINS = 12;

  private static final int LAYOUT_FRAGMENTONSITEAUDIT = 13;

  private static final int LAYOUT_FRAGMENTSAVEDDEVICE = 14;

  private static final int LAYOUT_FRAGMENTVERIFYBINS = 15;

  private static final int LAYOUT_TASKDETAILS = 16;

  private static final int LAYOUT_TASKDETAILSHEADER = 17;

  private static final int LAYOUT_TOOLBAR = 18;

  /**
   * The initial capacity of 18 matches the 18 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Adding a layout takes four matching edits: a new constant, an entry here, a case in
    // getDataBinder, and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_new_bin, LAYOUT_ACTIVITYADDNEWBIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_code, LAYOUT_ACTIVITYPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_new, LAYOUT_ACTIVITYSETTINGSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.array_adapter_external_device, LAYOUT_ARRAYADAPTEREXTERNALDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.array_adapter_saved_external_device, LAYOUT_ARRAYADAPTERSAVEDEXTERNALDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_second_chip_code, LAYOUT_FRAGMENTADDSECONDCHIPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bluetooth_devices, LAYOUT_FRAGMENTBLUETOOTHDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deploy_by_barcode, LAYOUT_FRAGMENTDEPLOYBYBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_onsite_audit, LAYOUT_FRAGMENTEDITONSITEAUDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_external_devices, LAYOUT_FRAGMENTEXTERNALDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_bins, LAYOUT_FRAGMENTMANAGEBINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onsite_audit, LAYOUT_FRAGMENTONSITEAUDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_device, LAYOUT_FRAGMENTSAVEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_bins, LAYOUT_FRAGMENTVERIFYBINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_details, LAYOUT_TASKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_details_header, LAYOUT_TASKDETAILSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id missing from the table, get returns 0, the check below fails, and the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for a known layout; a known layout whose root has no tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0" for its layout. Any other tag
      // throws IllegalArgumentException, and the message includes the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDNEWBIN: {
          // Calling equals on the literal means a tag that is not a String just fails the match
          // and reaches the throw. For example, the tag "layout/activity_add_new_bin_0" builds
          // ActivityAddNewBinBindingImpl.
          if("layout/activity_add_new_bin_0".equals(tag)) {
            return new ActivityAddNewBinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_new_bin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINCODE: {
          if("layout/activity_pin_code_0".equals(tag)) {
            return new ActivityPinCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pin_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGSNEW: {
          if("layout/activity_settings_new_0".equals(tag)) {
            return new ActivitySettingsNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ARRAYADAPTEREXTERNALDEVICE: {
          if("layout/array_adapter_external_device_0".equals(tag)) {
            return new ArrayAdapterExternalDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for array_adapter_external_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ARRAYADAPTERSAVEDEXTERNALDEVICE: {
          if("layout/array_adapter_saved_external_device_0".equals(tag)) {
            return new ArrayAdapterSavedExternalDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for array_adapter_saved_external_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSECONDCHIPCODE: {
          if("layout/fragment_add_second_chip_code_0".equals(tag)) {
            return new FragmentAddSecondChipCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_second_chip_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLUETOOTHDEVICES: {
          if("layout/fragment_bluetooth_devices_0".equals(tag)) {
            return new FragmentBluetoothDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bluetooth_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEPLOYBYBARCODE: {
          if("layout/fragment_deploy_by_barcode_0".equals(tag)) {
            return new FragmentDeployByBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deploy_by_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITONSITEAUDIT: {
          if("layout/fragment_edit_onsite_audit_0".equals(tag)) {
            return new FragmentEditOnsiteAuditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_onsite_audit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTERNALDEVICES: {
          if("layout/fragment_external_devices_0".equals(tag)) {
            return new FragmentExternalDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEBINS: {
          if("layout/fragment_manage_bins_0".equals(tag)) {
            return new FragmentManageBinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_bins is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONSITEAUDIT: {
          if("layout/fragment_onsite_audit_0".equals(tag)) {
            return new FragmentOnsiteAuditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onsite_audit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDDEVICE: {
          if("layout/fragment_saved_device_0".equals(tag)) {
            return new FragmentSavedDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYBINS: {
          if("layout/fragment_verify_bins_0".equals(tag)) {
            return new FragmentVerifyBinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_bins is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDETAILS: {
          if("layout/task_details_0".equals(tag)) {
            return new TaskDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_details is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDETAILSHEADER: {
          if("layout/task_details_header_0".equals(tag)) {
            return new TaskDetailsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_details_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the given layout id.
    return null;
  }

  /**
   * This variant takes several root views. A null or empty array returns null before any lookup,
   * and only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout id with a tagged first view ends in the
      // null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/toolbar_0" gives R.layout.toolbar. The null check keeps an unknown tag
    // from failing when the Integer is unboxed, and returns 0 instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 4 are not in the array, so SparseArray.get returns null for them.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one entry, the base-adapters mapper from the data-binding library, so
    // its mappings are consulted along with this class's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table of binding variable ids to their names. Being a nested class, it is
   * initialised only the first time convertBrIdToString touches sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 4 map to names, with 0 reserved for "_all". The capacity of 5 matches the five
     * entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "device");
      sKeys.put(2, "locationClick");
      sKeys.put(3, "photoClick");
      sKeys.put(4, "registerClick");
    }
  }

  /**
   * Holds the table of tags to layout ids. Being a nested class, it is filled only on the first
   * call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // These tag strings must be identical to the ones compared in getDataBinder. If they match,
      // a resource id obtained from getLayoutId(tag) passes the tag check for that same view.
      sKeys.put("layout/activity_add_new_bin_0", R.layout.activity_add_new_bin);
      sKeys.put("layout/activity_pin_code_0", R.layout.activity_pin_code);
      sKeys.put("layout/activity_settings_new_0", R.layout.activity_settings_new);
      sKeys.put("layout/array_adapter_external_device_0", R.layout.array_adapter_external_device);
      sKeys.put("layout/array_adapter_saved_external_device_0", R.layout.array_adapter_saved_external_device);
      sKeys.put("layout/fragment_add_second_chip_code_0", R.layout.fragment_add_second_chip_code);
      sKeys.put("layout/fragment_bluetooth_devices_0", R.layout.fragment_bluetooth_devices);
      sKeys.put("layout/fragment_deploy_by_barcode_0", R.layout.fragment_deploy_by_barcode);
      sKeys.put("layout/fragment_edit_onsite_audit_0", R.layout.fragment_edit_onsite_audit);
      sKeys.put("layout/fragment_external_devices_0", R.layout.fragment_external_devices);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_manage_bins_0", R.layout.fragment_manage_bins);
      sKeys.put("layout/fragment_onsite_audit_0", R.layout.fragment_onsite_audit);
      sKeys.put("layout/fragment_saved_device_0", R.layout.fragment_saved_device);
      sKeys.put("layout/fragment_verify_bins_0", R.layout.fragment_verify_bins);
      sKeys.put("layout/task_details_0", R.layout.task_details);
      sKeys.put("layout/task_details_header_0", R.layout.task_details_header);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
    }
  }
}
