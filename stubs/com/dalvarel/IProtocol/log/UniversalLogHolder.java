// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.IProtocol.log;

import org.slf4j.LoggerFactory;

public class UniversalLogHolder {

    public static void d(String tag, String msg) {
        LoggerFactory.getLogger(tag).debug(msg);
    }
}
