/*
 * Makes the video view take exactly the sizes in its measure specs, ignoring the video's own
 * dimensions and the spec modes, so the picture stretches to fill its box.
 */
package com.norvador.amarbangla.utill;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that takes the whole size it is measured with instead of keeping the video's aspect.
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
