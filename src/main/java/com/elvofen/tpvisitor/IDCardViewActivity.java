/*
 * Shows a visitor's details, photo and signature, all received as Intent extras, and on check-in
 * registers the visitor through the SOAP operation register_visitor_self. onCreate reads the
 * service namespace from URLDetails, the endpoint and location from default shared preferences,
 * and fills the views. The check-in click checks connectivity and then runs NewVisitorProcess,
 * which builds the request on a background thread. The task turns each outcome into a status
 * string and leaves the reply or error text in a shared field. onPostExecute then shows a dialog
 * or parses the JSON reply, and on success opens LogoutActivity.
 */
package com.elvofen.tpvisitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class IDCardViewActivity extends Activity implements View.OnClickListener {

	private static String NAMESPACE;
	/**
	 * Static and assigned only when the URL_LINK preference is non-empty, so otherwise it keeps
	 * whatever an earlier instance stored, or null if none did.
	 */
	private static String URL;
	/**
	 * The SOAP action and METHOD_NAME1 name the same operation; both are sent with every request.
	 */
	private static String SOAP_ACTION1 = "http://tempuri.org/register_visitor_self";
	private static String METHOD_NAME1 = "register_visitor_self";
	ImageView Photo, sign;
	TextView name, cmpname, phno, mail, regid, heading;
	Button checkin, back;
	String Name, CompanyName, Phnumber, MailID, SubregID, SubregName,
			locationId;
	Bitmap imgbit, viewphoto, viewsign;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	Typeface face;
	byte[] byteImage, byteSign;
	int regID;
	/**
	 * Names sent to the service as VisitorImageName and SignatureImageName, separate from the byte
	 * arrays used for display.
	 */
	String imagestring, signstring;
	private LoginStore ls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idxml);
		ls = LoginStore.getinstance();
		Log.i("Login", "Login value : "+ls.getLoginname());
		URLDetails url = new URLDetails();
		// Registers this activity in the shared static list kept by ClearActivities.
		ClearActivities.clearActivities.add(this);
		heading = (TextView) findViewById(R.id.headers);
		face = Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf");
		heading.setTypeface(face, Typeface.BOLD);
		NAMESPACE = url.getNameSpace();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String link = preferences.getString("URL_LINK", "");
		if (!(link.equalsIgnoreCase(""))) {
			URL = link;
			System.out.println("Link" + link);
		}
		locationId = preferences.getString("LocationId", "");
		Log.i("ID CardView", "Location ID "+ locationId);
		System.out.println("URL=" + URL);
		System.out.println("NAMESPACE=" + NAMESPACE);
		cd = new ConnectionDetector(getApplicationContext());
		Name = getIntent().getStringExtra("NAME");
		CompanyName = getIntent().getStringExtra("COMPANYNAME");
		Phnumber = getIntent().getStringExtra("PHONENUMBER");
		MailID = getIntent().getStringExtra("MAILID");
		SubregID = getIntent().getStringExtra("SUBREGID");
		SubregName = getIntent().getStringExtra("SUBREGNAME");
		imagestring = getIntent().getStringExtra("image_string");
		byteImage = getIntent().getByteArrayExtra("image_send");
		signstring = getIntent().getStringExtra("sign_string");
		byteSign = getIntent().getByteArrayExtra("sign_send");
		System.out.println("image_string==" + imagestring);
		System.out.println("sign_string==" + signstring);
		System.out.println(" Name " + Name + " Company " + CompanyName
				+ " Phone number " + Phnumber + " MailID " + MailID
				+ " Sub Reg " + SubregID);
		// The photo view shows this parcelable bitmap, falling back to default_img when it is
		// absent.
		imgbit = getIntent().getParcelableExtra("image_bit");
		System.out.println("Bitmap==" + imgbit);
		if (byteImage != null) {
			viewphoto = BitmapFactory.decodeByteArray(byteImage, 0,
					byteImage.length);
		}
		if (byteSign != null) {
			viewsign = BitmapFactory.decodeByteArray(byteSign, 0,
					byteSign.length);
		}
		Photo = (ImageView) findViewById(R.id.imPhotos);
		sign = (ImageView) findViewById(R.id.imSigns);
		name = (TextView) findViewById(R.id.edname);
		cmpname = (TextView) findViewById(R.id.edcmname);
		phno = (TextView) findViewById(R.id.edmobno);
		mail = (TextView) findViewById(R.id.edmailid);
		regid = (TextView) findViewById(R.id.edregid);
		checkin = (Button) findViewById(R.id.btadddetails);
		back = (Button) findViewById(R.id.btback);
		name.setTypeface(face);
		cmpname.setTypeface(face);
		phno.setTypeface(face);
		mail.setTypeface(face);
		regid.setTypeface(face);
		checkin.setTypeface(face);
		checkin.setOnClickListener(this);
		back.setOnClickListener(this);
		name.setText(Name);
		cmpname.setText(CompanyName);
		phno.setText(Phnumber);
		// Requires the MAILID extra to be present, since equals is called on it; an empty address
		// shows a gray placeholder instead.
		if (MailID.equals("")) {
			mail.setText("No Email Id");
			mail.setTextColor(getResources().getColor(R.color.Gray));
		} else {
			mail.setText(MailID);
		}
		regid.setText(SubregName);

		if (imgbit != null) {
			Photo.setImageBitmap(imgbit);
		} else {
			Photo.setImageResource(R.drawable.default_img);
		}
		// Chooses on the raw signature bytes rather than the decoded bitmap; without a signature a
		// placeholder is shown with its background removed.
		if (byteSign != null) {
			sign.setImageBitmap(viewsign);
		} else {
			sign.setImageResource(R.drawable.no_sign_image);
			sign.setBackgroundResource(0);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btback: {
			finish();
		}
			break;
		case R.id.btadddetails: {
			// Order matters: doInBackground reads these as params[0] to params[4], and index 4 is
			// parsed as an integer.
			String[] st = new String[] { Name, CompanyName, Phnumber, MailID,
					SubregID };

			// The task starts only when a connection is reported; otherwise a dialog whose OK
			// button does nothing is shown.
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				new NewVisitorProcess().execute(st);
			} else {
				AlertDialog.Builder altDialog = new AlertDialog.Builder(this);
				altDialog
						.setMessage("Sorry, we couldn't connect to server, please check your Network");
				altDialog.setCancelable(false);
				altDialog.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				altDialog.show();
			}

		}
			break;
		}
		System.out.println("Executing break stmt==");
		// Runs after every click, back included; the ImageViews already hold the bitmaps they were
		// given.
		imgbit = null;
		viewsign = null;
	}

	/**
	 * Runs the registration off the UI thread; onPreExecute shows a blocking progress dialog that
	 * onPostExecute dismisses.
	 */
	public class NewVisitorProcess extends AsyncTask<String, Void, String> {
		ProgressDialog dialog;
		String msg_status;
		/**
		 * Carries the reply text or exception message to onPostExecute, because the returned
		 * string only holds the status.
		 */
		String val;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(IDCardViewActivity.this);
			dialog.setMessage("Please wait...");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
				// A non-numeric SubregID throws NumberFormatException, which the final catch
				// reports as "Timeout"; "12" is sent as the integer 12.
				request.addProperty("SubRegisterID", Integer.valueOf(params[4]));
				request.addProperty("LastName", params[0]);
				request.addProperty("CompanyName", params[1]);
				request.addProperty("PhoneNumber", params[2]);
				request.addProperty("Email", params[3]);
				request.addProperty("VisitorImageName", imagestring);
				request.addProperty("SignatureImageName", signstring);
				// The login name comes from the LoginStore singleton and the location from the
				// LocationId preference read in onCreate.
				request.addProperty("LoginID", ls.getLoginname());
				request.addProperty("LocationID", locationId);
				System.out.println("SubRegisterID"
						+ Integer.valueOf(params[4]));
				System.out.println("LastName" + params[0]);
				System.out.println("CompanyName" + params[1]);
				System.out.println("PhoneNumber" + params[2]);
				System.out.println("Email" + params[3]);
				System.out.println("VisitorImageName" + imagestring);
				System.out.println("SignatureImageName" + signstring);
				System.out.println("LoginID" + ls.getLoginname());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// Sets ksoap2 to serialize in the form .NET web services expect.
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				SoapObject response;
				// A SOAP fault returns early with "Fault" and its fault string in val, so the
				// later cast to SoapObject only runs on a normal reply.
				if (envelope.bodyIn instanceof SoapFault) {
					String str = ((SoapFault) envelope.bodyIn).faultstring;

					Log.i("", str);
					val = str;
					msg_status = "Fault";
					return msg_status;

				} else {
					response = (SoapObject) envelope.bodyIn;
					Log.d("WS", "" + response);

				}

				SoapObject response1 = (SoapObject) envelope.bodyIn;
				// The first property of the reply is the JSON text that onPostExecute parses.
				val = response1.getProperty(0).toString();
				msg_status = "Success";
				System.out.println("returnresult = " + val);
			} catch (UnknownHostException e) {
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
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "Timeout";

			} catch (XmlPullParserException e) {
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "Invalid URL";

			} catch (Exception e) {
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "Timeout";
			}
			// One of "Success", "Fault", "Timeout", "SocketException", "Invalid URL" or "Unknownhost".
			return msg_status;
		}

		@Override
		public void onPostExecute(String result) {

			// Dismissed first so every outcome below, including a thrown JSONException, leaves no
			// spinner behind.
			dialog.dismiss();
			System.out.println("returnresult = " + result);
			try {

				// "Timeout" and "SocketException" show the same connection message.
				if (result.equals("Timeout")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							IDCardViewActivity.this);
					altDialog
							.setMessage("Couldn't connect to the server, please check your internet connection");
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					altDialog.show();

				} else if (result.equals("SocketException")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							IDCardViewActivity.this);
					altDialog
							.setMessage("Couldn't connect to the server, please check your internet connection");
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					altDialog.show();
				} else if (result.equals("Invalid URL")) {
					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							IDCardViewActivity.this);
					altDialog
							.setMessage("Unable to connect the Server. Please check the URL or network settings!");
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					altDialog.show();

				} else if (result.equals("Unknownhost") || result.equals("Fault")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							IDCardViewActivity.this);
					// Shows the raw exception message or fault text, not a fixed text.
					altDialog.setMessage(val);
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					altDialog.show();

				}

				else {
					// The service answers with a JSON header holding the result flag and a body with the error text
					JSONObject jobj = new JSONObject(val);
					// Keys include their surrounding spaces and must match the reply exactly.
					// Header and Body are JSON strings nested inside strings, so each is parsed
					// again, as in {" Header ":"{\" ResultFlag \":\"S\",\" Body \":\"{\\\"
					// ErrorStg \\\":\\\"\\\"}\"}"}.
					String str = jobj.getString(" Header ");
					JSONObject jobj1 = new JSONObject(str);
					String str1 = jobj1.getString(" ResultFlag ");
					String body = jobj1.getString(" Body ");
					JSONObject jobj2 = new JSONObject(body);
					// ErrorStg must exist even on success, or JSONException is thrown before the
					// flag is checked.
					String bodytext = jobj2.getString(" ErrorStg ");

					// "S" opens LogoutActivity without finishing this one; a flag other than "S"
					// or "F" does nothing.
					if (str1.equals("S")) {
						Log.i("Status", "value:" + str1);
						Intent in = new Intent(
								IDCardViewActivity.this,
								LogoutActivity.class);
						startActivity(in);
					} else if (str1.equals("F")) {
						Log.i("Status", "value:" + str1);

						Toast.makeText(IDCardViewActivity.this,
								"REGISTERED FAIL", Toast.LENGTH_LONG).show();
						AlertDialog.Builder altDialog = new AlertDialog.Builder(
								IDCardViewActivity.this);
						altDialog.setMessage(bodytext);
						altDialog.setCancelable(false);
						altDialog.setNeutralButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						altDialog.show();
						Log.i("Status", "value:" + bodytext);
					}
				}
			} catch (JSONException e) {
				// result is the status here, so a reply that is not the expected JSON shows the
				// toast "Failure Success".
				Toast.makeText(getApplicationContext(), "Failure " + result,
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}
}
