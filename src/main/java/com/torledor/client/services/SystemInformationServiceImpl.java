package com.torledor.client.services;

import com.torledor.client.services.api.SystemInformationService;
import com.torledor.client.services.api.exception.OsNotSupportedException;
import com.torledor.client.services.wbem.ISWbemLocator;
import com.torledor.client.services.wbem.ISWbemObject;
import com.torledor.client.services.wbem.ISWbemObjectSet;
import com.torledor.client.services.wbem.ISWbemServices;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.jawin.COMException;
import org.jawin.DispatchPtr;
import org.jawin.IEnumVariant;
import org.jawin.IUnknown;
import org.openide.util.Exceptions;

/**
 * Default implementation of the
 * <code>com.torledor.client.services.api.SystemInformationService</code> service.
 * This implementation contains functionality for windows, linux and macOS.
 *
 */
public class SystemInformationServiceImpl extends SystemInformationService {

    /**
     * Logging instance
     */
    private static Logger log = Logger.getLogger(SystemInformationServiceImpl.class.getName());

    /**
     * Asks WMI for every Win32_Processor and averages their LoadPercentage; a COMException gives
     * 0.
     */
    private static int getCpuUsageWindows() {
        // "." with empty user name and password connects to WMI on the local machine as the
        // current user.
        String computerName = ".";
        String userName = "";
        String password = "";
        String namespace = "root/cimv2";
        String queryProcessor = "SELECT * FROM Win32_Processor";
        DispatchPtr dispatcher = null;
        try {

            ISWbemLocator locator = new ISWbemLocator("WbemScripting.SWbemLocator");
            ISWbemServices services = locator.ConnectServer(computerName, namespace, userName, password, "", "", 0, dispatcher);

            ISWbemObjectSet col = services.ExecQuery(queryProcessor, "WQL", 0, null);

            DispatchPtr[] pWmiItem = new DispatchPtr[col.getCount()];
            IUnknown unknown = col.get_NewEnum();
            IEnumVariant enumVar = (IEnumVariant) unknown.queryInterface(IEnumVariant.class);
            // All processors are fetched in one Next call into an array sized from getCount.
            enumVar.Next(col.getCount(), pWmiItem);

            int load = 0;
            int i1 = 0;
            for (i1 = 0; i1 < pWmiItem.length; i1++) {
                ISWbemObject wmi = (ISWbemObject) pWmiItem[i1].queryInterface(ISWbemObject.class);
                if (wmi != null) {
                    try {
                        // A processor with a missing or non-Integer LoadPercentage adds nothing to
                        // the sum but still counts in the divisor.
                        load += (Integer) wmi.get("LoadPercentage");
                    } catch (ClassCastException err) {
                        // no value found
                    } catch (NullPointerException err) {
                        // no value found
                    }
                }
            }
            // After the loop i1 equals the processor count; two processors at 30 and 50 give 40.
            // The guard avoids dividing by zero when WMI returns no processors.
            if (i1 > 0) {
                load = load / i1;
            }

            log.info("CPU: " + load);
            return load;

        } catch (COMException e) {
            log.warning("CPU usage not calculated: " + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Takes five readings 200 ms apart and gives the rise of the busy ticks over the four
     * intervals as a percentage of the rise of all ticks. Busy rises 10, 20, 10, 20 of all-tick
     * rises 100 each give 15.
     */
    private static int getCpuUsageLinux() {
        int iterations = 5;
        float sumLoad = 0;
        float sumTotal = 0;
        long[] oldLoad = null;
        long[] newLoad = null;
        for (int i = 0; i < iterations; i++) {
            try {
                newLoad = doGetCpuUsageLinux();
                // The first reading only seeds oldLoad.
                if (i > 0) {
                    sumLoad = sumLoad + (newLoad[0] - oldLoad[0]);
                    sumTotal = sumTotal + (newLoad[1] - oldLoad[1]);
                }
                oldLoad = newLoad;
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                // An interrupt is printed and sampling continues with the remaining passes.
                Exceptions.printStackTrace(ex);
            }
        }
        // No rise at all, as when /proc/stat cannot be read, gives 0.
        return sumTotal > 0 ? (int) (sumLoad * 100 / sumTotal) : 0;
    }

    /**
     * Takes five readings 200 ms apart of the current percentages that top gives and averages the
     * last four, leaving out the first as Linux does.
     */
    private static int getCpuUsageMacOsX() {
        int iterations = 5;
        float load = 0;
        float sumLoad = 0;
        float newLoad = 0;
        for (int i = 0; i < iterations; i++) {
            try {
                newLoad = doGetCpuUsageMacOsX();
                load = newLoad;
                if (i > 0) {
                    sumLoad = sumLoad + load;
                }
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return (int) (sumLoad / (iterations - 1));
    }

    @Override
    public int getCpuUsage() throws OsNotSupportedException {
        // os.name is matched by substring, and Windows is tested first.
        String sOs = System.getProperty("os.name");
        if (sOs.matches(".*Windows.*$")) {
            return getCpuUsageWindows();
        } else if (sOs.matches(".*Linux.*$")) {
            return getCpuUsageLinux();
        } else if (sOs.matches(".*Mac OS X.*$")) {
            return getCpuUsageMacOsX();
        } else {
            log.warning("OS " + sOs + " is currently not supported!");
            // StatusLineProcessorLoadImpl catches this and shows 0.
            throw new OsNotSupportedException("OS " + sOs + " is currently not supported!");
        }
    }

    /**
     * Gives the busy ticks (user, nice and system) and all ticks (those and idle) of one line of
     * /proc/stat. With processorNumber 0 the suffix is empty and the aggregate "cpu" line is used;
     * a value n would select "cpu(n-1)". The aggregate line is first in /proc/stat, so the break
     * stops there before the per-core lines.
     */
    private static long[] doGetCpuUsageLinux() {
        int processorNumber = 0;
        String suffix = "";
        if (processorNumber == 0) {
            suffix = "";
        } else {
            suffix = String.valueOf(processorNumber - 1);
        }

        FileInputStream fstream = null;
        DataInputStream in = null;
        BufferedReader br = null;
        long[] load = {0, 0};

        try {
            // Open the file
            fstream = new FileInputStream("/proc/stat");
            in = new DataInputStream(fstream);
            br = new BufferedReader(new InputStreamReader(in));

            // Read File Line By Line
            String strLine;

            while ((strLine = br.readLine()) != null) {
                if (strLine.startsWith("cpu" + suffix)) {
                    // fields are separated by one or more spaces
                    String[] lineArr = strLine.split("\\s+");
                    // Read as whole numbers: the counters soon pass what a float holds exactly.
                    long cUse = Long.parseLong(lineArr[1]);
                    long cN = Long.parseLong(lineArr[2]);
                    long cSys = Long.parseLong(lineArr[3]);
                    long cIdle = Long.parseLong(lineArr[4]);
                    // "cpu 4705 356 584 3699 ..." gives 5645 busy of 9344 ticks.
                    load = new long[] {cUse + cN + cSys, cUse + cN + cSys + cIdle};
                    break;
                }
            }

            //Close the input stream
            in.close();
            br.close();
            fstream.close();

        } catch (Exception e) {
            // Any failure, including an unreadable /proc/stat, gives no ticks.
            System.err.println("Failed to open /proc/stat: " + e.getMessage());
        }
        return load;
    }

    private static int doGetCpuUsageMacOsX() {
        try {

            // Keeps the third line of a single top sample, and awk prints fields 8 and 10 with no
            // separator.
            String[] cmd = {"/bin/sh", "-c", "top -l1 | head -n3 | tail -n1 | awk '{print $8 $10}'"};

            Process p = Runtime.getRuntime().exec(cmd);
            p.waitFor();

            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String line = "";
            StringBuffer sb = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            String answer = sb.toString();
            // Each field is expected to end in '%'. Output "12.5%8.3%" splits into 12.5 and 8.3,
            // giving 20.
            String[] values = answer.split("%");
            float cpuUser = Float.parseFloat(values[0]);
            float cpuSystem = Float.parseFloat(values[1]);
            float cpu = cpuUser + cpuSystem;
            return (int) cpu;
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return 0;
    }
}
