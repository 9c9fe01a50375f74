// Stand-in for the image picker's settings (com.jaiky.imagespickers), made with ImageConfig.Builder.
package com.jaiky.imagespickers;

public class ImageConfig {
    final ImageLoader loader;
    int steepToolBarColor;
    int titleBgColor;
    int titleSubmitTextColor;
    int titleTextColor;
    boolean multiSelect = true;
    int aspectX, aspectY, outputX, outputY;
    String filePath;
    boolean showCamera;
    int requestCode;

    private ImageConfig(ImageLoader loader) {
        this.loader = loader;
    }

    public static class Builder {
        private final ImageConfig config;

        public Builder(ImageLoader loader) {
            config = new ImageConfig(loader);
        }

        /** Status bar colour. */
        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder singleSelect() {
            config.multiSelect = false;
            return this;
        }

        /** The single chosen image is cut to aspectX:aspectY around its centre and scaled to outputX x outputY. */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        /** Folder for camera shots and cropped images; its images are listed too. */
        public Builder filePath(String path) {
            config.filePath = path;
            return this;
        }

        public Builder showCamera() {
            config.showCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
