/*
 * Holds the fields of a 3-D Secure challenge request message as an immutable data class that
 * implements ThreeDSParameters and ThreeDSObject. Callers either pass every field directly or
 * build one from ChallengeInformation. That constructor copies the transaction identifiers across
 * and marks the request as having no data entry.
 */
package co.solvilix.android.threeds.parameters

import co.solvilix.android.threeds.data.ThreeDSObject
import co.solvilix.android.threeds.data.ThreeDSParameters
import co.solvilix.android.threeds.data.models.ChallengeCancelSource
import co.solvilix.android.threeds.data.models.ChallengeInformation
import co.solvilix.android.threeds.data.models.ChallengeNoDataEntry
import co.solvilix.android.threeds.data.models.ChallengeWindowSize
import co.solvilix.android.threeds.data.models.MessageType
import co.solvilix.android.threeds.data.models.ResendChallenge
import co.solvilix.android.threeds.data.models.WhitelistingDataEntry

/**
 * Only messageVersion and the four identifier and counter strings lack defaults. messageType
 * defaults to CHALLENGE_REQUEST, and every optional challenge field starts as null.
 */
data class ChallengeParameters(
    override val messageType: MessageType = MessageType.CHALLENGE_REQUEST,
    override val messageVersion: String,
    val threeDSServerTransID: String,
    val acsTransID: String,
    val sdkTransID: String,
    val sdkCounterStoA: String,
    val threeDSRequestorAppURL: String? = null,
    val challengeCancel: ChallengeCancelSource? = null,
    val challengeDataEntry: String? = null,
    val challengeHTMLDataEntry: String? = null,
    val challengeNoEntry: ChallengeNoDataEntry? = null,
    val challengeWindowSize: ChallengeWindowSize? = null,
    val messageExtension: String? = null,
    val oobContinue: Boolean? = null,
    val resendChallenge: ResendChallenge? = null,
    val whitelistingDataEntry: WhitelistingDataEntry? = null,
    val submitAuthenticationLabel: String? = null,
    val whitelistingInfoText: String? = null,
    val whyInfoLabel: String? = null,
    val whyInfoText: String? = null,
) : ThreeDSParameters, ThreeDSObject {

    /**
     * Arguments map by position: the named counter sits in its own slot, the three nulls fill
     * challengeCancel, challengeDataEntry and challengeHTMLDataEntry, and NO_DATA_ENTRY lands in
     * challengeNoEntry. Later fields keep their null defaults.
     */
    constructor(challengeInfo: ChallengeInformation) : this(
        MessageType.CHALLENGE_REQUEST,
        challengeInfo.messageVersion,
        challengeInfo.threeDSServerTransactionID,
        challengeInfo.acsTransactionID,
        challengeInfo.sdkTransID,
        sdkCounterStoA = "000",
        challengeInfo.threeDSRequestorAppURL,
        null,
        null,
        null,
        ChallengeNoDataEntry.NO_DATA_ENTRY,
    )
}
