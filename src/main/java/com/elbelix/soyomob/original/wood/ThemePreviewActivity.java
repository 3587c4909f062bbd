/*
 * Shows one theme preview image full screen, taken from a fixed two-entry drawable array by the
 * integer extra "index".
 */
package com.elbelix.soyomob.original.wood;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one theme preview full screen; the extra "index" picks which.
 */
public class ThemePreviewActivity extends Activity {

	private final int[] PREVIEWS = new int[] {R.drawable.theme_preview1, R.drawable.theme_preview2};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_preview);
		ImageView image = (ImageView) findViewById(R.id.image);
		// A missing extra reads as 0, the first preview, and 1 selects the second; no other index
		// has an entry in the array.
		image.setImageResource(PREVIEWS[getIntent().getIntExtra("index", 0)]);
	}
}
