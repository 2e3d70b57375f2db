// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.IProtocol.sql;

public enum SqlRelationship {
    And(" AND "), Or(" OR ");

    private final String value;

    SqlRelationship(String value) {
        this.value = value;
    }

    /** the SQL joiner put between two conditions */
    public String getValue() {
        return value;
    }

    /** "and" or "or", else null */
    public static SqlRelationship fromValue(String value) {
        for (SqlRelationship relationship : values()) {
            if (relationship.name().equalsIgnoreCase(value)) return relationship;
        }
        return null;
    }
}
