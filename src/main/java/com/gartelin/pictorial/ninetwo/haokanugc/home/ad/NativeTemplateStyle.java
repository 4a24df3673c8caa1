package com.gartelin.pictorial.ninetwo.haokanugc.home.ad;

/**
 * Look of a native ad template. Callers only build the default style, which leaves the
 * template's own colours and text sizes in place.
 */
public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
