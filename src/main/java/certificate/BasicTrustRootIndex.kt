/*
 * Indexes CA certificates by subject principal so that a certificate's issuer can be looked up.
 * The init block groups the given certificates into insertion-ordered sets keyed by subject.
 * findByIssuerAndSignature then tries each candidate's public key against the certificate's
 * signature. Equality and hashing compare only that map.
 */
package certificate

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

internal class BasicTrustRootIndex(vararg caCerts: X509Certificate) :
    TrustRootIndex {
    private val subjectToCaCerts: Map<X500Principal, Set<X509Certificate>>

    init {
        val inputMap = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

        caCerts.forEach {certificate -> run {
            val subject = certificate.subjectX500Principal
            var subjectCaCerts = inputMap[subject]
            // The first certificate for a subject creates its set, and equal certificates for the
            // same subject collapse into one entry.
            if (subjectCaCerts == null) {
                subjectCaCerts = LinkedHashSet()
                inputMap[subject] = subjectCaCerts
            }
            subjectCaCerts.add(certificate)
        }}

        subjectToCaCerts = inputMap
    }

    // Returns the CA certificate of cert's issuer whose public key verifies cert, or null.
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        subjectToCaCerts[issuer]?.forEach {
            try {
                cert.verify(it.publicKey)
                return it
            } catch (e: Exception) {
                return@forEach
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean {
        return other === this || other is BasicTrustRootIndex && other.subjectToCaCerts == subjectToCaCerts
    }

    override fun hashCode(): Int {
        return subjectToCaCerts.hashCode()
    }
}
