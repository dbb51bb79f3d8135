/*
 * Click handler for a color swatch. The ImageView's tag, read as a color string, sets both the
 * graffiti paint color and the background of the selected-color preview.
 */
package com.beldefen.android.picker;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

class ColorClickListener implements View.OnClickListener{

	final CameraFragment camera;
	
	ColorClickListener(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }
	
	@Override
	public void onClick(View view) {
		ImageView colorView = (ImageView) view;
		// Color.parseColor throws IllegalArgumentException if the tag's string form is not a color
		// it can parse.
		camera.graffitiView.setPaintColor(Color.parseColor(String.valueOf(colorView.getTag())));
		camera.selectedColorView.setBackgroundColor(Color.parseColor(String.valueOf(colorView.getTag())));
	}
	
}
