/*
 * Holds final references to each id'd view of the edit-contact dialog, plus the nested binding of
 * its included two-button layout. The protected constructor only stores what a subclass passes in.
 * The subclass finds the views, picks the local field count and manages the nested binding.
 * Callers read the public fields directly after the binding is built.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButtonToggleGroup;

public abstract class DialogEditContactBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSaveLocation;
  @NonNull
  public final CheckBox chkMe;
  @NonNull
  public final EditText edtFloor;
  @NonNull
  public final EditText edtRemark;
  @NonNull
  public final EditText edtRoom;
  @NonNull
  public final EditText etvAddressName;
  @NonNull
  public final EditText etvName;
  @NonNull
  public final EditText etvPhone;
  /**
   * This is a nested binding rather than a view; its own views are reached through it, and the
   * subclass ties its rebinds and lifecycle to this binding.
   */
  @NonNull
  public final IncludeButtonTwoBinding incButtons;
  @NonNull
  public final LinearLayout layoutFloorRoom;
  /**
   * Toggle group from Material Components.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleMeetOption;
  @NonNull
  public final TextView txvBtnClearAddr;
  @NonNull
  public final TextView txvBtnClearName;
  @NonNull
  public final TextView txvBtnClearPhone;
  @NonNull
  public final TextView txvBtnContact;
  @NonNull
  public final TextView txvDriverMessage;
  @NonNull
  public final TextView txvValidateMsgAddressName;
  @NonNull
  public final TextView txvValidateMsgContactName;
  @NonNull
  public final TextView txvValidateMsgContactPhone;
  @NonNull
  public final TextView txvValidateMsgFloor;

  /**
   * Parameters follow the alphabetical order of the fields; many share a type, so a subclass that
   * swaps two EditText or TextView arguments still compiles but wires the wrong view.
   */
  protected DialogEditContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSaveLocation, CheckBox chkMe, EditText edtFloor, EditText edtRemark,
      EditText edtRoom, EditText etvAddressName, EditText etvName, EditText etvPhone,
      IncludeButtonTwoBinding incButtons, LinearLayout layoutFloorRoom,
      MaterialButtonToggleGroup toggleMeetOption, TextView txvBtnClearAddr,
      TextView txvBtnClearName, TextView txvBtnClearPhone, TextView txvBtnContact,
      TextView txvDriverMessage, TextView txvValidateMsgAddressName,
      TextView txvValidateMsgContactName, TextView txvValidateMsgContactPhone,
      TextView txvValidateMsgFloor) {
    // _localFieldCount tells the base class how many observable slots to reserve; the subclass
    // passes 1, for incButtons.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSaveLocation = cbSaveLocation;
    this.chkMe = chkMe;
    this.edtFloor = edtFloor;
    this.edtRemark = edtRemark;
    this.edtRoom = edtRoom;
    this.etvAddressName = etvAddressName;
    this.etvName = etvName;
    this.etvPhone = etvPhone;
    this.incButtons = incButtons;
    this.layoutFloorRoom = layoutFloorRoom;
    this.toggleMeetOption = toggleMeetOption;
    this.txvBtnClearAddr = txvBtnClearAddr;
    this.txvBtnClearName = txvBtnClearName;
    this.txvBtnClearPhone = txvBtnClearPhone;
    this.txvBtnContact = txvBtnContact;
    this.txvDriverMessage = txvDriverMessage;
    this.txvValidateMsgAddressName = txvValidateMsgAddressName;
    this.txvValidateMsgContactName = txvValidateMsgContactName;
    this.txvValidateMsgContactPhone = txvValidateMsgContactPhone;
    this.txvValidateMsgFloor = txvValidateMsgFloor;
  }
}
