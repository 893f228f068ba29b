// Stand-in for TakePhoto 4.x (com.jph.takephoto) model.CropOptions: how a picked image is to be cropped.
package com.jph.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {

    private boolean withOwnCrop;

    private CropOptions() {
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
