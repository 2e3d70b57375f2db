// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.IProtocol.sql.annotation;

/**
 * Column types; the value is the MySQL column type written into CREATE TABLE.
 */
public enum UniversalDBColumType {
    DBColumByte("TINYINT"), DBColumShort("SMALLINT"), DBColumInt("INT"), DBColumLong("BIGINT"),
    DBColumFloat("FLOAT"), DBColumDouble("DOUBLE"), DBColumBoolean("BOOLEAN"), DBColumString("TEXT"),
    DBColumDate("DATE"), DBColumChar("CHAR"), DBColumVarChar8("VARCHAR(8)"), DBColumVarChar16("VARCHAR(16)"),
    DBColumVarChar24("VARCHAR(24)"), DBColumVarChar32("VARCHAR(32)"), DBColumVarChar64("VARCHAR(64)"),
    DBColumVarChar128("VARCHAR(128)"), DBColumVarChar255("VARCHAR(255)"), DBColumNull("NULL");

    private final String value;

    UniversalDBColumType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** the type whose value this is, else DBColumNull */
    public static UniversalDBColumType fromValue(String value) {
        for (UniversalDBColumType type : values()) {
            if (type.value.equals(value)) return type;
        }
        return DBColumNull;
    }
}
