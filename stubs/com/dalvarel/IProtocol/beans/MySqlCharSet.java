// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.IProtocol.beans;

public enum MySqlCharSet {
    TableCharSetUTF8("utf8mb4");

    private final String value;

    MySqlCharSet(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** an empty or unknown charset gives TableCharSetUTF8 */
    public static MySqlCharSet fromValue(String value) {
        for (MySqlCharSet charSet : values()) {
            if (charSet.value.equalsIgnoreCase(value)) return charSet;
        }
        return TableCharSetUTF8;
    }
}
