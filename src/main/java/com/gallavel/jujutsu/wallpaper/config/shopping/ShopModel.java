/*
 * Holds a data-file URL, a target string and two flags, enable and showPrice, as a mutable object
 * built either all at once or through setters that each return this for chaining.
 */
package com.gallavel.jujutsu.wallpaper.config.shopping;

public class ShopModel {
    private String dataFileUrl;
    private String target;
    private boolean enable;
    private boolean showPrice;

    /**
     * Leaves both flags false and both strings null until they are set.
     */
    public ShopModel() {
    }

    public String getDataFileUrl() {
        return dataFileUrl;
    }

    public String getTarget() {
        return target;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public ShopModel setDataFileUrl(String dataFileUrl) {
        this.dataFileUrl = dataFileUrl;
        return this;
    }

    public ShopModel setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public ShopModel setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
        return this;
    }

    public ShopModel setTarget(String target) {
        this.target = target;
        return this;
    }

    /**
     * The two booleans sit side by side, so passing enable and showPrice in the wrong order still
     * compiles.
     */
    public ShopModel(String dataFileUrl, String target, boolean enable, boolean showPrice) {
        this.dataFileUrl = dataFileUrl;
        this.target = target;
        this.enable = enable;
        this.showPrice = showPrice;
    }
}
