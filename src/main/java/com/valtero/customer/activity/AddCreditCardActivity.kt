/*
 * Lets the user enter a card's number, holder name, expiry month and year and security code, then
 * turns them into a payment token with PaySolvilix.createCard and attaches that token to a payment
 * customer. If the user already has a stored customer id, the token goes straight to
 * doAddCardToCustomer. Otherwise a customer is created first, its id is written to the user record
 * through doUpdateUserSomeField and saved locally, and then the card is attached. OkHttp callbacks
 * run off the main thread, so every UI step in them is wrapped in runOnUiThread. The activity
 * finishes with RESULT_OK only when the add-card response code is "200".
 */
package com.valtero.customer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import co.solvilix.android.api.RequestListener
import co.solvilix.android.models.Token
import com.valtero.customer.R
import com.valtero.customer.api.CallApi
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityAddCreditCardBinding
import com.valtero.customer.dialog.AlertOpenProfileSettingDlg
import com.valtero.customer.dialog.CommonDlg
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.payment.paymethod.PaySolvilix
import com.valtero.customer.services.User
import java.time.LocalDateTime
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Launch buildIntent for a result to learn whether a card was added, since RESULT_OK is set only
 * on a "200" add-card response.
 */
class AddCreditCardActivity : BaseActivity() {

    companion object {
        /**
         * The selected entry is sent unchanged as the expiry month, so these two-digit strings are
         * the exact format createCard receives.
         */
        val arrMM = arrayOf("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12")

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(buildIntent(context))
        }

        @JvmStatic
        fun buildIntent(context: Context): Intent {
            return Intent(context, AddCreditCardActivity::class.java)
        }

    }
    /**
     * Inflated on first access, which is setContentView in onCreate; every later use shares that
     * one view tree.
     */
    private val binding by lazy { ActivityAddCreditCardBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()

        setDefaultToolbar(binding.toolbar)

        initView()
    }

    private fun initView() {
        // With edge-to-edge on, content would draw under the system bars, so the root is padded by
        // their left, top and right insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The existing bottom padding is kept, so the save button area is not raised by the
            // navigation bar inset.
            view.setPadding(insets.left, insets.top, insets.right, view.paddingBottom)
            WindowInsetsCompat.CONSUMED
        }

        // Expiry years: the current year and the ten following
        val thisYear = LocalDateTime.now().year
        // Built from the device clock each time the view is set up. For a current year Y the list
        // holds the eleven years Y to Y+10, and Y is selected until the user picks another.
        val arrYY: Array<String> = arrayOf<String>(
            thisYear.toString(),
            ((thisYear + 1)).toString(),
            (thisYear + 2).toString(),
            (thisYear + 3).toString(),
            (thisYear + 4).toString(),
            (thisYear + 5).toString(),
            (thisYear + 6).toString(),
            (thisYear + 7).toString(),
            (thisYear + 8).toString(),
            (thisYear + 9).toString(),
            (thisYear + 10).toString()
        )

        val adapterMM: ArrayAdapter<String> =
            ArrayAdapter<String>(this, R.layout.payment_flow_spinner_appearance_item, arrMM)
        val adapterYY: ArrayAdapter<String> =
            ArrayAdapter<String>(this,  R.layout.payment_flow_spinner_appearance_item, arrYY)
        adapterMM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adapterYY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.payFlowInputExpMonth.setAdapter(adapterMM)
        binding.payFlowInputExpYear.setAdapter(adapterYY)

        binding.payFlowBtnSave.setOnClickListener {onSave()}
    }

    /**
     * Runs on each tap of save, and nothing is sent until the profile gate and all three field
     * checks pass.
     */
    private fun onSave() {
        // A type "1" user whose company name is null or empty is sent to the profile dialog, and
        // the method returns before any validation or network call.
        if("1".equals(User.getUserType()) && (User.getCompanyName() == null || User.getCompanyName().equals(""))){
            AlertOpenProfileSettingDlg(this).open()
            return
        }
        val pay = PaySolvilix(this)
        // The && chain short-circuits, so once a check returns false the checks after it are not
        // run.
        if (pay.checkValidCardNumber(binding.payFlowInputCardNo, binding.payFlowInputCardNo.text.toString())
            && pay.checkValidHolder(binding.payFlowInputCardHolderName, binding.payFlowInputCardHolderName.text.toString())
            && pay.checkValidSecureCode(binding.payFlowEtSecureCode,  binding.payFlowEtSecureCode.text.toString())) {
            // Shown before the asynchronous chain; the failure branches and the add-card callback
            // call dismissLoading.
            showLoading()
            // Arguments are holder name, two empty strings, card number, selected month, selected
            // year and security code, in that order.
            pay.createCard(binding.payFlowInputCardHolderName.text.toString(), "", "", binding.payFlowInputCardNo.text.toString(), binding.payFlowInputExpMonth.selectedItem.toString(), binding.payFlowInputExpYear.selectedItem.toString(),  binding.payFlowEtSecureCode.text.toString(), object : RequestListener<Token> {
                override fun onRequestSucceed(model: Token) {

                    // An id of length 0 or 1 counts as no customer, so "" or "x" falls through to
                    // the branches below.
                    if (User.getSolvilixCustomerId() != null && User.getSolvilixCustomerId().length > 1) {
                            // The card is attached only when the token carries a card whose
                            // securityCodeCheck is true; otherwise an error dialog is shown.
                            if(model.card != null && model.card!!.securityCodeCheck){
                                doAddCardToCustomer(User.getSolvilixCustomerId(), model.id)
                            }else{
                                dismissLoading()
                                val alertDialog = CommonDlg.build(this@AddCreditCardActivity)
                                    .alert(getString(R.string.error), getString(R.string.error_security_code_check), getString(R.string.btn_ok), null)
                                alertDialog.setCancelable(true)
                                alertDialog.show()
                            }

                    } else if (model.card == null || !model.card!!.securityCodeCheck) {
                        // New-customer users get the same security-code check before any customer
                        // is created, so a failed check creates no customer.
                        dismissLoading()
                        val alertDialog = CommonDlg.build(this@AddCreditCardActivity)
                            .alert(getString(R.string.error), getString(R.string.error_security_code_check), getString(R.string.btn_ok), null)
                        alertDialog.setCancelable(true)
                        alertDialog.show()
                    } else {
                        // No Solvilix customer yet: create one, then store its id and attach the card
                        pay.createCustomer( User.getEmail(), java.lang.String.format("%s %s", User.getFirstName(), User.getLastName()), null, object : Callback {
                            // Network failure while creating the customer shows the exception
                            // message.
                            override fun onFailure(call: Call, e: IOException) {
                                runOnUiThread {
                                    dismissLoading()
                                    Toast.makeText(this@AddCreditCardActivity, e.message, Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onResponse(call: Call, response: Response) {
                                // The body can be read only once, so it is stored here; a missing
                                // body becomes "".
                                val bodySz: String? = response.body?.string() ?: ""
                                if (response.isSuccessful) {
                                    try {
                                        // customerId uses optString, so a missing key gives "",
                                        // but getJSONObject throws for a missing customerObj and
                                        // lands in the catch below. For example,
                                        // {"customerId":"c1"} alone shows the unknown-error toast.
                                        val result = JSONObject(bodySz!!)
                                        val customerId = result.optString("customerId")
                                        val customerObj = result.getJSONObject("customerObj")
                                        doUpdateSolvilixCustomerIdAndAttachCard(customerId, customerObj, model.id)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                        runOnUiThread {
                                            dismissLoading()
                                            Toast.makeText(this@AddCreditCardActivity, getString(R.string.solvilix_error_unknown), Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                } else {
                                    runOnUiThread {
                                        dismissLoading()
                                        // response.message is the HTTP reason text of the failed
                                        // customer creation.
                                        Toast.makeText(this@AddCreditCardActivity, response.message, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        })
                    }
                }

                override fun onRequestFailed(throwable: Throwable) {
                    dismissLoading()
                    // Falls back to the generic error string when the throwable has no localized
                    // message.
                    Toast.makeText(this@AddCreditCardActivity, if (throwable.localizedMessage != null) throwable.localizedMessage else getString(R.string.solvilix_error_unknown), Toast.LENGTH_SHORT).show()
                }
            })

        }
    }

    /**
     * Stores the new customer id on the server under "solvilixCustomerId", then saves it locally
     * before attaching the card. With the local copy present, a later save takes the
     * existing-customer branch instead of creating another customer.
     */
    internal fun doUpdateSolvilixCustomerIdAndAttachCard(customerId: String, customerObj: JSONObject, tokenId: String?) {
          CallApi.call(this@AddCreditCardActivity).doUpdateUserSomeField("solvilixCustomerId", customerId, object : Callback {
              override fun onFailure(call: Call, e: IOException) {
                  runOnUiThread {
                      dismissLoading()
                      Toast.makeText(this@AddCreditCardActivity, e.message, Toast.LENGTH_SHORT).show()
                  }
              }

              override fun onResponse(call: Call, response: Response) {
                  // The body is never read here, so the response is closed to release its
                  // connection.
                  response.close()
                  User.saveSolvilixCustomerId(customerId)
                  doAddCardToCustomer(customerId, tokenId)
                  runOnUiThread { dismissLoading() }
              }
          })
      }


    /**
     * Attaches the token to the given customer. The reply is read as JSON with a string
     * responseCode and an optional responseDesc.
     */
    internal fun doAddCardToCustomer(customerId: String, tokenId: String?) {
        PaySolvilix(this@AddCreditCardActivity).addCard(binding.root.context, customerId, tokenId, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    dismissLoading()
                    Toast.makeText(this@AddCreditCardActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val bodySz: String? = response.body?.string() ?: ""
                if (response.isSuccessful) {
                    try {
                        val result = JSONObject(bodySz!!)
                        val responseCode = result.getString("responseCode")
                        // org.json's optString turns a JSON null into the text "null", so isNull
                        // is checked first. For example, {"responseDesc":null} yields null and
                        // shows no dialog.
                        val responseDesc = if (result.isNull("responseDesc")) null else result.optString("responseDesc")
                        val customerObj = result.optJSONObject("customerObj")

                        runOnUiThread {
                            // Defaults to the error title, and is cleared on success so a success
                            // description is shown without a title.
                            var title:String? = getString(R.string.error)

                            // The code is compared as a string, so a numeric 200 in the JSON must
                            // still read as "200" through getString.
                            if(responseCode=="200"){
                                setResult(Activity.RESULT_OK)
                                finish()
                                title = null
                            }
                            // A dialog appears only for a non-empty description; a non-"200" code
                            // with an empty description shows nothing beyond the loading
                            // dismissal.
                            if(responseDesc != null &&responseDesc.length>0) {

                                val alertDialog = CommonDlg.build(this@AddCreditCardActivity)
                                    .alert(title, responseDesc, getString(R.string.btn_ok), null)
                                alertDialog.setCancelable(true)
                                alertDialog.show()
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        runOnUiThread {
                            Toast.makeText(this@AddCreditCardActivity, getString(R.string.solvilix_error_unknown), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Runs after every response, whether successful, unsuccessful or unparseable, so
                // the indicator is cleared on all of these paths.
                runOnUiThread { dismissLoading() }
            }
        })
    }


}
