/*
 * Computes two cached long hashes that identify the running machine. One comes from the user home
 * directory, OS name and OS version; the other from the hardware addresses of the network
 * interfaces. Both getters are synchronized and compute once per class load, so later changes to
 * the environment are not seen.
 */
package nortania;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;

public final class MachineFingerprint
{
    private static Long systemHash;
    private static Long macHash;

    public static synchronized long getSystemHash()
    {
        if (systemHash == null) {
            long hash = 0;

            // Each step is hash * 31 + value, so order matters; e.g. values 1, 2, 3 give (1 * 31 +
            // 2) * 31 + 3 = 1026.
            hash = mixHash(System.getProperty("user.home").hashCode(), hash);
            hash = mixHash(System.getProperty("os.name").hashCode(), hash);
            hash = mixHash(System.getProperty("os.version").hashCode(), hash);
            
            // Negative sums are negated so callers normally get a non-negative value.
            if (hash < 0)
                hash = -hash;

            systemHash = new Long(hash);
        }
        return systemHash.longValue();
    }

    public static synchronized long getMacHash()
    {
        if (macHash == null) {
            macHash = new Long(computeMacHash());
        }
        return macHash.longValue();
    }

    private static long computeMacHash()
    {
        try {
            final String methodName = "getHardwareAddress";

            // getHardwareAddress is looked up and called reflectively; any failure, a missing
            // method included, lands in the catch below.
            Class netClass = Class.forName(NetworkInterface.class.getName());
            Method method = netClass.getMethod(methodName);

            long hash = 0;
            Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces are mixed in enumeration order, so a different order gives a different
            // hash.
            for (Iterator iter = new EnumerationIterator(ifaces); iter.hasNext();) {
                NetworkInterface x = (NetworkInterface) iter.next();
                byte[] macAddr = (byte[]) method.invoke(x);
                // Interfaces that report no hardware address are skipped.
                if (macAddr == null)
                    continue;
                hash = mixHash(hashCode(macAddr), hash);
            }
            if (hash < 0)
                hash = -hash;
            return hash;
        } catch (Exception ex) {
            // Any exception yields 0, and getMacHash caches that 0.
            return 0;
        }
    }

    private static long mixHash(long newValue, long oldHash)
    {
        return oldHash * 31 + newValue;
    }

    /**
     * The same scheme as Arrays.hashCode for bytes, but in long arithmetic starting at 1 with
     * signed bytes; e.g. {1, 2} gives (31 + 1) * 31 + 2 = 994.
     */
    private static long hashCode(byte[] bytes)
    {
            if (bytes == null)
                return 0;
            long result = 1;
            byte[] data = bytes;
            for (int i = 0, len = bytes.length; i < len; i++) {
                byte element = data[i];
                result = 31 * result + element;
            }
            return result;
    }
}
