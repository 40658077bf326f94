/*
 * Reads a line-based license and hashes its lines. It then checks that a signature number, raised
 * to the stored exponent modulo the stored modulus, starts with the first 16 bytes of that hash.
 * Each key=value line except the signature line becomes a property, and every line except the
 * signature line feeds the digest in file order. readLicense needs the two-argument constructor,
 * because the no-argument one leaves modulus and exponent unset.
 */
package nortania;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LicenseVerifier
{
    private static MessageDigest createDigest()
        throws LicenseException
    {
        String algoName = "byte".substring(0, 3).replace('b', 'S').replace('y', 'H').replace('t', 'A');
        // A missing digest algorithm surfaces as LicenseException, so callers handle one exception
        // type.
        try {
            return MessageDigest.getInstance(algoName);
        } catch (NoSuchAlgorithmException ex) {
            throw new LicenseException(ex);
        }
    }

    public static BufferedReader openReader(InputStream is)
    {
        try {
            // ISO-8859-1 maps every byte to one char, so any input decodes without error.
            FilteringLineReader reader = new FilteringLineReader(new InputStreamReader(is, "ISO-8859-1"));
            reader.setSkipPrefix("#");
            reader.setSkipEmpty(true);
            reader.setTrimLines(true);
            return reader;
        } catch (UnsupportedEncodingException ex) {
            throw new SyncException(ex);
        }
    }

    private BigIntCodec modulus;
    private BigIntCodec exponent;

    public LicenseVerifier(String modulus, String exponent)
        throws LicenseException
    {
        this(BigIntCodec.parse(modulus), BigIntCodec.parse(exponent));
    }

    private LicenseVerifier(BigIntCodec modulus, BigIntCodec exponent)
    {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public LicenseVerifier()
    {
    }

    public final LicenseInfo2 readLicense(InputStream is)
        throws LicenseException
    {
        MessageDigest digest = createDigest();
        LicenseInfo2 info = new LicenseInfo2();

        // The signature line's key name is a fixed slice of a class name; keys are compared
        // exactly as written, so spaces around '=' become part of the key or value.
        String idKey = KeyEvent.class.getName().substring(15, 18);
        BufferedReader reader = openReader(is);
        BigIntCodec keyValue = null;

        try {
            String line = reader.readLine();
            while (line != null) {
                int sepIndex = line.indexOf('=');
                // Lines without '=' still feed the digest, so the signature covers them although
                // they are not stored.
                if (sepIndex < 0) {
                    updateDigest(line, digest);
                    
                    line = reader.readLine();
                    continue;
                }
                String key = line.substring(0,sepIndex);
                String value = line.substring(sepIndex + 1);
                if (key.equals(idKey)) {
                    // A second signature line rejects the license.
                    if (keyValue != null)
                        throw new LicenseException();
                    keyValue = BigIntCodec.parse(value);
                } else {
                    // The whole line, key, '=' and value, is hashed in file order, so reordering
                    // lines changes the hash.
                    updateDigest(line, digest);
                    info.setProperty(key, value);
                }
                line = reader.readLine();
            }
        } catch(IOException ex) {
            throw new LicenseException(ex);
        }
        // A license with no signature line is rejected.
        if (keyValue == null) {
            throw new LicenseException();
        }
        // keyValue to the power exponent, mod modulus; the big-endian two's-complement bytes of
        // the result are compared below.
        BigIntCodec decoded = BigIntCodec.of(keyValue.getValue()
                .modPow(this.exponent.getValue(), this.modulus.getValue()));
        byte[] decodedBytes = decoded.toBytes();
        // Only 16 digest bytes are checked; a shorter hash would leave trailing zeros.
        byte[] digestBytes = new byte[16];
        byte[] hash = digest.digest();
        System.arraycopy(hash, 0, digestBytes, 0, Math.min(digestBytes.length, hash.length));
        // Clears the top bit and sets the next one in the first byte, so the expected number is
        // positive with a nonzero leading byte and toByteArray adds no sign byte; e.g. 0x85
        // becomes 0x05, then 0x45.
        digestBytes[0] &= 0x7f;
        digestBytes[0] |= 0x40;
        // Short results are rejected before the loop; only the leading 16 bytes must match, and
        // later bytes are ignored.
        if (decodedBytes.length < digestBytes.length)
            throw new LicenseException();
        for (int i = 0; i < digestBytes.length; ++i) {
            if (decodedBytes[i] != digestBytes[i])
                throw new LicenseException();
        }
        info.setLicenseNumber(keyValue);
        return info;
    }


    private static void updateDigest(String s, MessageDigest digest)
        throws LicenseException
    {
        byte[] bytes;
        try {
            // Each line is hashed as its Cp1252 bytes without a line terminator, so line-break
            // style does not affect the digest.
            bytes = s.getBytes("Cp1252");
        } catch (UnsupportedEncodingException e) {
            throw new LicenseException(e);
        }
        digest.update(bytes);
    }
}
