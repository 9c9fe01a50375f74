package cn.valririo.util;

import cn.valririo.response.JiaBaseResponse;

import com.google.gson.Gson;

public class GSONUtil {
    public static final Gson gson = new Gson();

    /** Parses the result JSON of an answer into the response class picked for its request. */
    public static <T extends JiaBaseResponse> T getResponseBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
