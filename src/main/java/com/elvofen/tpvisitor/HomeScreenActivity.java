/*
 * Shows a screen of buttons built from a list fetched over SOAP, one per ID/name entry, and opens
 * NewVisitorInfoActivity for the tapped entry. onCreate takes the namespace from URLDetails and
 * the endpoint from the "URL_LINK" default shared preference, checks connectivity, and only then
 * starts SubRegisterSpinnerProcess. That task makes the call off the UI thread, returns a status
 * keyword and leaves the payload or error text in its field val. onPostExecute branches on the
 * keyword to show an alert, a toast or the buttons, and pressing back offers a logout that returns
 * to LoginScreenActivity.
 */
package com.elvofen.tpvisitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HomeScreenActivity extends Activity {

	private static String NAMESPACE;
	/**
	 * Set only from the "URL_LINK" preference; being static, an empty preference leaves the value
	 * from an earlier instance of this activity, or null if none set it.
	 */
	private static String URL;
	private static String SOAP_ACTION2 = "http://tempuri.org/getvisitorsubregisterlist";
	private static String METHOD_NAME2 = "getvisitorsubregisterlist";
	TextView subregLabel;
	Button btn,btn1;
	String subregid,subregname;
	Boolean isInternetPresent = false;
    ConnectionDetector cd;
    Typeface face;
    LoginStore ls;
    /**
     * Parallel arrays: subID[i] is the ID text for the label subname[i]; both are rebuilt from
     * stringArrayList and stringArrayList1 while the response is parsed.
     */
    String[] subID;
    String[] subname;
	String[] selectOption = { "-SELECT-" };
	  ArrayList<String> stringArrayListE = new ArrayList<String>();
	  ArrayList<String> stringArrayList = new ArrayList<String>();
		 ArrayList<String> stringArrayList1 = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_view);
		subregLabel = (TextView)findViewById(R.id.subregText);
		  face = Typeface.createFromAsset(this.getAssets(), "fonts/Trebuchet MS.ttf");
		  subregLabel.setTypeface(face,Typeface.BOLD);
		  
		  ls = LoginStore.getinstance();
		  System.out.println("vadd+===== "+ls.getLoginname());
		  if (BuildConfig.DEBUG) {
			    Log.i("Login","Login value : "+ls.getLoginname());
			}
		  
		  // The null check keeps equals from failing when the activity was started without the
		  // "success" extra.
		  if(getIntent().getStringExtra("success")!=null)
		  {
			  if(getIntent().getStringExtra("success").equals("success"))
			  {
			  // With "success" passed, every activity registered in the shared ClearActivities
			  // vector is finished.
			  for(int i=0;i<ClearActivities.clearActivities.size();i++)
				{
					ClearActivities.clearActivities.elementAt(i).finish();
	
				}
			  }
		  }
		 URLDetails url = new URLDetails();
		 NAMESPACE = url.getNameSpace();
			// An empty string is the default for a missing key, so URL changes only when a link
			// has been saved.
			SharedPreferences sPref=PreferenceManager.getDefaultSharedPreferences(this);
			String link = sPref.getString("URL_LINK", "");
			if(!link.equalsIgnoreCase(""))
			{
				URL = link;
				System.out.println("Link"+link);
			}
		 System.out.println("URL="+URL);
		 System.out.println("NAMESPACE="+NAMESPACE);
		 cd = new ConnectionDetector(getApplicationContext());
		 isInternetPresent = cd.isConnectingToInternet();
		 if(isInternetPresent)
		 {
		 new SubRegisterSpinnerProcess().execute();
		 }
		 else
		 {
				// The OK button does nothing, so the screen stays without buttons until the
				// activity is created again.
				AlertDialog.Builder altDialog = new AlertDialog.Builder(
						HomeScreenActivity.this);
				altDialog.setMessage("Sorry, we couldn't connect to server, please check your internet connection");
				altDialog.setCancelable(false);
				altDialog.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {

							}
						});
				altDialog.show(); 
		 }
	}
	
	/**
	 * Runs the list call in the background; its String result is one of "Success", "Fault",
	 * "Unknownhost", "Invalid URL", "SocketException" or "Timeout", while val holds the JSON text
	 * or the error message for onPostExecute.
	 */
	public class SubRegisterSpinnerProcess extends
	AsyncTask<String, Void, String> {
		String checks, msg_status;
		String val = null;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable so the user waits for the reply; onPostExecute dismisses it before
			// anything else.
			dialog = new ProgressDialog(
					HomeScreenActivity.this);
			dialog.setMessage("Please wait...");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... Params) {
			try {
				
				// The request carries no properties, so the service is called without parameters.
				SoapObject allRequest = new SoapObject(NAMESPACE,
						METHOD_NAME2);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(allRequest);
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL);
				androidHttpTransport.call(SOAP_ACTION2,
						envelope);
				// A SOAP fault ends the task early with its faultstring in val and status "Fault".
				if (envelope.bodyIn instanceof SoapFault) {
					String str = ((SoapFault) envelope.bodyIn).faultstring;
					Log.i("", str);
					val = str;
					msg_status = "Fault";
					return msg_status;
				} else {
					SoapObject result2 = (SoapObject) envelope.bodyIn;
					// result is ok, use it !!
					Log.d("WS", String.valueOf(result2));
				}
				SoapObject result = (SoapObject) envelope.bodyIn;
				// The first property of the body is expected to be the JSON text parsed in
				// onPostExecute.
				val = result.getProperty(0).toString();
				msg_status = "Success";
				System.out.println("returnresult = " + val);
			} catch (UnknownHostException e) {
				// Each handler keeps the exception message in val; the IOException subclasses
				// caught first must stay ahead of the IOException catch or the code no longer
				// compiles.
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "Unknownhost";
			} catch (MalformedURLException e) {
				e.printStackTrace();
				val = e.getMessage();
				System.out.println("MalFormedException =" + e);
				msg_status = "Invalid URL";
			} catch (SocketException e) {
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "SocketException";
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				System.out.println("SocketTimeoutException =" + e);
				msg_status = "Timeout";
				val = e.getMessage();
			} catch (IOException e) {
				// Other I/O failures are reported as "Timeout", the same keyword as a socket
				// timeout.
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "Timeout";
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "Invalid URL";
			}
			catch (Exception e) {
				// Anything else, including runtime errors while reading the response, is also
				// reported as "Timeout".
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "Timeout";
			}
			
			return msg_status;
		}

		@Override
		public void onPostExecute(String result) {
			dialog.dismiss();
			JSONArray subreginformation;
			try {
				
				// Every path of doInBackground sets a keyword, so result is not null here;
				// "Timeout" and "SocketException" show the same message.
				if(result.equals("Timeout"))
				{
					
					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							HomeScreenActivity.this);
					altDialog.setMessage("Couldn't connect to the server, please check your internet connection");
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {


								}
							});
					altDialog.show();
				}
				else if (result.equals("SocketException")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							HomeScreenActivity.this);
					altDialog.setMessage("Couldn't connect to the server, please check your internet connection");
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {


								}
							});
					altDialog.show();

				}

				else if (result.equals("Invalid URL")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							HomeScreenActivity.this);
					altDialog.setMessage("Invaid URL, try again");
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {


								}
							});
					altDialog.show();

				} 
				
				else if (result.equals("Unknownhost") || result.equals("Fault")) 
				{

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							HomeScreenActivity.this);
					// Shows the exception message or the fault text itself rather than a fixed text.
					altDialog.setMessage(val);
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {


								}
							});
					altDialog.show();

				} 
				
				else {

					// Only "Success" reaches this branch, since every other keyword is handled
					// above.
					System.out.println("returnresult = " + result);
					// Expected shape: an object whose " Header " value is itself JSON text, e.g.
					// {" Header ":"{\" Result\":\"1\",\" Body
					// \":[{\"ID\":\"7\",\"Name\":\"Main\"}]}"}; the keys include their spaces and
					// must match exactly.
					JSONObject jobj = new JSONObject(val);
				    String str=jobj.getString(" Header ");
				    JSONObject jobj1 = new JSONObject(str);
					// optJSONArray gives null when " Body " is missing or not an array.
					subreginformation = jobj1.optJSONArray(" Body ");
					 String str1=jobj1.getString(" Result");
					// A nonzero " Result" means entries follow; zero shows "Data not found" and
					// adds no buttons. With the example above, Result "1" leads into the loop.
					int res=Integer.parseInt(str1);
					if(res!=0)
					{
						
						// Emptied first so a repeated fetch does not mix in entries from an
						// earlier reply.
						stringArrayListE.clear();
						stringArrayList.clear();
						stringArrayList1.clear();
						
						System.out.println("result="+str1);
						
						for (int i = 0; i < subreginformation.length(); i++) 
						{
							JSONObject c = subreginformation.getJSONObject(i);
							
						String sub_id = c.getString("ID");
						String sub_name = c.getString("Name");
						stringArrayList.add(sub_id);
						stringArrayList1.add(sub_name);
						// Both arrays are rebuilt on every pass; after the loop they hold all
						// entries in reply order.
						subID = stringArrayList.toArray(new String[stringArrayList.size()]);
						subname = stringArrayList1.toArray(new String[stringArrayList1.size()]);

						
						}
						
						// New buttons are appended to the lineardyn layout; buttons already in it
						// are kept.
						LinearLayout ll = (LinearLayout) findViewById(R.id.lineardyn);
						for(int i=0; i < subname.length; i++) {
			                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
			                	     (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			                btn = new Button(HomeScreenActivity.this);
			                // The entry's ID becomes the view ID, so it must be decimal integer
			                // text; with ID "7" the button gets id 7, which the click handler
			                // reads back.
			                btn.setId(Integer.parseInt(subID[i]));
			                final int id_ = btn.getId();
			                btn.setText(subname[i]);
			                
			                btn.setBackgroundResource(R.drawable.button);
			                btn.setTextColor(Color.parseColor("#393939"));
			                btn.setTypeface(face,Typeface.BOLD);
			                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			                ll.addView(btn, params);
			                
			                // Looks the new button up again by that ID; findViewById returns the
			                // first view in the layout carrying it.
			                btn1 = (Button)findViewById(id_);
			                btn1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {

									// Reads ID and label from the tapped view itself, so the
									// handler needs no loop variables; id 7 is sent as SUBREGID
									// "7" with SUBREGNAME "Main".
									Button b = (Button) v;
									int buttinID = v.getId();
									System.out.println("buttinID="+buttinID);
									String subregname = b.getText().toString();
									Intent intent = new Intent(
											HomeScreenActivity.this,
											NewVisitorInfoActivity.class);
									intent.putExtra("SUBREGID",String.valueOf(buttinID));
									intent.putExtra("SUBREGNAME", subregname);
									startActivity(intent);
									
								}
							});
			                
			                
						}
					}
					else
					{
						Toast.makeText(HomeScreenActivity.this,
								"Data not found", Toast.LENGTH_SHORT).show();
					}
				
				}
			

			} catch (JSONException e) {
				// JSON errors can only come from the "Success" branch, so this toast reads
				// "Failure Success".
				Toast.makeText(getApplicationContext(),
						"Failure " + result, Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		}

			}
	@Override
	public void onBackPressed()
	{
		   // Replaces the default back action with a logout prompt; "No" just closes the dialog.
		   AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreenActivity.this);
		    builder.setMessage("Do you want to Logout?")
		           .setCancelable(false)
		           .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                   
		            	// CLEAR_TOP drops activities above an existing LoginScreenActivity
		            	// instance in the task, and the "success" extra is passed to it; finish()
		            	// also ends this screen.
		            	Intent home = new Intent(HomeScreenActivity.this, LoginScreenActivity.class);
						home.putExtra("success", "success");
						home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(home);
						finish();
		            	   
		               }
		           })
		           .setNegativeButton("No", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		               }
		           });
		    AlertDialog alertDialog = builder.create();
		    alertDialog.show();
	}
}
