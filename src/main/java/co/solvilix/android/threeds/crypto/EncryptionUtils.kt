/*
 * Holds the key helpers used by the 3DS flow: parsing PEM and JWS-carried keys, verifying a signed
 * JWS, generating ephemeral P-256 key pairs and deriving ECDH-ES content keys. Loading the object
 * registers the BouncyCastle provider, and JWS verification and key generation both name
 * BouncyCastle explicitly. An EC caller first calls generateEphemeralKeyPair, then passes the peer
 * key and the new private key to deriveEcdhSecret. Parsing, verification, generation and
 * derivation failures are reported as SDKRuntimeException, usually wrapping the cause.
 */
package co.solvilix.android.threeds.crypto

import threeds.sdk.core.impl.EphemKeyConverter
import threeds.sdk.core.impl.jose.KeyType
import co.solvilix.android.threeds.errors.SDKRuntimeException
import co.solvilix.android.threeds.parameters.EphemPubKey
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.JWSVerifier
import com.nimbusds.jose.crypto.ECDSAVerifier
import com.nimbusds.jose.crypto.RSASSAVerifier
import com.nimbusds.jose.crypto.bc.BouncyCastleProviderSingleton
import com.nimbusds.jose.crypto.impl.ConcatKDF
import com.nimbusds.jose.crypto.impl.ECDH
import com.nimbusds.jose.jwk.AsymmetricJWK
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.X509CertUtils
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.ECGenParameterSpec
import java.text.ParseException
import javax.crypto.SecretKey

internal object EncryptionUtils {

    /**
     * Runs once, on first access to the object, so the provider is added before any helper below
     * runs.
     */
    init {
        // Register BouncyCastle as a security provider.
        Security.addProvider(BouncyCastleProviderSingleton.getInstance())
    }

    /**
     * Parse the [ECPublicKey] to [EphemPubKey].
     * @param ecPublicKey The [ECPublicKey] to be converted.
     * @return The [EphemPubKey].
     * @throws [SDKRuntimeException] If conversion failed.
     */
    @JvmStatic
    fun parseECPublicKeyToEphemPubKey(ecPublicKey: ECPublicKey): EphemPubKey =
        EphemKeyConverter.toEphemPubKey(ecPublicKey)

    /**
     * Parse the Pem encoded directory server (DS) public key to [PublicKey].
     * @param pemEncodedKey the PEM encoded key.
     * @return the [PublicKey].
     * @throws [SDKRuntimeException] if parsing failed.
     */
    @JvmStatic
    fun parsePemEncoded(pemEncodedKey: String): PublicKey {
        // A parse error, or a PEM object whose JWK is not asymmetric so the cast fails, is wrapped
        // into SDKRuntimeException.
        return try {
            (JWK.parseFromPEMEncodedObjects(pemEncodedKey) as AsymmetricJWK).toPublicKey()
        } catch (e: Exception) {
            throw SDKRuntimeException("Can not parse PEM encoded to public key.", e)
        }
    }

    /**
     * Parses a compact JWS, picks a verifier from its alg header, checks the signature and returns
     * which key family signed it. RS256 and PS256 take the RSA key from the first certificate in
     * x5c; ES256 takes the EC key from the jwk header or from x5c. Any other algorithm is rejected
     * before verification is attempted.
     */
    internal fun verifyAndGetKeyType(jws: String): KeyType {
        val jwsObject = try {
            JWSObject.parse(jws)
        } catch (e: ParseException) {
            throw SDKRuntimeException("JWS parsing failed", e)
        }

        // create verifier
        val algorithm = jwsObject.header.algorithm

        val verifier: JWSVerifier = when (algorithm) {
            in listOf(JWSAlgorithm.PS256, JWSAlgorithm.RS256) -> {
                // RSA verification
                val certDate = jwsObject.header.x509CertChain[0].decode()
                val x509Cert = X509CertUtils.parse(certDate)
                // Only the first x5c certificate supplies the key, and the cast requires that
                // certificate to hold an RSA key.
                val ppk = x509Cert.publicKey as RSAPublicKey
                RSASSAVerifier(ppk)
            }

            JWSAlgorithm.ES256 -> {
                // EC verification
                ECDSAVerifier(parseEcKeyFromJws(jwsObject))
            }

            else -> {
                throw SDKRuntimeException("Algorithm mismatched")
            }
        }
        // Forces the verifier to use the BouncyCastle provider for its signature operations.
        verifier.jcaContext.provider = BouncyCastleProviderSingleton.getInstance()

        // verification
        try {
            // A false result is thrown as SDKRuntimeException, and the first catch rethrows it
            // unchanged; exceptions raised by the library are wrapped as "Invalid JWS".
            if (!jwsObject.verify(verifier)) {
                throw SDKRuntimeException("Can not verified JWS.")
            }
        } catch (e: SDKRuntimeException) {
            throw e
        } catch (e: Exception) {
            throw SDKRuntimeException("Invalid JWS", e)
        }

        // determine key type for key agreement information
        return when (jwsObject.header.algorithm) {
            in listOf(JWSAlgorithm.PS256, JWSAlgorithm.RS256) -> {
                // Maps the algorithms already accepted above to key families: RS256 and PS256 give
                // RSA, ES256 gives EC.
                KeyType.RSA
            }

            JWSAlgorithm.ES256 -> {
                KeyType.EC
            }

            else -> {
                throw SDKRuntimeException("Algorithm mismatched")
            }
        }
    }

    private fun parseEcKeyFromJws(jwsObject: JWSObject): ECKey {
        return try {
            // An embedded jwk header takes precedence; the certificate chain is consulted only
            // when no jwk is present.
            if (jwsObject.header.jwk != null) {
                ECKey.parse(jwsObject.header.jwk.toJSONObject())
            } else {
                val x509CertChain = jwsObject.header.x509CertChain
                if (x509CertChain.isEmpty()) {
                    // Thrown inside the try, so the catch below wraps it again with the same
                    // message.
                    throw SDKRuntimeException("Can not parse JWS to EC key.")
                } else {
                    val x509Cert = x509CertChain.first().decode()
                    val x509 = X509CertUtils.parse(x509Cert)
                    ECKey.parse(x509)
                }
            }
        } catch (e: Exception) {
            throw SDKRuntimeException("Can not parse JWS to EC key.", e)
        }
    }

    /**
     * Generate the Ephemeral Elliptic Curve key pair with P-256.
     * @return the [KeyPair].
     * @throws [SDKRuntimeException] if generation failed.
     */
    internal fun generateEphemeralKeyPair(): KeyPair {
        try {
            // A new BouncyCastle provider instance is passed directly, so generation does not rely
            // on the registration done in init.
            val provider = BouncyCastleProvider()
            val spec = ECGenParameterSpec("P-256")
            val generator = KeyPairGenerator.getInstance("EC", provider)

            // Each call uses a fresh SecureRandom, so every call yields an independent key pair.
            generator.initialize(spec, SecureRandom())
            return generator.generateKeyPair()
        } catch (e: Exception) {
            throw SDKRuntimeException("Generate ephemeral key-pair failed.", e)
        }
    }

    /**
     * Derive the Elliptic Curve Diffie-Hellman Ephemeral Static (ECDH-ES) Secret.
     * @param ephemeralPublicKey the [ECPublicKey] of ephemeral to derive.
     * @param ephemeralPrivateKey the [ECPrivateKey] of ephemeral to derive.
     * @param apv the [String] to determine additional party information.
     * @return the [SecretKey] as ECDH-ES.
     * @throws [SDKRuntimeException] if derive failed.
     */
    internal fun deriveEcdhSecret(
        ephemeralPublicKey: ECPublicKey,
        ephemeralPrivateKey: ECPrivateKey,
        apv: String
    ): SecretKey {
        try {
            // Passing null asks for no specific JCA provider for the raw ECDH agreement.
            val zz = ECDH.deriveSharedSecret(ephemeralPublicKey, ephemeralPrivateKey, null)
            val contentMasterKeyLength = 256 // key length in bits

            // Concat KDF inputs, in order: SHA-256 digest, 256-bit output, an empty algorithm ID,
            // empty party U info, the length-prefixed bytes of apv as party V info, the key length
            // as public supplementary info and no private info. A receiver must use identical
            // inputs to derive the same key.
            val cmk = ConcatKDF("SHA-256").deriveKey(
                zz, contentMasterKeyLength,
                ConcatKDF.encodeStringData(null),
                ConcatKDF.encodeDataWithLength(Base64URL.from(null)),
                ConcatKDF.encodeDataWithLength(Base64URL.encode(apv)),
                ConcatKDF.encodeIntData(contentMasterKeyLength),
                ConcatKDF.encodeNoData()
            )
            return cmk
        } catch (e: Exception) {
            throw SDKRuntimeException("Can not generate ECDH secret.", e)
        }
    }

    /**
     * Maps each random byte to one of 62 characters by taking the unsigned byte value modulo 62 as
     * an index into a-z, A-Z, 0-9. For example, byte -1 becomes 255, and 255 % 62 = 7 selects 'h'.
     * The result has exactly size characters, and size 0 gives an empty string.
     */
    internal fun randomAlphanumeric(size: Int): String {
        val secureRandom = SecureRandom()
        val randomNumber = ByteArray(size)
        secureRandom.nextBytes(randomNumber)

        return ('a'..'z').plus('A'..'Z').plus('0'..'9').run {
            randomNumber.indices
                .map { random -> this[(randomNumber[random].toInt() and 0xFF) % this.size] }
                .joinToString(separator = "")
        }
    }
}
