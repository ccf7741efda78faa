/*
 * Holds a link, a target string and an enable flag as a plain mutable value object, filled either
 * by the all-argument constructor or by the no-argument constructor followed by setters.
 */
package com.gallavel.jujutsu.wallpaper.config.fanpage;

public class Fanpage {
    private String link;
    private String target;
    private boolean enable;

    public Fanpage() {
    }

    public String getLink() {
        return link;
    }

    public String getTarget() {
        return target;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * Fanpage().setLink(a).setTarget(t).setEnable(true).
     */
    public Fanpage setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public Fanpage setLink(String link) {
        this.link = link;
        return this;
    }

    public Fanpage setTarget(String target) {
        this.target = target;
        return this;
    }

    public Fanpage(String link, String target, boolean enable) {
        this.link = link;
        this.target = target;
        this.enable = enable;
    }
}
