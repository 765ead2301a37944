/*
 * Turns two QR-code requests into LiveData streams and watches one invoice's status in Firebase
 * Realtime Database. Each request stream emits loading, then a success for each result, or a
 * localized error. listenStatus attaches one shared listener that posts each snapshot to
 * statusLiveData. onCleared later detaches that listener from the last invoice id passed in. Code
 * outside this class sets and reads createdDateTime and expiredTimeSec, since nothing here uses
 * them.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.model.BaseResponseV2
import com.valtero.customer.model.InvoiceStatusItem
import com.valtero.customer.model.ReqGenQrCode
import com.valtero.customer.model.ResGenQrCode
import com.valtero.customer.model.State
import com.valtero.customer.repository.JobRepository
import com.valtero.customer.repository.WalletRepository

import java.time.LocalDateTime

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class PaymentQRCodeViewModel(
    application: Application,
    private val walletViewModel: WalletRepository,
    private val jobRepository: JobRepository
) : AndroidViewModel(application) {

    private val context: Context by lazy {
        getApplication<Application>().applicationContext
    }

    var createdDateTime: LocalDateTime? = null
    var expiredTimeSec: Int? = null
    /**
     * The path is the app's database name from ValteroApp plus "/Invoice", and each invoice is a
     * child keyed by its id.
     */
    private val dbRef: DatabaseReference = FirebaseDatabase.getInstance()
        .getReference(ValteroApp.app.getRealTimeDBName(context) + "/Invoice")
    private val status = MutableLiveData<InvoiceStatusItem>()
    val statusLiveData: LiveData<InvoiceStatusItem>
        get() = status

    private var invoiceId: String = ""

    /**
     * onStart emits loading before the repository flow produces anything. catch turns any upstream
     * exception into the system_error text, so the observer gets State.error instead of a crash.
     * Each call builds a new LiveData whose block runs once it is observed.
     */
    fun apiGenQrCodeWallet(req: ReqGenQrCode): LiveData<State<BaseResponseV2<ResGenQrCode>>> {
        return liveData {
            walletViewModel.genQrCodeWallet(req)
                .onStart {
                    emit(State.loading())
                }
                .catch { e ->
                    Timber.e(e)
                    emit(State.error(context.getString(R.string.system_error)))
                }
                .collect {
                    emit(State.success(it))
                }
        }
    }

    /**
     * Uses the same loading, error and success sequence as apiGenQrCodeWallet, but reads the job
     * repository's invoice flow.
     */
    fun apiGenQrCodeInvoice(req: ReqGenQrCode): LiveData<State<BaseResponseV2<ResGenQrCode>>> {
        return liveData {
            jobRepository.genQrCodeInvoice(req)
                .onStart {
                    emit(State.loading())
                }
                .catch { e ->
                    Timber.e(e)
                    emit(State.error(context.getString(R.string.system_error)))
                }
                .collect {
                    emit(State.success(it))
                }
        }
    }

    /**
     * One instance serves every listenStatus call, so removeEventListener can find and detach it
     * by identity.
     */
    private val listener = object : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {

        }

        override fun onDataChange(snapshot: DataSnapshot) {
            val model = snapshot.getValue(InvoiceStatusItem::class.java)
            Timber.d("data change : ${model?.status}")
            // A missing or deleted node gives a null model, and postValue forwards that null, so
            // observers must handle it.
            status.postValue(model)
        }
    }

    fun listenStatus(invoiceId: String) {
        // Removing first stops a repeat call with the same id from registering the listener twice
        // on that node.
        dbRef.child(invoiceId).removeEventListener(listener)
        dbRef.child(invoiceId).addValueEventListener(listener)
        // Remembered so onCleared can detach the listener from this node
        this.invoiceId = invoiceId
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches only from the node last passed to listenStatus.
        dbRef.child(invoiceId).removeEventListener(listener)
    }

}
