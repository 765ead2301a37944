/*
 * Encrypts a device-information string for a directory server as a compact JWE, choosing the
 * scheme from the runtime type of the server's public key. RSA keys produce an RSA-OAEP-256
 * encrypted JWT whose claims are parsed from the input. EC keys use ECDH-ES with a fresh ephemeral
 * P-256 key pair from EncryptionUtils, deriving the content key with dsID as party info. Other key
 * types, and failures inside either branch, surface as SDKRuntimeException.
 */
package co.solvilix.android.threeds.crypto

import threeds.sdk.core.impl.jose.KeyAgreementEncrypter
import co.solvilix.android.threeds.errors.SDKRuntimeException
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.RSAEncrypter
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jwt.EncryptedJWT
import com.nimbusds.jwt.JWTClaimsSet
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey

class DeviceInfoEncryption(private val dsPublicKey: PublicKey, private val dsID: String? = null) {
    fun encrypt(data: String): String {
        return when (dsPublicKey) {
            is RSAPublicKey -> {
                try {
                    // The RSA path requires data to be a JSON object, since it is parsed as a JWT
                    // claims set; input that is not JSON fails here and is rethrown as
                    // SDKRuntimeException.
                    val claimSet = JWTClaimsSet.parse(data)
                    val jweHeader = JWEHeader(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A128CBC_HS256)
                    val jwt = EncryptedJWT(jweHeader, claimSet)

                    jwt.encrypt(RSAEncrypter(dsPublicKey))
                    jwt.serialize()
                } catch (e: Exception) {
                    throw SDKRuntimeException("Encryption failed", e)
                }
            }

            is ECPublicKey -> {
                // This check sits outside the try, so its error is thrown as-is rather than being
                // wrapped as "Encryption failed".
                if (dsID == null) {
                    throw SDKRuntimeException("dsID must not be null.")
                }
                val ecKeyPair = EncryptionUtils.generateEphemeralKeyPair()
                try {
                    // dsID becomes the party V info of the key derivation, so the derived content
                    // key depends on it; the server's public key and the ephemeral private key
                    // supply the shared secret.
                    val ecSecret = EncryptionUtils.deriveEcdhSecret(
                        dsPublicKey,
                        ecKeyPair.private as ECPrivateKey,
                        dsID
                    )
                    val publicKey =
                        ECKey.Builder(Curve.P_256, ecKeyPair.public as ECPublicKey).build()
                    // The ephemeral public key travels in the epk header so that the receiver can
                    // compute the same shared secret from its own private key.
                    val jweHeader = JWEHeader.Builder(JWEAlgorithm.ECDH_ES, EncryptionMethod.A128CBC_HS256)
                        .ephemeralPublicKey(publicKey)
                        .build()

                    val payload = Payload(data)
                    val jweObject = JWEObject(jweHeader, payload)
                    jweObject.encrypt(KeyAgreementEncrypter(dsPublicKey, ecSecret))
                    jweObject.serialize()
                } catch (e: Exception) {
                    throw SDKRuntimeException("Encryption failed", e)
                }
            }

            else -> {
                throw SDKRuntimeException("Unsupported this key type.")
            }
        }
    }
}
