/*
 * Holds what a share shows: title, text, an image by URL or by drawable resource, and the link to
 * open. Builder fills one ShareConfig through chained setters, and build returns that same
 * instance, so setter calls made after build still change the config already handed out.
 */
package com.drasavia.mobile.utils.social;

/**
 * What to share: title, text, image and link.
 */
public class ShareConfig {
    public String title;
    public String content;
    public String imgURL;
    /**
     * A drawable resource id; 0 when never set.
     */
    public int imgIcon;
    public String targetURL;

    public static class Builder {
        private final ShareConfig config = new ShareConfig();

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setContent(String content) {
            config.content = content;
            return this;
        }

        public Builder setImgURL(String imgURL) {
            config.imgURL = imgURL;
            return this;
        }

        public Builder setImgIcon(int imgIcon) {
            config.imgIcon = imgIcon;
            return this;
        }

        public Builder setTargetURL(String targetURL) {
            config.targetURL = targetURL;
            return this;
        }

        public ShareConfig build() {
            return config;
        }
    }
}
