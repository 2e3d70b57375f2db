package com.taltevik.web.jcloudserver.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.dalvarel.IProtocol.beans.TableFieldStructure;
import com.dalvarel.IProtocol.sql.annotation.UniversalDBColumType;
import com.dalvarel.itool.SystemUtil;

public class TalteVikTableFieldStructure extends TableFieldStructure {

    public TalteVikTableFieldStructure(String attributeName, UniversalDBColumType attributeType, boolean isPrimaryKey, boolean nullable) {
        super(attributeName, attributeType.getValue(), isPrimaryKey, nullable);
    }

    public TalteVikTableFieldStructure(String attributeName, String attributeDesc, String attributeType, boolean isPrimaryKey,
                                     boolean nullable, boolean isUnique, boolean isIndex, boolean searchable, String defaultValue,
                                     String regexPattern, boolean webEditor, String wLabel) {
        super(attributeName, attributeDesc, attributeType, isPrimaryKey, nullable, isUnique, isIndex, searchable,
                defaultValue, regexPattern, webEditor, wLabel);
    }

    public TalteVikTableFieldStructure(JsonNode JSONObject) {
        if (JSONObject != null) {
            if (JSONObject.has("attributeName")) {
                super.setAttributeName(JSONObject.get("attributeName").asText());
            }
            if (JSONObject.has("attributeDesc")) {
                super.setAttributeDesc(JSONObject.get("attributeDesc").asText());
            }
            if (JSONObject.has("webLabel")) {
                super.setWebLabel(JSONObject.get("webLabel").asText());
            }
            if (JSONObject.has("attributeType")) {
                super.setAttributeType(JSONObject.get("attributeType").asText());
            }

            if (JSONObject.has("isPrimaryKey")) {
                String tmp = JSONObject.get("isPrimaryKey").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setIsPrimaryKey(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setIsPrimaryKey(true);
                    }
                }
            }

            if (JSONObject.has("needWebEditor")) {
                String tmp = JSONObject.get("needWebEditor").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setNeedWebEditor(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setNeedWebEditor(true);
                    }
                }
            }

            if (JSONObject.has("nullable")) {
                String tmp = JSONObject.get("nullable").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setNullable(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setNullable(true);
                    }
                }
            }

            if (JSONObject.has("isUnique")) {
                String tmp = JSONObject.get("isUnique").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setIsUnique(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setIsUnique(true);
                    }
                }
            }

            if (JSONObject.has("isIndex")) {
                String tmp = JSONObject.get("isIndex").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setIsIndex(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setIsIndex(true);
                    }
                }
            }

            if (JSONObject.has("searchable")) {
                String tmp = JSONObject.get("searchable").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setSearchable(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setSearchable(true);
                    }
                }
            }
            if (JSONObject.has("isDate")) {
                String tmp = JSONObject.get("isDate").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setIsDate(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setIsDate(true);
                    }
                }
            }

            if (JSONObject.has("defaultValue")) {
                super.setDefaultValue(JSONObject.get("defaultValue").asText());
            }

            if (JSONObject.has("regexPattern")) {
                super.setRegexPattern(JSONObject.get("regexPattern").asText());
            }

            if (JSONObject.has("placeholder1")) {
                super.setPlaceholder1(JSONObject.get("placeholder1").asText());
            }

            if (JSONObject.has("placeholder2")) {
                super.setPlaceholder2(JSONObject.get("placeholder2").asText());
            }

            if (JSONObject.has("placeholder3")) {
                super.setPlaceholder3(JSONObject.get("placeholder3").asText());
            }

            if (JSONObject.has("placeholder4")) {
                super.setPlaceholder4(JSONObject.get("placeholder4").asText());
            }
            if (JSONObject.has("placeholder5")) {
                super.setPlaceholder5(JSONObject.get("placeholder5").asText());
            }
            if (JSONObject.has("placeholder6")) {
                super.setPlaceholder6(JSONObject.get("placeholder6").asText());
            }

            if (JSONObject.has("placeholder7")) {
                super.setPlaceholder7(JSONObject.get("placeholder7").asText());
            }
            if (JSONObject.has("placeholder8")) {
                super.setPlaceholder8(JSONObject.get("placeholder8").asText());
            }
            if (JSONObject.has("placeholder9")) {
                super.setPlaceholder9(JSONObject.get("placeholder9").asText());
            }
            if (JSONObject.has("placeholder10")) {
                super.setPlaceholder10(JSONObject.get("placeholder10").asText());
            }
            if (JSONObject.has("placeholder11")) {
                String tmp = JSONObject.get("placeholder11").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder11(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder11(true);
                    }
                }
            }
            if (JSONObject.has("placeholder12")) {
                String tmp = JSONObject.get("placeholder12").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder12(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder12(true);
                    }
                }
            }

            if (JSONObject.has("placeholder13")) {
                String tmp = JSONObject.get("placeholder13").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder13(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder13(true);
                    }
                }
            }
            if (JSONObject.has("placeholder14")) {
                String tmp = JSONObject.get("placeholder14").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder14(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder14(true);
                    }
                }
            }

            if (JSONObject.has("placeholder15")) {
                String tmp = JSONObject.get("placeholder15").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder15(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder15(true);
                    }
                }
            }
            if (JSONObject.has("placeholder16")) {
                String tmp = JSONObject.get("placeholder16").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder16(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder16(true);
                    }
                }
            }
            if (JSONObject.has("placeholder17")) {
                String tmp = JSONObject.get("placeholder17").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder17(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder17(true);
                    }
                }
            }

            if (JSONObject.has("placeholder18")) {
                String tmp = JSONObject.get("placeholder18").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder18(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder18(true);
                    }
                }
            }
            if (JSONObject.has("placeholder19")) {
                String tmp = JSONObject.get("placeholder19").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder19(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder19(true);
                    }
                }
            }
            if (JSONObject.has("placeholder20")) {
                String tmp = JSONObject.get("placeholder20").asText();
                if (SystemUtil.isTxtEmpty(tmp)) {
                    super.setPlaceholder20(false);
                } else {
                    tmp = tmp.trim().toLowerCase();
                    if ("1".equals(tmp) || "yes".equals(tmp) || "true".equals(tmp)) {
                        super.setPlaceholder20(true);
                    }
                }
            }

            if (JSONObject.has("placeholder21")) {
                super.setPlaceholder21(JSONObject.get("placeholder21").asInt());
            }

            if (JSONObject.has("placeholder22")) {
                super.setPlaceholder22(JSONObject.get("placeholder22").asInt());
            }

            if (JSONObject.has("placeholder23")) {
                super.setPlaceholder23(JSONObject.get("placeholder23").asInt());
            }
            if (JSONObject.has("placeholder24")) {
                super.setPlaceholder24(JSONObject.get("placeholder24").asInt());
            }
            if (JSONObject.has("placeholder25")) {
                super.setPlaceholder25(JSONObject.get("placeholder25").asInt());
            }
        }
    }
}
