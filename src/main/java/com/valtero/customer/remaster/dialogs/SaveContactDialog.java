/*
 * Builds and runs a modal dialog for editing a pickup contact: address name, contact name, phone,
 * pickup type (car park or floor/room), floor, room, remark and a save-location checkbox. Callers
 * get an instance from create, chain setters to seed values and listeners, then call build, which
 * inflates the layout, copies the seeded values into views and wires every listener. Getters,
 * validators and setContact read the views through binding, so build must run first. Text watchers
 * copy three fields back into their members, while pickupType is shared by the toggle listener,
 * validatePickupType and getPickupType. Contact picking runs through requestPermissions and
 * showContact, and the picked URI reaches the host activity, which hands it to setContact.
 */
package com.valtero.customer.remaster.dialogs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valtero.customer.R;
import com.valtero.customer.databinding.DialogEditContactBinding;
import com.valtero.customer.remaster.constants.PermissionCode;
import com.valtero.customer.remaster.utils.ValidateUtil;
import com.valtero.customer.services.User;

public class SaveContactDialog {

    /**
     * Request code for the contact picker result, kept apart from the permission request code that
     * requestPermissions uses.
     */
    public static final int REQ_CODE_READ_CONTACT = 6563;
    private final Activity activity;
    /**
     * Both stay null until set; the lazy getters then fall back to plain dismiss listeners.
     */
    private DialogInterface.OnClickListener posClickListener,
            negClickListener;
    private DialogEditContactBinding binding;
    private boolean hideSaved;
    private String addressName;
    private String contactName;
    private String contactPhone;
    private boolean saveLocation;
    private String floorNo;
    private String roomNo;
    private String remark;
    private boolean isFloorRoomSelected = false;
    /**
     * Starts at PICKUP_TYPE_NONE, which validatePickupType rejects, so the user must pick an
     * option unless setPickupType seeded one.
     */
    private int pickupType = PICKUP_TYPE_NONE;
    /**
     * The three values setPickupType accepts and build maps onto the toggle buttons.
     */
    private static final int PICKUP_TYPE_NONE = 0;
    private static final int PICKUP_TYPE_CAR_PARK = 1;
    private static final int PICKUP_TYPE_FLOOR_ROOM = 2;

    /**
     * Private, so instances come only from create.
     */
    private SaveContactDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazily falls back to dismiss, so without setPosClickListener the positive button closes the
     * dialog with no validation.
     */
    private DialogInterface.OnClickListener getPosClickListener() {
        if (posClickListener == null)
            posClickListener = (dialog, which) -> dialog.dismiss();
        return posClickListener;
    }


    /**
     * Each validator's result goes into its own variable, so all five always run and every invalid
     * field shows its message at once, not just the first. The caller's listener runs only when
     * all pass. The wrapper never dismisses, so the dialog stays open on failure, and on success
     * closing is up to the caller. With a null argument, validation still runs but nothing else
     * happens.
     */
    public SaveContactDialog setPosClickListener(DialogInterface.OnClickListener posClickListener) {
        this.posClickListener = (dialog, which) -> {
            boolean isValidAddrName = validateAddressName();
            boolean isValidContName = validateContactName();
            boolean isValidContPhone = validateContactPhone();
            boolean isValidPickupType = validatePickupType();
            boolean isValidFloor = validateFloor();
            if (isValidAddrName && isValidContName && isValidContPhone && isValidPickupType && isValidFloor
                    && posClickListener != null) {
                posClickListener.onClick(dialog, which);
            }
        };
        return this;
    }

    /**
     * Falls back to dismiss when no negative listener was supplied, including a null passed to
     * setNegClickListener.
     */
    private DialogInterface.OnClickListener getNegClickListener() {
        if (negClickListener == null)
            negClickListener = (dialog, which) -> dialog.dismiss();
        return negClickListener;
    }

    public SaveContactDialog setNegClickListener(DialogInterface.OnClickListener negClickListener) {
        this.negClickListener = negClickListener;
        return this;
    }

    public static SaveContactDialog create(Activity activity) {
        return new SaveContactDialog(activity);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    public AlertDialog build() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .create();
        // Inflated with no parent and not attached; the root becomes the dialog's view only at the
        // end of build via setView.
        binding = DataBindingUtil.inflate((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.dialog_edit_contact, null, false);

        // Every error label starts hidden; validators show them and the text watchers hide them
        // again on the next edit.
        binding.txvValidateMsgAddressName.setVisibility(View.GONE);
        binding.txvValidateMsgContactName.setVisibility(View.GONE);
        binding.txvValidateMsgContactPhone.setVisibility(View.GONE);

        // Set Drawable
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_marker));
        // SRC_IN keeps the icon's shape and replaces its colour with the gray tint; wrapping lets
        // DrawableCompat apply the tint.
        DrawableCompat.setTint(drawable, Color.GRAY);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        binding.etvAddressName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        drawable = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_user_v2));
        DrawableCompat.setTint(drawable, Color.GRAY);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        binding.etvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        drawable = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_phone_v2));
        DrawableCompat.setTint(drawable, Color.GRAY);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        binding.etvPhone.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Set Name
        binding.etvAddressName.setText(addressName);
        binding.etvName.setText(contactName);
        binding.etvPhone.setText(contactPhone);

        // Attached after the seeded text is set, so from here on every edit, including clears and
        // setContact, updates addressName, contactName and contactPhone.
        onWatchingEditTextView(binding.etvAddressName);
        onWatchingEditTextView(binding.etvName);
        onWatchingEditTextView(binding.etvPhone);

        // Button
        binding.incButtons.txvBtnPos.setOnClickListener(v -> getPosClickListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        binding.incButtons.txvBtnNeg.setOnClickListener(v -> getNegClickListener().onClick(dialog, DialogInterface.BUTTON_NEGATIVE));

        // Clearing goes through the watchers, so the matching member becomes an empty string and
        // its error label is hidden.
        binding.txvBtnClearAddr.setOnClickListener(v -> binding.etvAddressName.getText().clear());
        binding.txvBtnClearName.setOnClickListener(v -> binding.etvName.getText().clear());
        binding.txvBtnClearPhone.setOnClickListener(v -> binding.etvPhone.getText().clear());

        // Checks the contacts permission first; the picker opens straight away only if it is
        // already granted.
        binding.txvBtnContact.setOnClickListener(v -> requestPermissions());

        // Checked only when logged in and either saveLocation or hideSaved is set. Example:
        // hideSaved true and logged in gives a checked but hidden box, so isSaveLocation returns
        // true; logged out gives unchecked and hidden, so it returns false.
        binding.cbSaveLocation.setChecked((saveLocation || hideSaved) && User.isLoggedIn());

        if (hideSaved || !User.isLoggedIn()) binding.cbSaveLocation.setVisibility(View.GONE);

        // Checking fills the name as first name, a space and last name, plus the user's phone;
        // unchecking clears both fields, including anything typed after checking.
        binding.chkMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.etvName.setText(String.format("%s %s", User.getFirstName(), User.getLastName()));
                    binding.etvPhone.setText(User.getPhone());
                } else {
                    binding.etvName.getText().clear();
                    binding.etvPhone.getText().clear();
                }
            }
        });

        if (!User.isLoggedIn()) binding.chkMe.setVisibility(View.GONE);

        binding.edtFloor.setText(floorNo);
        binding.edtRoom.setText(roomNo);
        binding.edtRemark.setText(remark);
        
        android.util.Log.d("PICKUP_TYPE_DEBUG", "SaveContactDialog build | floorNo=" + floorNo + " | roomNo=" + roomNo + " | pickupType=" + pickupType);
        // The toggle is restored before its listener is added below, so seeding CAR_PARK here does
        // not trigger the listener's clearing of the seeded floor and room.
        if (pickupType == PICKUP_TYPE_FLOOR_ROOM) {
            android.util.Log.d("PICKUP_TYPE_DEBUG", "Checking FLOOR_ROOM button");
            binding.toggleMeetOption.check(R.id.btn_floor_room);
            binding.layoutFloorRoom.setVisibility(View.VISIBLE);
        } else if (pickupType == PICKUP_TYPE_CAR_PARK) {
            android.util.Log.d("PICKUP_TYPE_DEBUG", "Checking CAR_PARK button");
            binding.toggleMeetOption.check(R.id.btn_car_park);
            binding.layoutFloorRoom.setVisibility(View.GONE);
        } else {
            // Default: No selection
            android.util.Log.d("PICKUP_TYPE_DEBUG", "No pickup type selected (pickupType=" + pickupType + ")");
            binding.layoutFloorRoom.setVisibility(View.GONE);
        }
        // Sets the driver message from the restored toggle state, since the listener that normally
        // does this is not attached yet.
        updateDriverMessage();
        
        // Only checks are handled, so if a button gets unchecked pickupType keeps its previous
        // value. Switching to car park hides the floor/room section and clears floor and room, but
        // not the remark.
        binding.toggleMeetOption.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                if (checkedId == R.id.btn_floor_room) {
                    pickupType = PICKUP_TYPE_FLOOR_ROOM;
                    binding.layoutFloorRoom.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.btn_car_park) {
                    pickupType = PICKUP_TYPE_CAR_PARK;
                    binding.layoutFloorRoom.setVisibility(View.GONE);
                    binding.edtFloor.setText("");
                    binding.edtRoom.setText("");
                }
                updateDriverMessage();
            }
        });
        
         // Hides the floor error on any edit; validateFloor shows it again only on the next
         // positive click.
         binding.edtFloor.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
             }

             @Override
             public void afterTextChanged(Editable s) {
                 binding.txvValidateMsgFloor.setVisibility(View.GONE);
             }
         });

        dialog.setView(binding.getRoot());
        return dialog;
    }

    /**
     * One watcher per field; the view id picks which member receives the text. Members get the
     * untrimmed text while the getters trim, e.g. typing " Home " stores " Home " but
     * getAddressName returns "Home".
     */
    private void onWatchingEditTextView(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int id = editText.getId();
                if (id == R.id.etv_address_name) {
                    addressName = s.toString();
                } else if (id == R.id.etv_name) {
                    contactName = s.toString();
                } else if (id == R.id.etv_phone) {
                    contactPhone = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int id = editText.getId();
                if (id == R.id.etv_address_name) {
                    binding.txvValidateMsgAddressName.setVisibility(View.GONE);
                } else if (id == R.id.etv_name) {
                    binding.txvValidateMsgContactName.setVisibility(View.GONE);
                } else if (id == R.id.etv_phone) {
                    binding.txvValidateMsgContactPhone.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Setters only shape the dialog if called before build, which copies them into the views;
     * afterwards the views are the source the getters read.
     */
    public SaveContactDialog setAddressName(String addressName) {
        this.addressName = addressName;
        return this;
    }

    public SaveContactDialog setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public SaveContactDialog setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    public SaveContactDialog setSaveLocation(boolean saveLocation) {
        this.saveLocation = saveLocation;
        return this;
    }

    public SaveContactDialog setHideSaved(boolean hideSaved) {
        this.hideSaved = hideSaved;
        return this;
    }

    public SaveContactDialog setFloorNo(String floorNo) {
        this.floorNo = floorNo;
        return this;
    }

    public SaveContactDialog setRoomNo(String roomNo) {
        this.roomNo = roomNo;
        return this;
    }

    public SaveContactDialog setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public SaveContactDialog setPickupType(int pickupType) {
        this.pickupType = pickupType;
        return this;
    }

    public SaveContactDialog setFloorRoomSelected(boolean floorRoomSelected) {
        this.isFloorRoomSelected = floorRoomSelected;
        return this;
    }

    /**
     * Reads the view rather than the member and trims it; before build, binding is null and this
     * throws a NullPointerException.
     */
    public String getAddressName() {
        return binding.etvAddressName.getText().toString().trim();
    }

    public String getContactName() {
        return binding.etvName.getText().toString().trim();
    }

    public String getContactPhone() {
        return binding.etvPhone.getText().toString().trim();
    }

    /**
     * Reflects the checkbox, which build may have checked and hidden when hideSaved is set.
     */
    public boolean isSaveLocation() {
        return binding.cbSaveLocation.isChecked();
    }

    public String getFloorNo() {
        return binding.edtFloor.getText().toString().trim();
    }

    public String getRoomNo() {
        return binding.edtRoom.getText().toString().trim();
    }

    public String getRemark() {
        return binding.edtRemark.getText().toString().trim();
    }

    /**
     * Reads the toggle group directly, not the isFloorRoomSelected member that
     * setFloorRoomSelected stores.
     */
    public boolean isFloorRoomSelected() {
        return binding.toggleMeetOption.getCheckedButtonId() == R.id.btn_floor_room;
    }
    
    /**
     * Returns the member, which the toggle listener updates, so it tracks the user's latest
     * choice.
     */
    public int getPickupType() {
        return pickupType;
    }
    

    /**
     * Green for the floor/room option and soft red for everything else, including when nothing is
     * selected.
     */
    private void updateDriverMessage() {
        if (isFloorRoomSelected()) {
            binding.txvDriverMessage.setText(R.string.driver_will_go_up);
            binding.txvDriverMessage.setTextColor(ContextCompat.getColor(activity, R.color.green));
        } else {
            binding.txvDriverMessage.setText(R.string.driver_will_not_go_up);
            binding.txvDriverMessage.setTextColor(ContextCompat.getColor(activity, R.color.softRed));
        }
    }

    // region VALIDATE()

    /* Validate */
    private boolean validateAddressName() {

        // The address name is checked for emptiness only. Any text that is non-empty after
        // trimming passes.
        boolean invalid = false;

        // Empty
        if (binding.etvAddressName.getText().toString().trim().isEmpty()) {
            invalid = true;
        }

        // Shake animation
        if (invalid) {
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .playOn(binding.etvAddressName);

            // Show Validate Message and Animation
            binding.txvValidateMsgAddressName.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeInUp).duration(300).playOn(binding.txvValidateMsgAddressName);
        }

        return !invalid;
    }

    /**
     * Only an empty check after trimming, like the address name; any non-blank name passes.
     */
    private boolean validateContactName() {

        boolean invalid = false;

        // Empty
        if (binding.etvName.getText().toString().trim().isEmpty()) {
            invalid = true;
        }

        // Shake animation
        if (invalid) {
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .playOn(binding.etvName);

            // Show Validate Message and Animation
            binding.txvValidateMsgContactName.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeInUp).duration(300).playOn(binding.txvValidateMsgContactName);
        }


        return !invalid;
    }

    /**
     * Both checks are computed, but the empty message wins. Example: "" shows the empty-field
     * text, while a non-blank number the utility rejects shows the invalid-number text. The same
     * label serves both errors, so its text is set on every failure.
     */
    private boolean validateContactPhone() {
        boolean invalid = false;
        String phoneNumber = binding.etvPhone.getText().toString().trim();

        // Empty
        if (phoneNumber.isEmpty()) {
            invalid = true;
        }

        // Validate Mobile Phone
        boolean isPhoneValid = ValidateUtil.isFixedNumber(phoneNumber) || ValidateUtil.isMobileNumber(phoneNumber);

        if (invalid) {
            // Validate phone or mobile empty
            binding.txvValidateMsgContactPhone.setVisibility(View.VISIBLE);
            binding.txvValidateMsgContactPhone.setText(R.string.err_validate_empty_field);
            YoYo.with(Techniques.Shake).duration(700).playOn(binding.etvPhone);
            YoYo.with(Techniques.FadeInUp).duration(300).playOn(binding.txvValidateMsgContactPhone);
        } else if (!isPhoneValid) {
            // Validate phone or mobile invalid
            binding.txvValidateMsgContactPhone.setVisibility(View.VISIBLE);
            binding.txvValidateMsgContactPhone.setText(R.string.err_validate_invalid_phone_or_mobile);
            YoYo.with(Techniques.Shake).duration(700).playOn(binding.etvPhone);
            YoYo.with(Techniques.FadeInUp).duration(300).playOn(binding.txvValidateMsgContactPhone);
        }

        // Passes only when the input is non-blank and ValidateUtil accepts it as a fixed or mobile
        // number.
        return !invalid && isPhoneValid;
    }

    /**
     * A floor is required only when the floor/room button is checked; the room is never required,
     * and no shake animation plays here.
     */
    private boolean validateFloor() {
        if (isFloorRoomSelected()) {
            if (binding.edtFloor.getText().toString().trim().isEmpty()) {
                binding.txvValidateMsgFloor.setVisibility(View.VISIBLE);
                return false;
            }
        }
        binding.txvValidateMsgFloor.setVisibility(View.GONE);
        return true;
    }

    /**
     * Reads the member, not the toggle, so a type seeded through setPickupType also passes.
     */
    private boolean validatePickupType() {
        if (pickupType == PICKUP_TYPE_NONE) {
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .playOn(binding.toggleMeetOption);
            Toast.makeText(activity, R.string.please_select_pickup_type, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    // endregion

    @SuppressLint("SetTextI18n")
    public void setContact(Uri contactUri) {
        // Empty defaults, so any failure below leaves both fields set to empty strings rather than
        // null.
        String phoneNumber = "";
        String name = "";
        Cursor cursor = null;
        try {
            // The picker was opened with the phone content type, so the returned URI points at a
            // phone row, and both the number and display name columns are read from it.
            cursor = activity.getContentResolver().query(contactUri, null, null, null, null);
            cursor.moveToFirst();

            final int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            final int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            phoneNumber = cursor.getString(phoneIndex);
            name = cursor.getString(nameIndex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Members are set first, though setText below also updates them through the watchers; this
        // needs build to have run.
        setContactName(name);
        setContactPhone(phoneNumber);
        binding.etvName.setText(name);
        binding.etvPhone.setText(phoneNumber);
    }

    /* Request Permissions */
    private void requestPermissions() {
        // Contacts Permission
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
            // When asking for permission, the picker is not opened here; the result goes to the
            // host activity's permission callback, which can then call the public showContact.
            String[] permission = new String[]{Manifest.permission.READ_CONTACTS};
            ActivityCompat.requestPermissions(activity, permission, PermissionCode.REQ_CODE_PERMISSION_READ_CONTACT);
        } else {
            // Permission has already been granted
            showContact();
        }
    }

    /* Open Contact */
    public void showContact() {
        // Setting the phone content type limits the picker to entries with a phone number; the
        // chosen URI comes back to the host activity under REQ_CODE_READ_CONTACT.
        Intent pickContacts = new Intent(Intent.ACTION_PICK);
        pickContacts.setDataAndType(ContactsContract.Contacts.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        activity.startActivityForResult(pickContacts, REQ_CODE_READ_CONTACT);
    }

}
