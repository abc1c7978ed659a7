// Stand-in for ImagePicker's CropImageView: only its crop-box shape.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE }
}
