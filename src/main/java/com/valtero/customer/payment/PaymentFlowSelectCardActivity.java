/*
 * Lists the customer's saved payment cards: init binds a RecyclerView to an adapter over
 * mCardDataSet, then asks PayNow for card tokens and, on a "200" response, copies each entry into
 * a CardItem and refreshes the list. The activity and the adapter share that one list instance, so
 * it is refilled in place. Binding stores a row's position before its data because the row label
 * is built from that position. Every entry point builds its intent through genIntent.
 */
package com.valtero.customer.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;
import com.valtero.customer.base.BeginActivity;
import com.valtero.customer.payment.paymethod.PayNow;
import com.valtero.customer.utils.ValteroLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentFlowSelectCardActivity extends BeginActivity {
    private static final String TAG = PaymentFlowSelectCardActivity.class.getSimpleName();

    private RecyclerView mCardListView;
    private CardAdapter mAdapter;
    private List<CardItem> mCardDataSet;

    /**
     * Every start path builds its intent here; the startForResult paths then drop NEW_TASK.
     */
    public static Intent genIntent(Context context) {
        Intent result = new Intent(context, PaymentFlowSelectCardActivity.class);
        // setFlags wipes any earlier flags, so NEW_TASK is the base; SINGLE_TOP then reuses an
        // instance already on top of the task instead of stacking another.
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return result;
    }

    public static void start(Context context) {
        // Keeps NEW_TASK, which lets a non-Activity context start this screen.
        Intent intent = PaymentFlowSelectCardActivity.genIntent(context);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = PaymentFlowSelectCardActivity.genIntent(activity);
        // With NEW_TASK still set, the caller would receive RESULT_CANCELED at once instead of the
        // screen's real result.
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        // The fragment must be attached, since its host activity supplies the intent's context.
        Intent intent = PaymentFlowSelectCardActivity.genIntent(fragment.getActivity());
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.inc_toolbar);
        ((TextView) toolbar.findViewById(R.id.title)).setText("Select Card To Pay");
        toolbar.findViewById(R.id.nav_back).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Nothing is restored; the rows only come from the token request in init.
     */
    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCardListView = findViewById(R.id.pay_flow_rv_card_list);
        // The adapter keeps this exact list object, so refills must clear and add to it; assigning
        // a new list would leave the adapter showing the old one.
        mCardDataSet = new ArrayList<>();
        mAdapter = new CardAdapter(mCardDataSet);

        mCardListView.setLayoutManager(layoutManager);
        mCardListView.setAdapter(mAdapter);

        PayNow payNow = new PayNow();
        payNow.getTokenIdAsync("customer@mail.example", "PASSWORD_PLACEHOLDER", new PayNow.OnGetTKListener() {

            @Override
            public void onResponse(PayNow.TokenResult response) {
                // Only the string "200" counts as success; any other code leaves the rows
                // untouched and logs nothing.
                if (response.responseCode.equals("200")) {
                    // Clearing first makes a repeated response replace the rows rather than append
                    // duplicates; an empty token array ends with zero rows.
                    mCardDataSet.clear();
                    PayNow.TokenResponse[] resultDataSet = response.tokenResponse;
                    for (int i = 0; i < resultDataSet.length; i++) {
                        CardItem item = new CardItem();

                        item.cardNumber = resultDataSet[i].CardNumber;
                        item.cardType = resultDataSet[i].CardType;
                        item.tokenId = resultDataSet[i].TokenID;

                        // Add item
                        mCardDataSet.add(item);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // Failures are only logged, so on the first load the list simply stays empty.
                ValteroLog.e(TAG, errorMessage);
            }
        });
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.payment_flow_select_card;
    }

    private class CardAdapter extends RecyclerView.Adapter<CardItemVH> {

        private final List<CardItem> mDataSet;

        public CardAdapter(List<CardItem> dataSet) {
            mDataSet = dataSet;
        }

        @Override
        public CardItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.payment_flow_select_card_item, parent, false);
            return new CardItemVH(v);
        }

        /**
         * setItemPosition must run before assignData, which reads the stored position for the row
         * label; in the reverse order a recycled holder would show its previous position.
         */
        @Override
        public void onBindViewHolder(CardItemVH holder, int position) {
            holder.setOnItemClickListener(view -> {
            });

            // Set item position
            holder.setItemPosition(position);

            // Assign data
            holder.assignData(mDataSet.get(position));
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }

    /**
     * As a non-static inner class it uses the activity's getResources() for the card logos.
     */
    private class CardItemVH extends RecyclerView.ViewHolder {

        private final TextView mCardOrderNo;
        private final TextView mCardNumber;
        private final ImageView mImgCardType;

        private int mItemPosition;

        private View.OnClickListener mOnItemClickListener;


        public CardItemVH(View v) {
            super(v);

            mCardOrderNo = v.findViewById(R.id.pay_flow_card_order_no);
            mCardNumber = v.findViewById(R.id.pay_flow_card_number);
            mImgCardType = v.findViewById(R.id.pay_flow_iv_card_type);
        }

        /**
         * The label uses the zero-based position, so the first row reads "Card 0"; MessageFormat
         * groups digits by locale, so position 1000 would read "Card 1,000" in an English locale.
         */
        public void assignData(CardItem aItem) {
            // Assign card order no.
            mCardOrderNo.setText(MessageFormat.format("Card {0}", mItemPosition));
            // Assign card number
            mCardNumber.setText(aItem.cardNumber);
            // Assign icon card type
            if (aItem.cardType.equals("MASTER")) {
                // Only an exact, case-sensitive "MASTER" picks this logo; any other type, such as
                // "VISA" or "master", gets the Visa logo.
                mImgCardType.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo_mastercard));
            } else {
                mImgCardType.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo_visa_for_dark_bg));
            }
        }

        public int getItemPosition() {
            return mItemPosition;
        }

        public void setItemPosition(int itemPosition) {
            mItemPosition = itemPosition;
        }

        public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    private class CardItem {
        public String cardNumber;
        public String cardType;
        public String tokenId;

    }
}
