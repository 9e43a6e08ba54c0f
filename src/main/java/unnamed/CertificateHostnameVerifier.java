package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * Verifies that the peer certificate of an SSL session matches the host name.
 */

final public class CertificateHostnameVerifier implements HostnameVerifier {

  /** Default singleton instance */
  public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

  /**
   * Pattern used to detect if the hostname passed in is actually a numerical IP address.
   *
   * <p>This is a rough approximation which suffices to distinguish IPv4 and IPv6 addresses
   * from hostnames.
   */
  public static final Pattern IP_ADDRESS_PATTERN =
      Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

  /**
   * Returns the subject alternative names of the given type found in the certificate.
   *
   * @return the names, or an empty list if there are none or the certificate can't be parsed
   */
  @SuppressWarnings("unchecked")
  public static List<String> getSubjectAltNames(final X509Certificate certificate, int type) {
    final List<String> result = new ArrayList<String>();

    try {
      Collection<List<?>> subjectAlternativeNames =
          (Collection<List<?>>) certificate.getSubjectAlternativeNames();
      /*
       * Java returns null if there are no SAN's.
       */
      if (subjectAlternativeNames == null) {
        // No SANs yields an empty list, never null, so callers can loop without a check.
        return Collections.emptyList();
      }

      for (List<?> aSan : subjectAlternativeNames) {
        /* java internally uses 2-element lists to represent SAN's */
        if (aSan == null || aSan.size() < 2) {
          continue;
        }

        // Each entry is a [type, value] pair. For DNS (2) and IP (7) entries the value is a
        // String.
        Integer nameType = (Integer) aSan.get(0);

        if (nameType == null || nameType != type) {
          continue;
        }

        String name = (String) aSan.get(1);
        if (name != null) {
          result.add(name);
        }
      }

      return result;
    } catch (CertificateParsingException e) {
      // A parse failure counts as having no names, so matchesDnsName then falls back to the common
      // name.
      return Collections.emptyList();
    }
  }

  /**
   * Check to see if hostname is an IP address
   *
   * @return true if hostname is an IP address
   */
  public static boolean isIpAddress(String hostname) {
    return IP_ADDRESS_PATTERN.matcher(hostname).matches();
  }

  /**
   * Verify the host in the given certificate.
   *
   * <p>
   * Convenience method.
   *
   * @see #verify(String, javax.net.ssl.SSLSession)
   */
  public boolean verifyHost(final String host, final X509Certificate certificate) {
    return isIpAddress(host) ? matchesIpAddress(host, certificate) : matchesDnsName(host,
        certificate);
  }

  public final boolean matchesHostname(String hostname, String pattern) {
    if (hostname == null || hostname.length() == 0 || hostname.startsWith(".")
        || hostname.endsWith("..")) {
      // Invalid domain name: return false instead of throwing an exception.
      return false;
    }

    if (pattern == null || pattern.length() == 0 || pattern.startsWith(".")
        || pattern.endsWith("..")) {
      // Invalid pattern/domain name:
      return false;
    }

    // Normalize hostname and pattern by turning them into absolute
    // domain names.
    if (!hostname.endsWith(".")) {
      // Both sides end with '.', so "example.com" and "example.com." compare equal.
      hostname += '.';
    }

    if (!pattern.endsWith(".")) {
      pattern += '.';
    }

    // Only the pattern is lowercased here. A hostname passed in directly must already be
    // lowercase; matchesDnsName lowercases it first.
    pattern = pattern.toLowerCase(Locale.US);
    // Pattern didn't contain a wildcard: do a simple String compare
    if (!pattern.contains("*")) {
      return hostname.equals(pattern);
    }

    // Wildcard Pattern handling.
    // Note: single-label wildcards only.
    if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
      // Rejects partial-label and multiple wildcards, such as "f*.example.com." or
      // "*.*.example.com.".
      return false;
    }
    // Ensure that the hostname isn't too short...
    if (hostname.length() < pattern.length()) {
      // This needs at least one character for '*', so "example.com." never matches
      // "*.example.com.".
      return false;
    }

    // A bare "*." pattern matches no hostname
    if ("*.".equals(pattern)) {
      return false;
    }

    String hostPatternSuffix = pattern.substring(1);
    // Wildcard is in the first label; ensure domain ends with pattern suffix.
    if (!hostname.endsWith(hostPatternSuffix)) {
      return false;
    }

    // Ensure that the wildcard didn't match a '.'
    int prefixLength = hostname.length() - hostPatternSuffix.length();
    return prefixLength <= 0 || hostname.lastIndexOf('.', prefixLength - 1) == -1;
  }

  public final boolean matchesDnsName(String dnsName, X509Certificate c) {
    boolean foundDnsName = false;

    dnsName = dnsName.toLowerCase(Locale.US);
    for (String san : getSubjectAltNames(c, ALTNAME_DNS)) {
      foundDnsName = true;
      if (matchesHostname(dnsName, san)) {
        return true;
      }
    }

    // The common name is consulted only when the certificate has no DNS SANs at all. One
    // non-matching DNS SAN stops the fallback.
    if (!foundDnsName) {
      // no DNS subject alt names were found
      // -- fall back to subject common name.
      X500Principal principal = c.getSubjectX500Principal();
      String commonName = new DistinguishedNameParser(principal).findAttribute("cn");

      if (commonName != null) {
        return matchesHostname(dnsName, commonName);
      }
    }

    // no DNS names or common name matching the host was found in the cert.
    return false;
  }

  /** Constants for subject alt names of type IP. See {@link #getSubjectAltNames(X509Certificate, int)} */
  private static final int ALTNAME_IP = 7;

  /** Constants for subject alt names of type DNS. See {@link #getSubjectAltNames(X509Certificate, int)} */
  private static final int ALTNAME_DNS = 2;

  public final boolean matchesIpAddress(String ipAddress, final X509Certificate c) {
    for (String san : getSubjectAltNames(c, ALTNAME_IP)) {
      // This is a plain string comparison that ignores case. "::1" and "0:0:0:0:0:0:0:1" do not
      // match.
      if (ipAddress.equalsIgnoreCase(san)) {
        return true;
      }
    }

    return false;
  }

  /* (non-Javadoc)
   * @see javax.net.ssl.HostnameVerifier#verify(String,
   * javax.net.ssl.SSLSession)
   */
  @Override
  public boolean verify(final String host, final SSLSession session) {
    try {
      Certificate[] certs = session.getPeerCertificates();
      // Only the first certificate, the peer's own, is checked against the host.
      X509Certificate x509 = (X509Certificate) certs[0];
      return verifyHost(host, x509);
    } catch (SSLException e) {
      // SSLPeerUnverifiedException is an SSLException, so an unverified peer gives false.
      return false;
    }
  }

}
