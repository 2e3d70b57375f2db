package com.taltevik.web.jcloudserver.utils;

import java.util.HashMap;

/**
 * 接口返回的数据：code 和 msg，加上 put 进来的内容
 */
public class R extends HashMap<String, Object> {

    public static R ok() {
        return new R().put("code", 0).put("msg", "success");
    }

    /**
     * bare 为 true 时只保存 put 进来的内容，没有 code 和 msg
     */
    public static R ok(boolean bare) {
        return bare ? new R() : ok();
    }

    public static R error() {
        return error(500, "unknown error");
    }

    public static R error(String msg) {
        return error(500, msg);
    }

    public static R error(int code, String msg) {
        return new R().put("code", code).put("msg", msg);
    }

    @Override
    public R put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
