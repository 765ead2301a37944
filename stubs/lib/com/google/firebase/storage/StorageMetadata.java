// Stand-in for firebase-storage's com.google.firebase.storage.StorageMetadata: the content type of an
// upload.
package com.google.firebase.storage;

public class StorageMetadata {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    /**
     * Content type only; Firebase's Builder also sets other fields.
     */
    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder setContentType(String contentType) {
            metadata.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return metadata;
        }
    }
}
