/*
 * Gives typed access to the wallet layout's eight views: the balance and free-credit texts, three
 * buttons and the transaction list. A subclass finds the views and hands them to the protected
 * constructor, which only stores them; inflate builds fragment_wallet without a parent and returns
 * that subclass. No click handlers or adapters are attached here.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;

public abstract class FragmentWalletBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFreeCreditInvite;
  @NonNull
  public final Button btnWalletHistory;
  @NonNull
  public final Button btnWalletTopUp;
  /**
   * This class sets no adapter on the transaction list.
   */
  @NonNull
  public final RecyclerView rcvWalletTransaction;
  @NonNull
  public final TextView tvFreeCreditAmount;
  @NonNull
  public final TextView tvFreeCreditDesc;
  @NonNull
  public final TextView tvWalletAmount;
  @NonNull
  public final TextView tvWalletDesc;

  /**
   * Views arrive in alphabetical field order, not layout order, so each argument must be matched
   * by position.
   */
  protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFreeCreditInvite, Button btnWalletHistory, Button btnWalletTopUp,
      RecyclerView rcvWalletTransaction, TextView tvFreeCreditAmount, TextView tvFreeCreditDesc,
      TextView tvWalletAmount, TextView tvWalletDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFreeCreditInvite = btnFreeCreditInvite;
    this.btnWalletHistory = btnWalletHistory;
    this.btnWalletTopUp = btnWalletTopUp;
    this.rcvWalletTransaction = rcvWalletTransaction;
    this.tvFreeCreditAmount = tvFreeCreditAmount;
    this.tvFreeCreditDesc = tvFreeCreditDesc;
    this.tvWalletAmount = tvWalletAmount;
    this.tvWalletDesc = tvWalletDesc;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, null, false, DataBindingUtil.getDefaultComponent());
  }
}
