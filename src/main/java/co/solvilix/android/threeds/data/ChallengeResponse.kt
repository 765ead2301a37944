/*
 * Holds a CRes (challenge response) message as an immutable data class and carries it through
 * Android's Parcel. The constructor's parameter annotations state per-field limits, and a
 * class-level Conditional rule covers cross-field requirements. Jackson maps the JSON key
 * challengeSelectInfo onto challengeSelectInfoList. writeToParcel and Creator.createFromParcel are
 * a matched pair: each value is written and read at the same position, so both must change
 * together. Any change to the order, the presence flags or the enum encoding on one side breaks
 * decoding on the other.
 */
package co.solvilix.android.threeds.data

import android.os.Parcel
import android.os.Parcelable
import co.solvilix.android.threeds.data.conditional.ChallengeResponseConditional
import co.solvilix.android.threeds.data.conditional.Conditional
import co.solvilix.android.threeds.data.models.ACSUiType
import co.solvilix.android.threeds.data.models.ChallengeCompletionIndicator
import co.solvilix.android.threeds.data.models.ChallengeInfoTextIndicator
import co.solvilix.android.threeds.data.models.MessageExtension
import co.solvilix.android.threeds.data.models.MessageType
import co.solvilix.android.threeds.data.models.TransactionStatus
import co.solvilix.android.threeds.data.validation.Equal
import co.solvilix.android.threeds.data.validation.MaxItem
import co.solvilix.android.threeds.data.validation.MaxLength
import co.solvilix.android.threeds.data.validation.NotEmpty
import co.solvilix.android.threeds.data.validation.UUID
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A ChallengeResponse represents a CRes message
 * that the ACS sends to indicate the result of Challenge processing.
 */
@Conditional(using = ChallengeResponseConditional::class)
data class ChallengeResponse(

    @Equal("CRes")
    override val messageType: MessageType,

    @NotEmpty
    override val messageVersion: String,

    @UUID
    val threeDSServerTransID: String,

    @MaxLength(length = 3)
    val acsCounterAtoS: String? = null,

    @UUID
    val acsTransID: String,

    @NotEmpty
    val acsHTML: String? = null,

    @NotEmpty
    val acsHTMLRefresh: String? = null,

    val acsUiType: ACSUiType? = null,

    val challengeAddInfo: String? = null,

    val challengeCompletionInd: ChallengeCompletionIndicator,

    @MaxLength(length = 45)
    val challengeInfoHeader: String? = null,

    @MaxLength(length = 45)
    val challengeInfoLabel: String? = null,

    @MaxLength(length = 350)
    val challengeInfoText: String? = null,

    val challengeInfoTextIndicator: ChallengeInfoTextIndicator? = null,

    @JsonProperty("challengeSelectInfo")
    val challengeSelectInfoList: List<ChallengeSelectInfo>? = null,

    val expandInfoLabel: String? = null,

    val expandInfoText: String? = null,

    val issuerImage: ImageInfo? = null,

    @MaxItem(size = 10)
    val messageExtension: List<MessageExtension>? = null,

    val oobAppURL: String? = null,

    @MaxLength(length = 45)
    val oobAppLabel: String? = null,

    @NotEmpty
    @MaxLength(length = 45)
    val oobContinueLabel: String? = null,

    val psImage: ImageInfo? = null,

    @MaxLength(length = 45)
    val resendInformationLabel: String? = null,

    @UUID
    val sdkTransID: String,

    @NotEmpty
    val submitAuthenticationLabel: String? = null,

    @MaxLength(length = 64)
    val whitelistingInfoText: String? = null,

    val transStatus: TransactionStatus? = null,

    @MaxLength(length = 45)
    val whyInfoLabel: String? = null,

    @MaxLength(length = 256)
    val whyInfoText: String? = null
) : ThreeDSObject, Parcelable {

    // Returns 0, so this parcel reports no special contents such as file descriptors.
    override fun describeContents(): Int = 0

    // Writes the fields in constructor order. Nullable strings go straight through writeString,
    // which can encode null by itself. Enums are written by constant name. Every nullable enum,
    // image or list is preceded by an Int presence flag: 1 when it is present, 0 when it is
    // absent, and nothing more is written for an absent value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(messageType.name)
            writeString(messageVersion)
            writeString(threeDSServerTransID)
            writeString(acsCounterAtoS)
            writeString(acsTransID)
            writeString(acsHTML)
            writeString(acsHTMLRefresh)

            // A present value writes 1 and then its name. A null value writes only 0, so the
            // reader must check the flag before it reads a string.
            if (acsUiType != null) {
                writeInt(1)
                writeString(acsUiType.name)
            } else {
                writeInt(0)
            }

            writeString(challengeAddInfo)
            // This field is required and has no flag. Its name must match an existing
            // ChallengeCompletionIndicator constant when it is read back.
            writeString(challengeCompletionInd.name)
            writeString(challengeInfoHeader)
            writeString(challengeInfoLabel)
            writeString(challengeInfoText)

            if (challengeInfoTextIndicator != null) {
                writeInt(1)
                writeString(challengeInfoTextIndicator.name)
            } else {
                writeInt(0)
            }

            // A list is written as flag, count, then each element. For example, two items write 1,
            // 2, item0, item1, while null writes only 0. An empty list writes 1 and 0, so after a
            // round trip it stays an empty list rather than becoming null.
            if (challengeSelectInfoList != null) {
                writeInt(1)
                writeInt(challengeSelectInfoList.size)
                // Each element is written with flags 0, not the flags passed to this method.
                challengeSelectInfoList.forEach { it.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }

            writeString(expandInfoLabel)
            writeString(expandInfoText)

            // An image object writes its own fields after the flag. ImageInfo.CREATOR must read
            // back exactly what this call writes.
            if (issuerImage != null) {
                writeInt(1)
                issuerImage.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            // This uses the same flag, count and elements layout as challengeSelectInfoList.
            if (messageExtension != null) {
                writeInt(1)
                writeInt(messageExtension.size)
                messageExtension.forEach { it.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }

            writeString(oobAppURL)
            writeString(oobAppLabel)
            writeString(oobContinueLabel)

            if (psImage != null) {
                writeInt(1)
                psImage.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            writeString(resendInformationLabel)
            writeString(sdkTransID)
            writeString(submitAuthenticationLabel)
            writeString(whitelistingInfoText)

            // transStatus is optional, unlike challengeCompletionInd, so it gets a presence flag.
            if (transStatus != null) {
                writeInt(1)
                writeString(transStatus.name)
            } else {
                writeInt(0)
            }

            writeString(whyInfoLabel)
            writeString(whyInfoText)
        }
    }

    // Builds ChallengeResponse instances from parcels that writeToParcel produced, and allocates
    // typed arrays for the framework.
    class Creator : Parcelable.Creator<ChallengeResponse> {

        override fun newArray(size: Int): Array<ChallengeResponse?> = arrayOfNulls(size)

        /**
         * Reads values back in the exact order writeToParcel wrote them. Required fields use !!,
         * and valueOf throws if a stored enum name no longer matches a constant. A corrupt or
         * misaligned parcel therefore fails with an exception rather than yielding a partial
         * object.
         */
        override fun createFromParcel(parcelIn: Parcel): ChallengeResponse {
            return with(parcelIn) {
                // Kotlin evaluates named arguments in the order they appear here, so this argument
                // order is the read order. It must stay in step with writeToParcel.
                ChallengeResponse(
                    messageType = MessageType.valueOf(readString()!!),
                    messageVersion = readString()!!,
                    threeDSServerTransID = readString()!!,
                    acsCounterAtoS = readString(),
                    acsTransID = readString()!!,
                    acsHTML = readString(),
                    acsHTMLRefresh = readString(),
                    acsUiType = if(readInt() != 0) ACSUiType.valueOf(readString()!!) else null,
                    challengeAddInfo = readString(),
                    challengeCompletionInd = ChallengeCompletionIndicator.valueOf(readString()!!),
                    challengeInfoHeader = readString(),
                    challengeInfoLabel = readString(),
                    challengeInfoText = readString(),
                    challengeInfoTextIndicator = if(readInt() != 0) ChallengeInfoTextIndicator.valueOf(readString()!!) else null,
                    challengeSelectInfoList = if(readInt() != 0) {
                        // The count follows the presence flag. A negative count would make the
                        // ArrayList constructor throw.
                        val size = readInt()
                        val list: ArrayList<ChallengeSelectInfo> = ArrayList(size)
                        // Each element's CREATOR consumes exactly what the element's writeToParcel
                        // wrote, which keeps later fields aligned.
                        repeat(size) { list.add(ChallengeSelectInfo.CREATOR.createFromParcel(this)) }
                        list
                    } else { null },
                    expandInfoLabel = readString(),
                    expandInfoText = readString(),
                    issuerImage = if(readInt() != 0) ImageInfo.CREATOR.createFromParcel(this) else null,
                    messageExtension = if(readInt() != 0) {
                        // This mirrors the messageExtension layout: flag, count, then elements
                        // decoded by MessageExtension.CREATOR.
                        val size = readInt()
                        val list: ArrayList<MessageExtension> = ArrayList(size)
                        repeat(size) { list.add(MessageExtension.CREATOR.createFromParcel(this)) }
                        list
                    } else { null },
                    oobAppURL = readString(),
                    oobAppLabel = readString(),
                    oobContinueLabel = readString(),
                    psImage = if(readInt() != 0) ImageInfo.CREATOR.createFromParcel(this) else null,
                    resendInformationLabel = readString(),
                    sdkTransID = readString()!!,
                    submitAuthenticationLabel = readString(),
                    whitelistingInfoText = readString(),
                    transStatus = if(readInt() != 0) TransactionStatus.valueOf(readString()!!) else null,
                    whyInfoLabel = readString(),
                    whyInfoText = readString()
                )
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeResponse> = Creator()
    }
}
