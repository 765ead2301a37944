/*
 * Shows the user's wallet transactions as a filterable, paged list. Filter changes,
 * pull-to-refresh, scrolling to the end and the error dialog's retry each update the view model's
 * filter or page state first, then call apiGetWalletTransaction. The loading state shows the swipe
 * spinner for the first page and the bottom progress bar for later pages. While that bar is
 * visible, scrolling cannot start another page. A success response replaces or appends adapter
 * rows depending on isFirstPage. An error or a response code other than 200/204 opens a retry/back
 * dialog.
 */
package com.valtero.customer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.adapter.WalletTransactionAdapter
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityWalletTransactionBinding
import com.valtero.customer.dialog.CommonDlg
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ResWalletTransaction
import com.valtero.customer.model.State
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.WalletTransactionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletTransactionActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WalletTransactionActivity::class.java))
        }
    }

    private val binding by lazy { ActivityWalletTransactionBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<WalletTransactionViewModel>()

    private lateinit var transactionAdapter: WalletTransactionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setDefaultToolbar(binding.toolbar)

        initView()
        apiGetWalletTransaction()
    }

    private fun initView() {
        enableEdgeToEdge()
        // The top and side insets pad the root. The bottom inset pads only the list, so its last
        // rows can scroll clear of the navigation bar. Returning CONSUMED stops child views from
        // applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, v.paddingBottom)
            binding.rcvWalletTransaction.updatePadding(bottom = systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        val ctx = this
        val isThai = LocaleManager.isThaiLanguage(ctx)

        val filterList = resources.getStringArray(R.array.wallet_transaction_filter).toList()
        val filterAdapter = ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, filterList)

        transactionAdapter = WalletTransactionAdapter(isThai)
        val itemDecoration = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL)

        binding.apply {
            spnFilter.adapter = filterAdapter
            // The default filter is the last entry of the string array.
            spnFilter.setSelection(filterList.size - 1)
            spnFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The filter is stored before the request is made, so the reload uses the new
                    // selection.
                    viewModel.selectFilter(position)
                    apiGetWalletTransaction()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            rcvWalletTransaction.apply {
                adapter = transactionAdapter
                addItemDecoration(itemDecoration)
                // Loads the next page once the list is scrolled to its end
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // onScrolled also runs after layout passes while the list is idle. Tracking
                    // the scroll state limits paging to real scrolls.
                    var currentScrollState = RecyclerView.SCROLL_STATE_IDLE
                    val idleState = RecyclerView.SCROLL_STATE_IDLE

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // A page load starts only when three conditions hold: the list is being
                        // scrolled, the view model has not reported the end, and no load-more
                        // request is showing its progress bar.
                        if (currentScrollState != idleState && !viewModel.finishedLoadAll && binding.pgLoadindMore.visibility == View.GONE) {
                            layoutManager?.apply {
                                val visibleItemCount = childCount
                                val totalItemCount = itemCount
                                val pastVisibleItems =
                                    (this as LinearLayoutManager).findFirstVisibleItemPosition()

                                // For example, with 10 rows on screen, the first visible index at
                                // 40 and 50 items in total, 10 + 40 >= 50, so the next page is
                                // requested.
                                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                                    viewModel.nextPage()
                                    apiGetWalletTransaction()
                                }
                            }
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        currentScrollState = newState
                    }

                })
            }

            swipeRefreshLayout.setOnRefreshListener {
                // After clearPage, the isFirstPage check in updateUI decides whether the reloaded
                // rows replace the list.
                viewModel.clearPage()
                apiGetWalletTransaction()
            }
        }
    }

    private fun apiGetWalletTransaction() {
        // The observer handles Loading, then Success or Error. The data goes to updateUI, and the
        // message goes to errorUi, with null treated as empty.
        viewModel.apiGetTransaction().observe(this) {
            when (it) {
                is State.Success -> {
                    updateUI(it.data)
                }
                is State.Error -> {
                    errorUi(it.message ?: "")
                }

                is State.Loading -> {
                    if (viewModel.isFirstPage()) {
                        binding.swipeRefreshLayout.isRefreshing = true
                    } else {
                        binding.pgLoadindMore.visible()
                    }
                }
            }
        }
    }

    private fun updateUI(data: ResWalletTransaction) {
        // Both 200 and 204 count as success. An empty data list still updates the paging state and
        // the empty-state views.
        if ("200" == data.responseCode || "204" == data.responseCode) {
            transactionAdapter.setData(data.data, viewModel.isFirstPage())
            // The no-data text and the swipe layout are shown in opposite states. When the list is
            // empty, only the text is visible.
            binding.tvNoData.visibility =
                if (transactionAdapter.itemCount > 0) View.GONE else View.VISIBLE
            binding.swipeRefreshLayout.visibility =
                if (transactionAdapter.itemCount != 0) View.VISIBLE else View.GONE
            binding.swipeRefreshLayout.isRefreshing = false
            binding.pgLoadindMore.gone()
            // The size of the returned page lets the view model set finishedLoadAll, which stops
            // further paging from the scroll listener.
            viewModel.setFinishedLoadAll(data.data.size)
            dismissLoading()
        } else {
            errorUi(data.responseDesc)
        }
    }

    private fun errorUi(message: String) {
        // dlg is declared before the dialog is built so the button lambdas can reference it. They
        // run on click, after the assignment.
        var dlg: AlertDialog? = null
        dlg = CommonDlg.build(this@WalletTransactionActivity).twoWay(
            getString(R.string.error), message,
            getString(R.string.btn_retry),
            getString(R.string.back),
            {
                dlg?.dismiss()
                // Retry repeats the request with the current page and filter unchanged.
                apiGetWalletTransaction()
            }, {
                dlg?.dismiss()
                // Back closes the activity instead of leaving the error on screen.
                finish()
            }
        )
        dlg?.show()
        binding.swipeRefreshLayout.isRefreshing = false
        dismissLoading()
    }
}
