/*
 * Shows a registration-success message. Its OK button returns to `HomeScreenActivity` with a
 * "success" extra, clears the activities above that screen and finishes this one; the back key is
 * consumed, so it does nothing here.
 */
package com.elvofen.tpvisitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LogoutActivity extends Activity implements View.OnClickListener{
	
	Button logOK;
	Typeface face;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.logoutxml);
		
		logOK = (Button)findViewById(R.id.ok);
		
		ClearActivities.clearActivities.add(this);
		
		face = Typeface.createFromAsset(getAssets(),"fonts/Trebuchet MS.ttf");
		TextView te = (TextView) findViewById(R.id.successtext);
		te.setText(Html.fromHtml("<font color=\"#FC5E29\">You have Registered Successfully!</font></small><br><font color=\"#4d4d4e\">Please Contact the Reception for your Pass!</font>"));
		te.setTypeface(face, Typeface.BOLD_ITALIC);
		
		logOK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		Intent home = new Intent(LogoutActivity.this,HomeScreenActivity.class);
		home.putExtra("success", "success");
		// Clears the activities stacked above an existing `HomeScreenActivity` instead of putting
		// another one on top.
		home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) 
	    {	    	
	    	// Returning true consumes the back key, so only the OK button leaves this screen.
	    	return true;		
	    }	    
	    return super.onKeyDown(keyCode, event);
	}
}
