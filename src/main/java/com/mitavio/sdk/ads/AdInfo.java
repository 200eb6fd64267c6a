/*
 * Immutable record of an ad's name, description, icon image, icon URL and banner image, built only
 * through the nested Builder. Each setter stores one value and returns the builder for chaining.
 * build copies the current values into a new AdInfo, so later setter calls don't change one
 * already built. Values never set stay null.
 */
package com.mitavio.sdk.ads;

import android.graphics.Bitmap;

public final class AdInfo {
    private final String name;
    private final String description;
    /**
     * The decoded icon and iconUrl are independent; either, both or neither may be set.
     */
    private final Bitmap icon;
    private final String iconUrl;
    private final Bitmap banner;

    public Bitmap getBanner() {
        return banner;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Private so that Builder is the only way to create one; Bitmaps are copied by reference, so
     * the builder and result share the same images.
     */
    private  AdInfo(Builder builder) {
        this.name = builder.name;
        this.description = builder.description;
        this.iconUrl = builder.iconUrl;
        this.icon = builder.icon;
        this.banner = builder.banner;

    }


    /**
     * Can be reused to build several AdInfo objects, each a snapshot of the values set at the time
     * build was called.
     */
    public static class Builder {
        private String name;
        private String description;
        private Bitmap icon;
        private String iconUrl;
        private Bitmap banner;


        public Builder setIcon(Bitmap icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public AdInfo build() {
            return new AdInfo(this);
        }

        public Builder  setBanner(Bitmap banner) {
            this.banner = banner;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return  this;
        }

        public Builder  setName(String name) {
            this.name = name;
            return this;
        }
    }
}
