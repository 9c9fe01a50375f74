// Stand-in for the Baidu map SDK's indoor place answer (com.baidu.mapapi.search.poi); the stand-in search runs no
// indoor searches, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
