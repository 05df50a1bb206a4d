// Stand-in for Firebase App Indexing's Action (firebase-appindexing is not served).
package com.google.firebase.appindexing;

/** A user action on a piece of content (viewed, added, commented, liked). */
public interface Action {

    String getType();

    String getUrl();

    final class Builder {
        public static final String ADD_ACTION = "AddAction";
        public static final String COMMENT_ACTION = "CommentAction";
        public static final String LIKE_ACTION = "LikeAction";
        public static final String VIEW_ACTION = "ViewAction";

        private final String type;
        private String url;

        public Builder(String type) { this.type = type; }

        /**
         * This stub keeps only the url and drops the name and web url.
         */
        public Builder setObject(String name, String url, String webUrl) { this.url = url; return this; }

        /**
         * This stub ignores the metadata, while the library attaches it to the action.
         */
        public Builder setMetadata(Metadata.Builder metadata) { return this; }

        public Action build() {
            final String t = type, u = url;
            return new Action() {
                @Override public String getType() { return t; }
                @Override public String getUrl() { return u; }
            };
        }
    }

    interface Metadata {
        final class Builder {
            private boolean upload = true;

            public Builder setUpload(boolean upload) { this.upload = upload; return this; }
        }
    }
}
