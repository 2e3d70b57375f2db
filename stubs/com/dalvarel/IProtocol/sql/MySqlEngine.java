// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.IProtocol.sql;

public enum MySqlEngine {
    EngineInnoDB("InnoDB");

    private final String value;

    MySqlEngine(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** an empty or unknown engine gives EngineInnoDB */
    public static MySqlEngine fromValue(String value) {
        for (MySqlEngine engine : values()) {
            if (engine.value.equalsIgnoreCase(value)) return engine;
        }
        return EngineInnoDB;
    }
}
