/*
 * Holds an enable flag, a title, a message and a redirect URL. Its only constructor takes all four
 * values, so every instance starts fully set, and the chained setters can replace any of them
 * afterwards.
 */
package com.gallavel.jujutsu.wallpaper.config.redirect;

public class RedirectModel {
    private boolean enable;
    private String title;
    private String message;
    private String redirectUrl;

    public RedirectModel(boolean enable, String title, String message, String redirectUrl) {
        this.enable = enable;
        this.title = title;
        this.message = message;
        this.redirectUrl = redirectUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Returns this so updates chain, e.g. model.setEnable(false).setTitle(t).
     */
    public RedirectModel setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public RedirectModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public RedirectModel setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public RedirectModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
