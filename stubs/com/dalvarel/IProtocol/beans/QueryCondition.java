// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.IProtocol.beans;

public enum QueryCondition {
    LessThan("lt"), GreaterThan("gt"), Equals("eq"), LessAndEqual("lteq"), GreaterAndEqual("gteq"), Like("like");

    private final String code;

    QueryCondition(String code) {
        this.code = code;
    }

    /** the condition of a code such as "gt", or null for an unknown code */
    public static QueryCondition fromValue(String code) {
        for (QueryCondition condition : values()) {
            if (condition.code.equals(code)) return condition;
        }
        return null;
    }
}
