/*
 * Displays the sales report profile layout, with no logic of its own beyond a back arrow that
 * calls finish() to return.
 */
package com.elnolor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class Profile_SaleReportsActivity extends Activity {
	ImageView img_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_salereport);
		img_back	 = (ImageView) findViewById(R.id.backbutton);
		img_back.setOnClickListener(v -> finish());
	}

}
