// Stand-in for the Baidu map SDK's place detail answer (com.baidu.mapapi.search.poi); the stand-in search runs no
// detail searches, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
