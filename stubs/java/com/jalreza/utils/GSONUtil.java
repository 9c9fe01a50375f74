// Stand-in for the maker's utility library (com.jalreza.utils): the shared Gson instance.
package com.jalreza.utils;

import com.google.gson.Gson;

public class GSONUtil {
    public static final Gson gson = new Gson();
}
