/*
 * Shows a login form for a user name, a password and a server base address, checks the fields,
 * then calls a SOAP `userlogin` service on a background task and opens the home screen when the
 * service accepts the user. `onCreate` fills the address field from the saved "URL_LINK"
 * preference with the service path removed. `onClick` checks the three fields in order, trims one
 * trailing slash, builds the static `URL` from the base plus `nexturl`, and starts `LoginProcess`
 * only when a connection is reported. `LoginProcess` saves that URL back to preferences, sends
 * `id` and `pwd`, and reduces the outcome to a status string in `msg_status` with detail in `val`.
 * `onPostExecute` maps that status to an alert, or parses `val` as nested JSON and, on flag "S",
 * stores the user name and "LocationId" before starting `HomeScreenActivity`.
 */
package com.elvofen.tpvisitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LoginScreenActivity extends Activity implements View.OnClickListener
{
	EditText username,password,lnk;
	Button Login,Reset;
	/**
	 * Sent as the SOAPAction header of the request, while `METHOD_NAME1` names the body element;
	 * the two must describe the same web method.
	 */
	private static String SOAP_ACTION1 = "http://tempuri.org/userlogin";
	/**
	 * `NAMESPACE` is assigned in `onCreate` and `URL` in `onClick`; both are static, so
	 * `doInBackground` reads whatever the most recent assignment left, and `URL` must be set
	 * before a `LoginProcess` runs.
	 */
	private static String NAMESPACE;
	private static String URL;
	private static String METHOD_NAME1 = "userlogin";
	String user,pwd, link, nexturl;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;	
	Typeface face;
	TextView loginhead;
	LoginStore ls;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.login_view);
		ClearActivities.clearActivities.add(this);
		
		ls=LoginStore.getinstance();
		loginhead = (TextView)findViewById(R.id.loginhead);
		face = Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf");
		loginhead.setTypeface(face,Typeface.BOLD);
		URLDetails url = new URLDetails();
		NAMESPACE = url.getNameSpace();
		System.out.println("NAMESPACE="+NAMESPACE);
		
		cd = new ConnectionDetector(getApplicationContext());
		
		username=(EditText) findViewById(R.id.user);
		password=(EditText) findViewById(R.id.pwd);		
		lnk=(EditText) findViewById(R.id.link);
		Login=(Button) findViewById(R.id.login);
		Reset=(Button) findViewById(R.id.reset);
		
		Login.setTypeface(face);
		Reset.setTypeface(face);	
		username.setTypeface(face);
		password.setTypeface(face);		
		lnk.setTypeface(face);
		
		Login.setOnClickListener(this);
		Reset.setOnClickListener(this);
		// Service path appended to the typed base address; it must equal the literal stripped
		// below, or the restored address would keep the path.
		nexturl = "/inc/ws/wsexternal.asmx";
		
	    // restore the last used server link from the "URL_LINK" shared preference
		String url_l = PreferenceManager.getDefaultSharedPreferences(this).getString("URL_LINK", "");
		if(!url_l.equalsIgnoreCase("")){
			System.out.println("shared preference url=="+url_l);
			// `replace` removes every occurrence of the path, not only a trailing one; a saved
			// "X/inc/ws/wsexternal.asmx" restores as "X".
			String del = url_l.replace("/inc/ws/wsexternal.asmx", "");
			lnk.setText(del);
			System.out.println("Link found");
		}else{
			
			lnk.setText("");
		}
	}

	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.login:
				// All three inputs are trimmed, so leading or trailing spaces are never sent, even
				// inside the password.
				user=username.getText().toString().trim();
				pwd=password.getText().toString().trim();
				link=lnk.getText().toString().trim();
				System.out.println("LOGIN="+user);
				// The checks run in order and stop at the first empty field, so only one message
				// is shown per tap.
				if (user.equals(""))
				{				
					AlertDialog alertDialog = new AlertDialog.Builder(LoginScreenActivity.this).create();
					alertDialog.setMessage("User Name Cannot be empty");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});				
					alertDialog.show();
				}
				else{
					
					if (pwd.equals(""))
					{				
						AlertDialog alertDialog = new AlertDialog.Builder(LoginScreenActivity.this).create();
						alertDialog.setMessage("Password Cannot be empty");
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which)
							{
							}
						});				
						alertDialog.show();
					}else{
						
						if (link.equals(""))
						{				
							AlertDialog alertDialog = new AlertDialog.Builder(LoginScreenActivity.this).create();
							alertDialog.setMessage("URL Cannot be empty");
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog, int which)
								{
								}
							});				
							alertDialog.show();
						} else {
							
							// `link` has at least one character here, so `length()-1` is a valid
							// index; only one slash is removed, so "X/" becomes "X" but "X//"
							// becomes "X/".
							String test_slash = link.substring(link.length()-1);
							if (test_slash.trim().equals("/")){
								
								link = link.substring(0,link.length()-1);
								System.out.println("Link value = "+link);
							} else {
								
								System.out.println("link is well "+link);
							}
						
							// For a base "X" this gives "X/inc/ws/wsexternal.asmx", the value
							// `doInBackground` saves and calls.
							URL = link+nexturl;
							// Order matters: `doInBackground` reads the user as `params[0]` and
							// the password as `params[1]`.
							String[] st=new String[]{user,pwd};
							// Without a reported connection no task starts and `URL` is not saved,
							// though it has already been reassigned.
							isInternetPresent = cd.isConnectingToInternet();
							if (isInternetPresent)
							{		
								LoginProcess object = new LoginProcess();
								object.execute(st);							
							}
							else
							{
								AlertDialog alertDialog = new AlertDialog.Builder(LoginScreenActivity.this).create();
								alertDialog.setMessage("Sorry, we couldn't connect to server, please check your Network");
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog, int which)
									{
									}
								});
								alertDialog.show();
							}
						}
					}
				}
			break;	
			// Reset clears only the user name and password; the server address stays.
			case R.id.reset:
				username.setText("");
				password.setText("");
				username.requestFocus();
			break;
		}
	}

	/**
	 * Runs the SOAP call off the UI thread and hands back one status string; the detail travels
	 * separately in the `val` field, which `onPostExecute` reads.
	 */
	public class LoginProcess extends AsyncTask<String,Void,String>
	{
		ProgressDialog dialog;
		/**
		 * `msg_status` ends as "Success", "Fault", "Unknownhost", "Invalid URL", "SocketException"
		 * or "Timeout"; `val` holds the response text, the fault string or the exception message.
		 */
		String val=null,msg_status;
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = new ProgressDialog(LoginScreenActivity.this);
			dialog.setMessage("Authenticating...");			
			dialog.show();
			// The dialog cannot be dismissed by the user; `onPostExecute` dismisses it for every
			// outcome.
			dialog.setCancelable(false);	
		}
		
		protected String doInBackground(String... params) 
		{
		try
		{	
			// The address is saved before the call, so it is remembered even when the login or the
			// connection fails.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginScreenActivity.this);
		    SharedPreferences.Editor editor = prefs.edit();
		    editor.putString("URL_LINK",URL);
		    editor.commit();
			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME1); 	
			soapObject.addProperty("id", params[0]);
			soapObject.addProperty("pwd", params[1]);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        soapEnvelope.setOutputSoapObject(soapObject) ;
	        // Makes ksoap2 format the request the way ASP.NET web services expect.
	        soapEnvelope.dotNet=true;
			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			httpTransport.call(SOAP_ACTION1,soapEnvelope); 
			// A SOAP fault ends the task early with status "Fault", and its fault string is later
			// shown as the alert text.
			if (soapEnvelope.bodyIn instanceof SoapFault)
			{
                   String str=((SoapFault) soapEnvelope.bodyIn).faultstring;  
                   Log.i("", str);
                   val=str;
                   msg_status	= "Fault";
                   return msg_status;
            }
			else
			{
                  SoapObject res=(SoapObject)soapEnvelope.bodyIn;
                  Log.d("WS", String.valueOf(res));
			}
			// "Success" means only that a response arrived; whether the login was accepted is
			// decided later from the ResultFlag inside this text.
			val = ((SoapObject)soapEnvelope.bodyIn).getProperty(0).toString();
			msg_status	= "Success";
			System.out.println("returnresult = "+val);
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
			val=e.getMessage();
			System.out.println("Unknowhost");
			msg_status	= "Unknownhost";
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
			System.out.println("MalformedURLException");
			val=e.getMessage();
			msg_status	= "Invalid URL";
		 }
		 catch (SocketException e)
		 {
			e.printStackTrace();
			val=e.getMessage();
			System.out.println("SocketException");
			msg_status	= "SocketException";
		 }
		 catch (SocketTimeoutException e)
		 {
			 e.printStackTrace();
			 System.out.println("SocketTimeoutException ="+e);
			 msg_status	= "Timeout";
			 val=e.getMessage();
		 }		
		 catch (IOException e) {
			 System.out.println("IOException");
			e.printStackTrace();
			val=e.getMessage();
			msg_status	= "Timeout";
		 } 		
		 catch (XmlPullParserException e) {
			
			e.printStackTrace();
			val=e.getMessage();
			msg_status	= "Timeout";
		 }  
		 catch(Exception e)
		 {
			 System.out.println("Exception");
			 e.printStackTrace();
			 val=e.getMessage();
			 msg_status	= "Timeout";
		 }
		 return msg_status;
		}
		
		public void onPostExecute(String result) 
		{
			
			dialog.dismiss();
			System.out.println("returnresult = "+result);
			try 
			{
				
				if (result.equals("Timeout"))
				{	
						AlertDialog.Builder altDialog=new  AlertDialog.Builder(LoginScreenActivity.this);					
						altDialog.setMessage("Couldn't connect to the server, please check your internet connection");
						altDialog.setCancelable(false);
						altDialog.setNegativeButton("OK",new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
							}
						});					
						altDialog.show();
				}
			    else if (result.equals("SocketException"))
				{	
						AlertDialog.Builder altDialog=new  AlertDialog.Builder(LoginScreenActivity.this);					
						altDialog.setMessage("Couldn't connect to the server, please check your internet connection");
						altDialog.setCancelable(false);
						altDialog.setNegativeButton("OK",new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
							}
						});					
						altDialog.show();
				}
				else if (result.equals("Invalid URL"))
				{	
						AlertDialog.Builder altDialog=new  AlertDialog.Builder(LoginScreenActivity.this);					
						altDialog.setMessage("Unable to connect the Server. Please check the URL or network settings!");
						altDialog.setCancelable(false);
						altDialog.setNegativeButton("OK",new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
							}
						});					
						altDialog.show();
				}
				else if (result.equals("Unknownhost") || result.equals("Fault"))
				{	
						AlertDialog.Builder altDialog=new  AlertDialog.Builder(LoginScreenActivity.this);					
						altDialog.setMessage(val);
						altDialog.setCancelable(false);
						altDialog.setNegativeButton("OK",new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
							}
						});					
						altDialog.show();
				}
				else
				{
					// The JSON keys include the surrounding spaces and must match the response
					// exactly. The expected shape is an outer object whose " Header " holds JSON
					// text with " ResultFlag ", " Body " and "LocationID"; " Body " holds JSON
					// text with " ErrorStg ". Any missing key or bad text throws `JSONException`.
					String staticval = " Header ";					    
				    JSONObject jobj = new JSONObject(val);			      
				    String header =jobj.getString(staticval);	    					
				    JSONObject jobj1 = new JSONObject(header);
				    String Resultflag  =jobj1.getString(" ResultFlag ");
				    String body =jobj1.getString(" Body ");
				    JSONObject jobj2=new JSONObject(body);
					// " ErrorStg " is read before the flag is checked, so a response without it
					// ends in the JSON error alert even when the flag is "S".
					String Errorstatus =jobj2.getString(" ErrorStg ");
					
					if(Resultflag.equals("S"))							
					{
						Log.i("Status","value:"+Resultflag);
						System.out.println("LOGIN NAME="+user);
						// Kept in the `LoginStore` singleton so later screens can read the
						// logged-in name.
						ls.setLoginname(user); // setting username in application
						
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginScreenActivity.this);
					    SharedPreferences.Editor editor = prefs.edit();
					    Log.i("LoginScreen","LocationID "+jobj1.getString("LocationID"));
					    // The value of the header's "LocationID" key is stored under "LocationId",
					    // a different spelling, which readers of this preference must use.
					    editor.putString("LocationId",jobj1.getString("LocationID"));
					    editor.commit();
					    
						Intent home=new Intent(LoginScreenActivity.this, HomeScreenActivity.class);					
						// The login screen is not finished, so Back from the home screen returns
						// here.
						startActivity(home);						
					}						    
				    else if(Resultflag.equals("F"))
				    {
				    	Log.i("Status","value:"+Resultflag);
						AlertDialog.Builder altDialog=new  AlertDialog.Builder(LoginScreenActivity.this);					
						altDialog.setMessage(Errorstatus);
						altDialog.setCancelable(false);
						altDialog.setNegativeButton("OK",new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
							}
						});					
						altDialog.show();
				    }					
				 }
			 }
				
             catch (JSONException e)
			 {
				 AlertDialog.Builder altDialog=new  AlertDialog.Builder(LoginScreenActivity.this);					
				 altDialog.setMessage("Internal JSON Error Occured");
				 altDialog.setCancelable(false);
				 altDialog.setNegativeButton("OK",new DialogInterface.OnClickListener()
				 {
					public void onClick(DialogInterface dialog, int which) {
					}
				 });					
				 altDialog.show();
				e.printStackTrace();
			 }
	     }
	 }
}
