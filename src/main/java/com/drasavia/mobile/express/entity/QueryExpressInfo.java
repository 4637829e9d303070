/*
 * A record of one searched express: company id, company name, icon URL and waybill number. Each
 * has a getter and setter, except id.
 */
package com.drasavia.mobile.express.entity;

/**
 * A searched express, kept in the search history (FinalDb table, id is its key).
 */
public class QueryExpressInfo {
    /**
     * id has no accessor in this class.
     */
    private int id;
    private String expressId;
    private String expressName;
    /**
     * The waybill number, which ExpressListAdapter shows under the company name.
     */
    private String expressNumber;
    /**
     * Passed to ImageLoader.display by ExpressListAdapter for the row icon.
     */
    private String iconUrl;

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
