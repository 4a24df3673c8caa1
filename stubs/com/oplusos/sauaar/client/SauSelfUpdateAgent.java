// Stand-in for com.oplusos.sauaar.client.SauSelfUpdateAgent (the phone maker's self-update client; not served): this
// device has no self-update service, so isSupportSau() is false and a check finds no update.
package com.oplusos.sauaar.client;

import android.content.Context;

public class SauSelfUpdateAgent {
    private SauSelfUpdateAgent() {
    }

    public boolean isSupportSau() {
        return false;
    }

    public void sauCheckSelfUpdate() {
    }

    public static class SauSelfUpdateBuilder {
        private String title;
        private int textColor;

        public SauSelfUpdateBuilder(Context context, int themeResId) {
        }

        public SauSelfUpdateBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SauSelfUpdateBuilder setTextColorId(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public SauSelfUpdateAgent build() {
            return new SauSelfUpdateAgent();
        }
    }
}
