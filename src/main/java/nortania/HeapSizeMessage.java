/*
 * Builds a user message advising a restart with more heap memory, worded for the platform. It
 * finds the file holding the JVM options (a vmoptions file on Windows, Info.plist on Mac), reads
 * the current maximum heap setting from it or, elsewhere, from a system property, and suggests a
 * larger value. When the setting cannot be found or parsed, the message gives generic instructions
 * instead.
 */
package nortania;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

final class HeapSizeMessage
{
    /** prefix of the system property that holds the maximum heap size of the JVM */
    private final String propertyPrefix;

    private final String appName;

    public HeapSizeMessage(String propertyPrefix, String appName)
    {
        this.propertyPrefix = propertyPrefix;
        this.appName = appName;
    }

    public final String buildMessage()
    {
        StringBuilder message = new StringBuilder();
        message.append("It is strongly recommended to restart ").append(this.appName);
        message.append(". To increase memory open ");
        // Without a located options file, the message names the launcher script instead of a path.
        File vmOptionsFile = findVmOptionsFile();
        if (vmOptionsFile != null)
        {
            message.append(vmOptionsFile.getAbsolutePath());
        }
        else
        {
            message.append("your launcher script");
        }

        message.append(", ");

        String xmxArg;
        if(Platform.isWindows())
        {
            xmxArg = readXmxFromVmOptions();
        }
        else if (Platform.hasMrj())
        {
            xmxArg = readXmxFromPlist();

        }
        else
        {
            xmxArg = System.getProperty(this.propertyPrefix + ".vm-xmx");
        }

        // An unparseable value is treated like a missing one, so the generic wording is used.
        if(parseMemorySize(xmxArg) == null)
            xmxArg = null;

        if (xmxArg != null)
        {
            // Converts bytes to whole megabytes, grows the heap by 50% below 100 MB or by 30%
            // otherwise, and rounds up to a multiple of 16 MB. For "512m": 512 × 1.3 = 665.6,
            // divided by 16 is 41.6, ceil gives 42, shifting left by 4 gives 672, so the
            // suggestion is -Xmx672m. For "64m": 64 × 1.5 = 96, already a multiple of 16.
            int currentHeap = (int) Math.round((double) parseMemorySize(xmxArg).longValue() / (1024 * 1024));

            double factor = (currentHeap < 100) ? 1.5 : 1.3;
            int newHeap = ((int) Math.ceil(currentHeap * factor / 16)) << 4;

            if(Platform.isWindows())
            {
                message.append("change the line\n\n-Xmx").append(xmxArg).append("\n\nto a higher value " +
                        "(e.g. to -Xmx").append(newHeap).append("m)");
            }
            else if (Platform.hasMrj())
            {
                message.append("change the line\n\n<string>-Xmx").append(xmxArg).append("</string>" +
                        "\n\nto a higher value " +
                        "(e.g. to <string>-Xmx").append(newHeap).append("m</string>)");
            }
            else
            {
                message.append("change the line\n\nMAXIMUM_HEAP_SIZE=").append(xmxArg)
                .append("\n\nresp.\n\n-Xmx").append(xmxArg)
                .append("\n\nto a higher value (e.g. to MAXIMUM_HEAP_SIZE=").append(newHeap)
                .append("m resp. -Xmx").append(newHeap).append("m)");
            }

        }
        else
        {
            if(Platform.isWindows())
            {
                message.append("increase the\n\n-Xmx=... value\n\n");
            }
            else if (Platform.hasMrj())
            {
                message.append("increase the\n\n<string>-Xmx=...</string> value\n\n");
            }
            else
            {
                message.append("increase the\n\nMAXIMUM_HEAP_SIZE=... value\n\nresp. the\n\n-Xmx... value\n\n");
            }
        }

        // The wording for a known value ends with ")" and gets a separating space, while the
        // generic wording ends with blank lines and needs none.
        if (message.charAt(message.length() - 1) != '\n')
            message.append(" ");

        message.append("and restart ").append(this.appName).append(".");
        return message.toString();
    }

    private static File findVmOptionsFile()
    {
        if(Platform.isWindows())
        {
            // On Windows the options file sits beside the launcher module with its extension
            // replaced, e.g. a module name "app.exe" gives "app.vmoptions"; a missing property, a
            // name without a dot or a missing file gives null.
            String mdl = System.getProperty("exe4j.moduleName");
            if (mdl == null)
                return null;

            int s = mdl.lastIndexOf('.');
            if (s == -1)
                return null;
            File file = new File(mdl.substring(0, s) + ".vmoptions");
            if (!file.isFile())
                return null;
            else
                return file;
        }
        else if (Platform.hasMrj()) // Mac OS
        {
            File appHome = AppDirectories.findAppRoot();

            if (appHome == null)
                return null;

            // Info.plist is looked for in the parent directory of the application root.
            File plist = new File(appHome.getParentFile(), "Info.plist");
            if (plist.isFile())
                return plist;
            else
                return null;
        }
        else
        {
            return null;
        }
    }

    private String readXmxFromVmOptions()
    {
        File vmOptionsFile = findVmOptionsFile();

        if (vmOptionsFile == null)
            return null;

        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(vmOptionsFile));
            try
            {
                String line = reader.readLine();
                while (line != null)
                {
                    String trimmed = line.trim();
                    // The first line starting with -Xmx wins, and its remainder is trimmed, so
                    // "-Xmx512m" gives "512m".
                    if (trimmed.startsWith("-Xmx"))
                        return trimmed.substring("-Xmx".length()).trim();
                    line = reader.readLine();
                }
                return null;
            }
            finally
            {
                reader.close();
            }
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private String readXmxFromPlist()
    {
        File vmOptionsFile = findVmOptionsFile();

        if (vmOptionsFile == null)
            return null;

        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(vmOptionsFile));
            try
            {
                String line = reader.readLine();
                while (line != null)
                {
                    String trimmed = line.trim();
                    // Only a string element opened and closed on one line matches;
                    // "<string>-Xmx512m</string>" gives "512m" once the closing tag is cut off.
                    if (trimmed.startsWith("<string>-Xmx") && trimmed.endsWith("</string>"))
                    {
                        String value = trimmed.substring("<string>-Xmx".length()).trim();
                        value = value.substring(0, value.length() - "</string>".length());
                        return value;
                    }
                    line = reader.readLine();
                }
                return null;
            }
            finally
            {
                reader.close();
            }
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static Long parseMemorySize(String sizeStr)
    {
        sizeStr = Strings.trimToNull(sizeStr);
        if (sizeStr == null)
            return null;

        // The last character, in either case, picks the unit: k, m and g scale by 1024, 1024² and
        // 1024³, b by 1; the part before it is parsed as a long, e.g. "2G" gives 2 × 1073741824 =
        // 2147483648. Blank input, any other non-digit suffix or a non-numeric body gives null.
        char magnitude = Character.toLowerCase(sizeStr.charAt(sizeStr.length() - 1));
        long factor;
        switch (magnitude)
        {
            case 'k':
                factor = 1024;
                break;

            case 'm':
                factor = 1024 * 1024;
                break;

            case 'g':
                factor = 1024 * 1024 * 1024;
                break;

            case 'b':
                factor = 1;
                break;

            default: //non-digit ::= magnitude character
                if (Character.isDigit(magnitude))
                    factor = 1;
                else
                    return null;
        }

        try
        {
            return Long.parseLong(sizeStr.substring(0, sizeStr.length() - 1)) * factor;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
