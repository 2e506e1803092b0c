/*
 * Stand-in for the Jawin Windows COM bridge (org.jawin): hands out a token for each proxy class
 * registered for an interface id.
 */
package org.jawin;

import java.util.HashMap;
import java.util.Map;

public class IdentityManager {

    private static final Map<String, Class<?>> PROXIES = new HashMap<String, Class<?>>();

    public static synchronized int registerProxy(GUID iid, Class<?> proxy) {
        PROXIES.put(iid.toString(), proxy);
        return PROXIES.size();
    }
}
