// Stand-in for Firebase App Indexing's Indexable (com.google.firebase:firebase-appindexing is not served).
package com.google.firebase.appindexing;

/** A piece of content for the on-device index: its name, url, image and description. */
public interface Indexable {

    String getName();

    String getUrl();

    final class Builder {
        private String name;
        private String url;
        private String image;
        private String description;

        public Builder setName(String name) { this.name = name; return this; }

        public Builder setUrl(String url) { this.url = url; return this; }

        public Builder setImage(String image) { this.image = image; return this; }

        public Builder setDescription(String description) { this.description = description; return this; }

        public Indexable build() {
            final String n = name, u = url;
            return new Indexable() {
                @Override public String getName() { return n; }
                @Override public String getUrl() { return u; }
            };
        }
    }
}
