// Stand-in for com.baidu.mapapi.search.core.SearchResult (Baidu Map search SDK): base of the search
// results, with the error of the search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }
}
