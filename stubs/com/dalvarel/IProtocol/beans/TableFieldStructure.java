// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.IProtocol.beans;

/**
 * One column of a developer's table, as the create request describes it and its meta table stores it.
 */
public class TableFieldStructure {
    private String attributeName;
    private String attributeDesc;
    private String attributeType;
    private String webLabel;
    private boolean isPrimaryKey;
    private boolean nullable;
    private boolean isUnique;
    private boolean isIndex;
    private boolean searchable;
    private boolean needWebEditor;
    private boolean isDate;
    private String defaultValue;
    private String regexPattern;
    private String placeholder1;
    private String placeholder2;
    private String placeholder3;
    private String placeholder4;
    private String placeholder5;
    private String placeholder6;
    private String placeholder7;
    private String placeholder8;
    private String placeholder9;
    private String placeholder10;
    private boolean placeholder11;
    private boolean placeholder12;
    private boolean placeholder13;
    private boolean placeholder14;
    private boolean placeholder15;
    private boolean placeholder16;
    private boolean placeholder17;
    private boolean placeholder18;
    private boolean placeholder19;
    private boolean placeholder20;
    private int placeholder21;
    private int placeholder22;
    private int placeholder23;
    private int placeholder24;
    private int placeholder25;

    public TableFieldStructure() {
    }

    public TableFieldStructure(String attributeName, String attributeType, boolean isPrimaryKey, boolean nullable) {
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.isPrimaryKey = isPrimaryKey;
        this.nullable = nullable;
    }

    public TableFieldStructure(String attributeName, String attributeDesc, String attributeType, boolean isPrimaryKey,
                               boolean nullable, boolean isUnique, boolean isIndex, boolean searchable, String defaultValue,
                               String regexPattern, boolean needWebEditor, String webLabel) {
        this(attributeName, attributeType, isPrimaryKey, nullable);
        this.attributeDesc = attributeDesc;
        this.isUnique = isUnique;
        this.isIndex = isIndex;
        this.searchable = searchable;
        this.defaultValue = defaultValue;
        this.regexPattern = regexPattern;
        this.needWebEditor = needWebEditor;
        this.webLabel = webLabel;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeDesc() {
        return attributeDesc;
    }

    public void setAttributeDesc(String attributeDesc) {
        this.attributeDesc = attributeDesc;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public String getWebLabel() {
        return webLabel;
    }

    public void setWebLabel(String webLabel) {
        this.webLabel = webLabel;
    }

    public boolean isIsPrimaryKey() {
        return isPrimaryKey;
    }

    public void setIsPrimaryKey(boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public boolean isIsUnique() {
        return isUnique;
    }

    public void setIsUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public boolean isIsIndex() {
        return isIndex;
    }

    public void setIsIndex(boolean isIndex) {
        this.isIndex = isIndex;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public boolean isNeedWebEditor() {
        return needWebEditor;
    }

    public void setNeedWebEditor(boolean needWebEditor) {
        this.needWebEditor = needWebEditor;
    }

    public boolean isIsDate() {
        return isDate;
    }

    public void setIsDate(boolean isDate) {
        this.isDate = isDate;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getRegexPattern() {
        return regexPattern;
    }

    public void setRegexPattern(String regexPattern) {
        this.regexPattern = regexPattern;
    }

    public String getPlaceholder1() {
        return placeholder1;
    }

    public void setPlaceholder1(String placeholder1) {
        this.placeholder1 = placeholder1;
    }

    public String getPlaceholder2() {
        return placeholder2;
    }

    public void setPlaceholder2(String placeholder2) {
        this.placeholder2 = placeholder2;
    }

    public String getPlaceholder3() {
        return placeholder3;
    }

    public void setPlaceholder3(String placeholder3) {
        this.placeholder3 = placeholder3;
    }

    public String getPlaceholder4() {
        return placeholder4;
    }

    public void setPlaceholder4(String placeholder4) {
        this.placeholder4 = placeholder4;
    }

    public String getPlaceholder5() {
        return placeholder5;
    }

    public void setPlaceholder5(String placeholder5) {
        this.placeholder5 = placeholder5;
    }

    public String getPlaceholder6() {
        return placeholder6;
    }

    public void setPlaceholder6(String placeholder6) {
        this.placeholder6 = placeholder6;
    }

    public String getPlaceholder7() {
        return placeholder7;
    }

    public void setPlaceholder7(String placeholder7) {
        this.placeholder7 = placeholder7;
    }

    public String getPlaceholder8() {
        return placeholder8;
    }

    public void setPlaceholder8(String placeholder8) {
        this.placeholder8 = placeholder8;
    }

    public String getPlaceholder9() {
        return placeholder9;
    }

    public void setPlaceholder9(String placeholder9) {
        this.placeholder9 = placeholder9;
    }

    public String getPlaceholder10() {
        return placeholder10;
    }

    public void setPlaceholder10(String placeholder10) {
        this.placeholder10 = placeholder10;
    }

    public boolean isPlaceholder11() {
        return placeholder11;
    }

    public void setPlaceholder11(boolean placeholder11) {
        this.placeholder11 = placeholder11;
    }

    public boolean isPlaceholder12() {
        return placeholder12;
    }

    public void setPlaceholder12(boolean placeholder12) {
        this.placeholder12 = placeholder12;
    }

    public boolean isPlaceholder13() {
        return placeholder13;
    }

    public void setPlaceholder13(boolean placeholder13) {
        this.placeholder13 = placeholder13;
    }

    public boolean isPlaceholder14() {
        return placeholder14;
    }

    public void setPlaceholder14(boolean placeholder14) {
        this.placeholder14 = placeholder14;
    }

    public boolean isPlaceholder15() {
        return placeholder15;
    }

    public void setPlaceholder15(boolean placeholder15) {
        this.placeholder15 = placeholder15;
    }

    public boolean isPlaceholder16() {
        return placeholder16;
    }

    public void setPlaceholder16(boolean placeholder16) {
        this.placeholder16 = placeholder16;
    }

    public boolean isPlaceholder17() {
        return placeholder17;
    }

    public void setPlaceholder17(boolean placeholder17) {
        this.placeholder17 = placeholder17;
    }

    public boolean isPlaceholder18() {
        return placeholder18;
    }

    public void setPlaceholder18(boolean placeholder18) {
        this.placeholder18 = placeholder18;
    }

    public boolean isPlaceholder19() {
        return placeholder19;
    }

    public void setPlaceholder19(boolean placeholder19) {
        this.placeholder19 = placeholder19;
    }

    public boolean isPlaceholder20() {
        return placeholder20;
    }

    public void setPlaceholder20(boolean placeholder20) {
        this.placeholder20 = placeholder20;
    }

    public int getPlaceholder21() {
        return placeholder21;
    }

    public void setPlaceholder21(int placeholder21) {
        this.placeholder21 = placeholder21;
    }

    public int getPlaceholder22() {
        return placeholder22;
    }

    public void setPlaceholder22(int placeholder22) {
        this.placeholder22 = placeholder22;
    }

    public int getPlaceholder23() {
        return placeholder23;
    }

    public void setPlaceholder23(int placeholder23) {
        this.placeholder23 = placeholder23;
    }

    public int getPlaceholder24() {
        return placeholder24;
    }

    public void setPlaceholder24(int placeholder24) {
        this.placeholder24 = placeholder24;
    }

    public int getPlaceholder25() {
        return placeholder25;
    }

    public void setPlaceholder25(int placeholder25) {
        this.placeholder25 = placeholder25;
    }
}
