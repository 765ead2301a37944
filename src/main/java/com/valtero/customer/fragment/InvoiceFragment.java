/*
 * Shows a tabbed payment screen with a credit-limit summary above it. When the view is created, it
 * sets up a pager with a tab strip, starts the credit-limit request through a view model resolved
 * by Koin, and wires an info button to a simple dialog. The request's Loading, Success and Error
 * states are observed for the view's lifetime. Success passes the payload to showCreditLimit,
 * which fills the amounts, colour, progress and warning from the display info that CommonExtension
 * computes. If invoiceId was set before the view is created, the fragment also opens the payment
 * detail screen for that invoice.
 */
package com.valtero.customer.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valtero.customer.R;
import com.valtero.customer.activity.PaymentDetailListItem;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.extensions.CreditLimitDisplayInfo;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.model.CreditLimitData;
import com.valtero.customer.model.ResCreditLimit;
import com.valtero.customer.model.State;
import com.valtero.customer.structure.MyPagerAdapter;
import com.valtero.customer.viewmodel.CreditLimitViewModel;
import com.valtero.customer.widget.view.PagerSlidingTabStrip;

import org.koin.android.compat.ViewModelCompat;

public class InvoiceFragment extends Fragment {
    /**
     * Set by the caller before the view is created; when non-empty, onViewCreated opens
     * PaymentDetailListItem with it under the "invoiceId" extra.
     */
    public String invoiceId;

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter myPagerAdapter;

    // Credit limit UI — info button shows the details popup
    private LinearLayout            layoutCreditLimit;
    /**
     * Shown only when the display info flags a warning.
     */
    private View                    layoutCreditWarning;
    private View                    btnCreditLimitInfo;
    private TextView                tvCreditLimit;
    private TextView                tvRemainingCredit;
    private ProgressBar             creditProgressBar;
    /**
     * Spinner shown while the credit-limit request is in its Loading state, separate from the
     * credit block itself.
     */
    private ProgressBar             loadingProgress;
    private CreditLimitViewModel    creditLimitViewModel;

    public InvoiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Obtained through Koin for this fragment before apiFetchCreditLimit below needs it.
        creditLimitViewModel = ViewModelCompat.getViewModel(this, CreditLimitViewModel.class);

        pager = view.findViewById(R.id.pagerPayment);

        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.setContext(getActivity());
        pager.setAdapter(myPagerAdapter);

        // All three callbacks are empty, so page changes cause no extra work in this fragment.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabs = view.findViewById(R.id.tabs);
        // Tabs stretch to share the strip's full width.
        tabs.setShouldExpand(true);
        tabs.setViewPager(pager);

        // Credit limit section
        layoutCreditLimit   = view.findViewById(R.id.layout_credit_limit);
        layoutCreditWarning = view.findViewById(R.id.layout_credit_warning);
        btnCreditLimitInfo  = view.findViewById(R.id.btn_credit_limit_info);
        tvCreditLimit       = view.findViewById(R.id.tv_credit_limit_value);
        tvRemainingCredit   = view.findViewById(R.id.tv_remaining_credit_value);
        creditProgressBar   = view.findViewById(R.id.progress_credit);
        loadingProgress     = view.findViewById(R.id.loading_credit_limit);

        // Called only after every credit view is looked up, because the observer may touch them as
        // soon as a state arrives.
        apiFetchCreditLimit();

        // Info button opens the detail dialog
        btnCreditLimitInfo.setOnClickListener(v -> {
            // Title and message are fixed resource strings, so the dialog shows no data from the
            // fetched limit.
            DialogBuilder.createSimpleDialog(
                    requireActivity(),
                    getString(R.string.credit_limit_info_title),
                    getString(R.string.credit_limit_info_msg),
                    getString(R.string.btn_ok),
                    null
            ).show();
        });

        // TextUtils.isEmpty treats both null and "" as empty, so only a real id launches the
        // detail screen.
        if (!TextUtils.isEmpty(invoiceId)) {
            Intent intent = new Intent(getActivity(), PaymentDetailListItem.class);
            intent.putExtra("invoiceId", invoiceId);
            startActivity(intent);
        }
    }

    private void apiFetchCreditLimit() {
        // Observing with the view lifecycle owner stops updates when the view is destroyed, so the
        // cached view fields are not touched afterwards.
        creditLimitViewModel.apiGetCreditLimit().observe(
                getViewLifecycleOwner(),
                state -> {
                    // Loading hides the credit block until a result decides whether to show it.
                    if (state instanceof State.Loading) {
                        loadingProgress.setVisibility(View.VISIBLE);
                        layoutCreditLimit.setVisibility(View.GONE);
                        return;
                    }
                    if (state instanceof State.Success) {
                        loadingProgress.setVisibility(View.GONE);
                        ResCreditLimit response = (ResCreditLimit) ((State.Success) state).getData();
                        // "No credit limit" -> do not show the block at all:
                        if ("200".equals(response.getResponseCode()) && response.getData() != null) {
                            showCreditLimit(response.getData());
                        }
                        return;
                    }
                    // Error only stops the spinner; the credit block keeps its previous visibility
                    // and no message is shown.
                    if (state instanceof State.Error) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                }
        );
    }

    private void showCreditLimit(CreditLimitData data) {
        // CommonExtension decides whether this payload should be displayed at all; if not, the
        // block is hidden explicitly.
        if (!CommonExtension.shouldDisplayCreditLimit(data)) {
            layoutCreditLimit.setVisibility(View.GONE);
            return;
        }

        layoutCreditLimit.setVisibility(View.VISIBLE);

        CreditLimitDisplayInfo displayInfo = CommonExtension.getDisplayInfo(data);

        tvCreditLimit.setText(displayInfo.getCreditLimitFormatted());
        tvRemainingCredit.setText(displayInfo.getRemainingCreditFormatted());

        // One colour resource from the display info tints both the remaining-credit text and the
        // progress bar, so the two always match.
        int remainingColor = ContextCompat.getColor(
                requireContext(),
                displayInfo.getColorRes()
        );
        tvRemainingCredit.setTextColor(remainingColor);
        creditProgressBar.setProgressTintList(ColorStateList.valueOf(remainingColor));
        creditProgressBar.setProgress(displayInfo.getUsedPercent());

        // The warning row follows the display info flag on each update, so a later payload without
        // a warning hides it again.
        layoutCreditWarning.setVisibility(
                displayInfo.getShowWarning() ? View.VISIBLE : View.GONE
        );
    }
}
