/*
 * Builds table column descriptions on top of TableFieldStructure, either from typed arguments or
 * from a Jackson JsonNode. The JSON constructor copies each known key it finds into the matching
 * superclass setter. Text keys are taken as given, yes/no keys go through one shared parsing rule,
 * and placeholder21 to placeholder25 are read as ints. A key that is absent calls no setter, so a
 * partial JSON object leaves those properties at the superclass defaults.
 * TalteVikUtils.BuildInsertSqlSyntax takes a list of these objects to build insert statements.
 */
package com.taltevik.web.jcloudserver.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.dalvarel.IProtocol.beans.TableFieldStructure;
import com.dalvarel.IProtocol.sql.annotation.UniversalDBColumType;
import com.dalvarel.itool.SystemUtil;

/**
 * Adds no fields of its own; every value lives in TableFieldStructure and is set through its
 * constructors or setters.
 */
public class TalteVikTableFieldStructure extends TableFieldStructure {

    /**
     * Short form for the name, key flag and nullability only; the enum type is stored as its
     * getValue() string, so attributeType must not be null.
     */
    public TalteVikTableFieldStructure(String attributeName, UniversalDBColumType attributeType, boolean isPrimaryKey, boolean nullable) {
        super(attributeName, attributeType.getValue(), isPrimaryKey, nullable);
    }

    /**
     * Full form that hands every column property to the superclass in the same order, with no
     * parsing or defaults applied here.
     */
    public TalteVikTableFieldStructure(String attributeName, String attributeDesc, String attributeType, boolean isPrimaryKey,
                                     boolean nullable, boolean isUnique, boolean isIndex, boolean searchable, String defaultValue,
                                     String regexPattern, boolean webEditor, String wLabel) {
        super(attributeName, attributeDesc, attributeType, isPrimaryKey, nullable, isUnique, isIndex, searchable,
                defaultValue, regexPattern, webEditor, wLabel);
    }

    /**
     * A null node leaves the object with only the defaults from the superclass no-argument
     * constructor; keys not listed below are ignored.
     */
    public TalteVikTableFieldStructure(JsonNode jsonObject) {
        if (jsonObject != null) {
            // Text keys are optional and are not checked for emptiness, so an empty string is
            // stored as given, and a JSON null value passes has() and becomes the text "null"
            // through asText.
            if (jsonObject.has("attributeName")) {
                super.setAttributeName(jsonObject.get("attributeName").asText());
            }
            if (jsonObject.has("attributeDesc")) {
                super.setAttributeDesc(jsonObject.get("attributeDesc").asText());
            }
            if (jsonObject.has("webLabel")) {
                super.setWebLabel(jsonObject.get("webLabel").asText());
            }
            if (jsonObject.has("attributeType")) {
                super.setAttributeType(jsonObject.get("attributeType").asText());
            }

            // Flag rule, repeated for every yes/no key below: text that SystemUtil.isTxtEmpty
            // reports as empty sets false; otherwise the text is trimmed and lower-cased, and only
            // "1", "yes" or "true" set true. Any other value, such as "false", "0" or "no", calls
            // no setter, so the flag keeps the superclass default. Example: " Yes " becomes "yes"
            // and sets true, and a JSON boolean true reads as "true" through asText and also sets
            // true.
            if (jsonObject.has("isPrimaryKey")) {
                String tmp = jsonObject.get("isPrimaryKey").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setIsPrimaryKey(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setIsPrimaryKey(true);
                    }
                }
            }

            // The JSON keys needWebEditor and webLabel differ from the parameter names webEditor
            // and wLabel of the 12-argument constructor.
            if (jsonObject.has("needWebEditor")) {
                String tmp = jsonObject.get("needWebEditor").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setNeedWebEditor(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setNeedWebEditor(true);
                    }
                }
            }

            // Under the flag rule a nullable value of "false" leaves nullability at the superclass
            // default; only empty text forces false.
            if (jsonObject.has("nullable")) {
                String tmp = jsonObject.get("nullable").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setNullable(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setNullable(true);
                    }
                }
            }

            // isUnique, isIndex and searchable follow the same flag rule, so a client can set them
            // to true or, with empty text, to false.
            if (jsonObject.has("isUnique")) {
                String tmp = jsonObject.get("isUnique").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setIsUnique(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setIsUnique(true);
                    }
                }
            }

            if (jsonObject.has("isIndex")) {
                String tmp = jsonObject.get("isIndex").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setIsIndex(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setIsIndex(true);
                    }
                }
            }

            if (jsonObject.has("searchable")) {
                String tmp = jsonObject.get("searchable").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setSearchable(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setSearchable(true);
                    }
                }
            }
            // Neither typed constructor takes an isDate argument, so this JSON constructor is the
            // only path in this class that sets it.
            if (jsonObject.has("isDate")) {
                String tmp = jsonObject.get("isDate").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setIsDate(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setIsDate(true);
                    }
                }
            }

            // defaultValue and regexPattern are copied as raw text; the pattern is not compiled or
            // checked here.
            if (jsonObject.has("defaultValue")) {
                super.setDefaultValue(jsonObject.get("defaultValue").asText());
            }

            if (jsonObject.has("regexPattern")) {
                super.setRegexPattern(jsonObject.get("regexPattern").asText());
            }

            // placeholder1 to placeholder10 are free-text slots copied verbatim, with numbers or
            // booleans turned into their text form by asText, so 5 is stored as "5".
            if (jsonObject.has("placeholder1")) {
                super.setPlaceholder1(jsonObject.get("placeholder1").asText());
            }

            if (jsonObject.has("placeholder2")) {
                super.setPlaceholder2(jsonObject.get("placeholder2").asText());
            }

            if (jsonObject.has("placeholder3")) {
                super.setPlaceholder3(jsonObject.get("placeholder3").asText());
            }

            if (jsonObject.has("placeholder4")) {
                super.setPlaceholder4(jsonObject.get("placeholder4").asText());
            }
            if (jsonObject.has("placeholder5")) {
                super.setPlaceholder5(jsonObject.get("placeholder5").asText());
            }
            if (jsonObject.has("placeholder6")) {
                super.setPlaceholder6(jsonObject.get("placeholder6").asText());
            }

            if (jsonObject.has("placeholder7")) {
                super.setPlaceholder7(jsonObject.get("placeholder7").asText());
            }
            if (jsonObject.has("placeholder8")) {
                super.setPlaceholder8(jsonObject.get("placeholder8").asText());
            }
            if (jsonObject.has("placeholder9")) {
                super.setPlaceholder9(jsonObject.get("placeholder9").asText());
            }
            if (jsonObject.has("placeholder10")) {
                super.setPlaceholder10(jsonObject.get("placeholder10").asText());
            }
            // placeholder11 to placeholder20 are yes/no slots parsed with the same flag rule as
            // isPrimaryKey.
            if (jsonObject.has("placeholder11")) {
                String tmp = jsonObject.get("placeholder11").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder11(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder11(true);
                    }
                }
            }
            if (jsonObject.has("placeholder12")) {
                String tmp = jsonObject.get("placeholder12").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder12(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder12(true);
                    }
                }
            }

            if (jsonObject.has("placeholder13")) {
                String tmp = jsonObject.get("placeholder13").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder13(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder13(true);
                    }
                }
            }
            if (jsonObject.has("placeholder14")) {
                String tmp = jsonObject.get("placeholder14").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder14(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder14(true);
                    }
                }
            }

            if (jsonObject.has("placeholder15")) {
                String tmp = jsonObject.get("placeholder15").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder15(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder15(true);
                    }
                }
            }
            if (jsonObject.has("placeholder16")) {
                String tmp = jsonObject.get("placeholder16").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder16(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder16(true);
                    }
                }
            }
            if (jsonObject.has("placeholder17")) {
                String tmp = jsonObject.get("placeholder17").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder17(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder17(true);
                    }
                }
            }

            if (jsonObject.has("placeholder18")) {
                String tmp = jsonObject.get("placeholder18").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder18(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder18(true);
                    }
                }
            }
            if (jsonObject.has("placeholder19")) {
                String tmp = jsonObject.get("placeholder19").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder19(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder19(true);
                    }
                }
            }
            if (jsonObject.has("placeholder20")) {
                String tmp = jsonObject.get("placeholder20").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder20(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder20(true);
                    }
                }
            }

            // placeholder21 to placeholder25 use asInt, which gives 0 when the value is neither a
            // number nor text that parses as an int, such as "abc", and cuts a decimal such as 3.7
            // down to 3.
            if (jsonObject.has("placeholder21")) {
                super.setPlaceholder21(jsonObject.get("placeholder21").asInt());
            }

            if (jsonObject.has("placeholder22")) {
                super.setPlaceholder22(jsonObject.get("placeholder22").asInt());
            }

            if (jsonObject.has("placeholder23")) {
                super.setPlaceholder23(jsonObject.get("placeholder23").asInt());
            }
            if (jsonObject.has("placeholder24")) {
                super.setPlaceholder24(jsonObject.get("placeholder24").asInt());
            }
            if (jsonObject.has("placeholder25")) {
                super.setPlaceholder25(jsonObject.get("placeholder25").asInt());
            }
        }
    }
}
