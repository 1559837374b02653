// Stand-in for the MoPub SDK class com.mopub.nativeads.ViewBinder.
package com.mopub.nativeads;

/**
 * The ids of the views that the renderer fills. The caller inflates the layout and images are not
 * fetched, so only the text view ids are kept.
 */
public class ViewBinder {
    final int titleId;
    final int textId;
    final int callToActionId;

    private ViewBinder(Builder builder) {
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
    }

    public static class Builder {
        private int titleId;
        private int textId;
        private int callToActionId;

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
