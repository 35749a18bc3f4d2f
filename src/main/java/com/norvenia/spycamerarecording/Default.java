/*
 * Base activity that applies a colour theme read from ConfigurationManager and then places a
 * subclass's layout inside the shared default_layout frame. Subclasses call onCreate(Bundle, int)
 * with their own layout id instead of building their content themselves. onColorClicked saves a
 * tapped colour and relaunches CameraRecorder, so the new theme is applied when that activity is
 * created again.
 */
package com.norvenia.spycamerarecording;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Default extends Activity {

	public int currentColor;
	public ImageView imgAdd, imgDrawer;
	TextView tvTitle;
	ConfigurationManager configurationManager;
	LinearLayout llContainer;

	/**
	 * Default layout for all activity
	 * 
	 * @param savedInstanceState
	 * @param resLayout
	 */
	public void onCreate(Bundle savedInstanceState, int resLayout) {
		super.onCreate(savedInstanceState);
		// The field starts null in every new instance, so Init runs once for each activity object
		// created.
		if (null == configurationManager) {
			ConfigurationManager.Init(this);
			configurationManager = ConfigurationManager.getInstance();
		}
		currentColor = configurationManager.getStyleColor();
		// The theme has to be set before setContentView on the next line, because views inflated
		// earlier keep the old theme.
		setStyle(currentColor);
		setContentView(R.layout.default_layout);

		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		// Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT is set
		// explicitly below.
		View view = LayoutInflater.from(this).inflate(resLayout, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		llContainer.addView(view);
	}

	/**
	 * set the style
	 * 
	 * @param color
	 */
	private void setStyle(int color) {
		// Matches the exact colour int against four resource colours; any other value, including
		// one never saved, falls back to the red theme.
		if (color == getResources().getColor(R.color.red_primary))
			setTheme(R.style.AppTheme_Red);
		else if (color == getResources().getColor(R.color.pink_primary))
			setTheme(R.style.AppTheme_Pink);
		else if (color == getResources().getColor(R.color.indigo_primary))
			setTheme(R.style.AppTheme_Indigo);
		else if (color == getResources().getColor(R.color.teal_primary))
			setTheme(R.style.AppTheme_Teal);
		else
			setTheme(R.style.AppTheme_Red);
	}

	public void onColorClicked(View view) {
		// The view's tag must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
		// it throws IllegalArgumentException.
		int color = Color.parseColor(view.getTag().toString());
		configurationManager.setStyleColor(color);
		Intent i = new Intent(this, CameraRecorder.class);
		// CLEAR_TOP plus finish() drops this themed instance so CameraRecorder is rebuilt with the
		// newly stored colour.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i);
	}
}
