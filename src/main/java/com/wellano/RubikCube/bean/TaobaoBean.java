/*
 * A plain holder that the caller fills in before the request; appId and token can only be written
 * here, while the other fields can be read back.
 */
package com.wellano.RubikCube.bean;

/**
 * Parameters of a shop list request (RequestGetTaobaoList): a keyword or a material id, and the
 * page (1-based index and size).
 */
public class TaobaoBean {
    private String appId;
    private String keyword;
    private String materialId;
    private String token;
    /**
     * Left at 0 unless set, which is below the first page index.
     */
    private int page_index;
    /**
     * Rows per page; also 0 until set.
     */
    private int page_size;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
