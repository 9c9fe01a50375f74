// Stand-in for the Baidu map SDK's place (com.baidu.mapapi.search.core): one entry of the shipped place list.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
}
