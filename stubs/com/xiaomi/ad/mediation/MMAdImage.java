// Stands in for the ad network SDK's image record of a feed ad.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
