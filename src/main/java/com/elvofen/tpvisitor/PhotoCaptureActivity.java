/*
 * Lets a visitor take a photo with the device camera, shows it, and then opens the signature
 * screen with the visitor details gathered earlier. onCreate reads the service endpoint from
 * shared preferences and the visitor fields from the launching intent. The capture button starts
 * the camera, and onActivityResult turns the returned bitmap into JPEG bytes and a Base64 string,
 * both kept in fields. On next, if no photo was taken the signature screen opens at once;
 * otherwise LoadingImageProcess uploads the Base64 string over SOAP and, on success, forwards the
 * server's reply together with the bytes and the bitmap. Network failures become short status
 * strings that onPostExecute shows as alert dialogs.
 */
package com.elvofen.tpvisitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class PhotoCaptureActivity extends Activity implements View.OnClickListener {
	Button btnback, capture, checkin;
	byte[] byteImage, byteSignature;
	/**
	 * Request code that onActivityResult matches to recognise the camera's reply.
	 */
	private static final int CAMERA_CAPTURE = 2;
	Bitmap photo;
	/**
	 * Base64 form of byteImage, set by photobase64 and sent as ImageBuffer in the upload; it is
	 * null until a photo is taken.
	 */
	String resultcapturing;
	String resultSignature;
	Bitmap sign;
	String Name, CompanyName, Phnumber, MailID, ImageType, SubregID, SubregName;
	ImageView resultPhoto;
	ImageView resultSign;
	byte[] bMapArray;
	File mypath, directory, _photoFile;
	TextView pageHeader;
	Typeface face;
	ConnectionDetector cd;
	Bitmap bit;
	public static final int SIGNATURE = 1;
	String bitmap;
	Boolean isInternetPresent = false;
	private static String SOAP_ACTION = "http://tempuri.org/addimage";
	private static String METHOD_NAME = "addimage";
	/**
	 * Static, so the values set in onCreate are shared by every instance and are read by the
	 * background upload.
	 */
	private static String NAMESPACE, URL;

	String imagestring, signaturestring, uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_capture);
		ClearActivities.clearActivities.add(this);

		pageHeader = (TextView) findViewById(R.id.loginhead);

		face = Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf");
		pageHeader.setTypeface(face, Typeface.BOLD);

		URLDetails url = new URLDetails();
		NAMESPACE = url.getNameSpace();
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// If the key is absent, the default empty string is returned.
		String link = sharedPref.getString("URL_LINK", "");

		// URL is overwritten only when a link is stored; otherwise it keeps the value the static
		// field already holds.
		if (!link.equalsIgnoreCase("")) {
			URL = link;
			System.out.println("Link" + link);

		}
		System.out.println("URL=" + URL);
		System.out.println("NAMESPACE=" + NAMESPACE);

		cd = new ConnectionDetector(getApplicationContext());

		// Visitor fields arrive from the previous screen under these keys and are passed on,
		// unchanged and under the same keys, to SignatureClassActivity.
		Name = getIntent().getStringExtra("NAME");
		CompanyName = getIntent().getStringExtra("COMPANYNAME");
		Phnumber = getIntent().getStringExtra("PHONENUMBER");
		MailID = getIntent().getStringExtra("MAILID");
		SubregID = getIntent().getStringExtra("SUBREGID");
		SubregName = getIntent().getStringExtra("SUBREGNAME");
		System.out.println(" Name " + Name + " Company  Phone number " + Phnumber + " MailID " + MailID + " Sub Reg " + SubregID);

		btnback = (Button) findViewById(R.id.btnImageBack);
		capture = (Button) findViewById(R.id.imagecapture);
		checkin = (Button) findViewById(R.id.imagenext);
		resultPhoto = (ImageView) findViewById(R.id.capturedimage);

		capture.setTypeface(face);
		btnback.setTypeface(face);
		checkin.setTypeface(face);

		btnback.setOnClickListener(this);
		capture.setOnClickListener(this);
		checkin.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// One listener serves all three buttons, so the handler dispatches on the clicked view's
		// id.
		switch (id) {
		case R.id.imagecapture:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The outcome arrives in onActivityResult with CAMERA_CAPTURE as the requestCode.
			startActivityForResult(cameraIntent, CAMERA_CAPTURE);

			break;
		case R.id.btnImageBack:
			finish();

			break;
		case R.id.imagenext:

			System.out.println(" Name " + Name + " Company  Phone number " + Phnumber + " MailID " + MailID + " Sub Reg " + SubregID);

			// Without a captured photo, go straight to the signature screen
			if (byteImage == null) {
				Intent intent = new Intent(this, SignatureClassActivity.class);
				intent.putExtra("NAME", Name);
				intent.putExtra("COMPANYNAME", CompanyName);
				intent.putExtra("PHONENUMBER", Phnumber);
				intent.putExtra("MAILID", MailID);
				intent.putExtra("SUBREGID", SubregID);
				intent.putExtra("SUBREGNAME", SubregName);
				// byteImage is null on this branch, so image_send carries null and both string
				// extras are empty.
				intent.putExtra("image_send", byteImage);
				intent.putExtra("image_string", "");
				intent.putExtra("image_bit", "");
				startActivity(intent);
			} else {
				// A photo exists, so it is uploaded first, and navigation happens in onPostExecute
				// once the server answers.
				new LoadingImageProcess().execute();

			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAMERA_CAPTURE) {
			if (resultCode == RESULT_OK) {
				// With no output location set on the intent, the camera returns a small bitmap
				// under the "data" extra.
				photo = (Bitmap) data.getExtras().get("data");
				// A cancelled or failed capture skips this, leaving any earlier photo and its
				// encoded fields as they were.
				photobase64(photo);
			}
		}
	}

	private void photobase64(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 100; the same bytes feed both the Base64 string and the image_send
		// extra.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byteImage = baos.toByteArray();
		// The DEFAULT flag inserts line breaks into the encoded text, and the server receives the
		// text that way.
		resultcapturing = Base64.encodeToString(byteImage, Base64.DEFAULT);

		resultPhoto.setImageBitmap(bitmap);

	}

	// ///////Loading//////

	public class LoadingImageProcess extends AsyncTask<String, Void, String> {
		ProgressDialog dialog;
		/**
		 * On success, val holds the server's reply; on failure, it holds the fault or exception
		 * text. msg_status is the status string handed to onPostExecute.
		 */
		String val = null, msg_status;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(PhotoCaptureActivity.this);
			dialog.setMessage("Please wait...");
			dialog.show();
			// Not cancelable, so the user cannot dismiss it while the upload runs; onPostExecute
			// dismisses it first.
			dialog.setCancelable(false);
		}

		public void onPostExecute(String result) {
			dialog.dismiss();

			// Each error status shows a dialog and keeps the user on this screen, so pressing next
			// retries the upload.
			if (result.equals("Timeout")) {
				AlertDialog.Builder altDialog = new AlertDialog.Builder(PhotoCaptureActivity.this);
				altDialog.setMessage("Couldn't connect to the server, please check your internet connection");
				altDialog.setCancelable(false);

				altDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				altDialog.show();
			} else if (result.equals("SocketException")) {
				AlertDialog.Builder altDialog = new AlertDialog.Builder(PhotoCaptureActivity.this);
				altDialog.setMessage("Couldn't connect to the server, please check your internet connection");
				altDialog.setCancelable(false);

				altDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				altDialog.show();
			} else if (result.equals("Invalid URL")) {
				AlertDialog.Builder altDialog = new AlertDialog.Builder(PhotoCaptureActivity.this);
				altDialog.setMessage("Unable to connect the Server. Please check the URL or network settings!");
				altDialog.setCancelable(false);

				altDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				altDialog.show();
			} else if (result.equals("Fault")) {
				AlertDialog.Builder altDialog = new AlertDialog.Builder(PhotoCaptureActivity.this);
				// For a SOAP fault, the server's fault string in val is shown as it is.
				altDialog.setMessage(val);
				altDialog.setCancelable(false);
				altDialog.setNegativeButton("OK", null);
				altDialog.show();
			} else if (result.equals("Unknownhost")) {
				AlertDialog.Builder altDialog = new AlertDialog.Builder(PhotoCaptureActivity.this);
				altDialog.setMessage("Unable to connect the Server. Please check the URL or network settings!");
				altDialog.setCancelable(false);

				altDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				altDialog.show();
			} else {
				System.out.println("Final Result = " + val);
				// The first property of the server's response becomes image_string for the
				// signature screen.
				imagestring = val;

				Intent intent = new Intent(PhotoCaptureActivity.this, SignatureClassActivity.class);
				intent.putExtra("NAME", Name);
				intent.putExtra("COMPANYNAME", CompanyName);
				intent.putExtra("PHONENUMBER", Phnumber);
				intent.putExtra("MAILID", MailID);
				intent.putExtra("SUBREGID", SubregID);
				intent.putExtra("SUBREGNAME", SubregName);
				intent.putExtra("image_send", byteImage);
				intent.putExtra("image_string", imagestring);
				// photo is a Bitmap, so it travels as a Parcelable extra next to the raw JPEG
				// bytes.
				intent.putExtra("image_bit", photo);
				startActivity(intent);

			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				System.err.println("Request  = " + request);
				request.addProperty("ImageBuffer", resultcapturing);
				// The two parameters of the addimage call: the Base64 photo and the fixed type
				// "visitor".
				request.addProperty("ImageType", "visitor");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// Makes ksoap2 encode the request in the form that .NET web services expect.
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject response = null;
				// A SOAP fault comes back as a SoapFault in bodyIn, not as an exception, so it is
				// checked before bodyIn is cast to SoapObject.
				if (envelope.bodyIn instanceof SoapFault) {
					String str = ((SoapFault) envelope.bodyIn).faultstring;

					Log.i("", str);
					val = str;
					msg_status = "Fault";
					return msg_status;
				} else {

					SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
					Log.d("WS", String.valueOf(resultsRequestSOAP));
				}

				response = (SoapObject) envelope.bodyIn;
				// Only the first property of the response is read, as a string.
				val = response.getProperty(0).toString();

				msg_status = "Success";
				System.out.println("returnresult Image Uploaded= " + val);

			} catch (UnknownHostException ee) {
				ee.printStackTrace();

				val = ee.getMessage();
				msg_status = "Unknownhost";

			} catch (MalformedURLException ex) {
				ex.printStackTrace();

				val = ex.getMessage();

				System.out.println("MalFormedException =" + ex);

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
				// UnknownHostException, MalformedURLException, SocketException and
				// SocketTimeoutException are all IOExceptions and are caught above, so only other
				// I/O failures land here; they are reported as Timeout.
				e.printStackTrace();

				val = e.getMessage();
				msg_status = "Timeout";

			} catch (XmlPullParserException e) {
				e.printStackTrace();
				val = e.getMessage();
				// A reply that cannot be parsed as XML is reported as "Invalid URL", the same
				// dialog as a malformed address.
				msg_status = "Invalid URL";
			} catch (Exception e) {
				e.printStackTrace();
				val = e.getMessage();
				msg_status = "Timeout";
			}
			// Reached after success or after any caught exception, and msg_status is set on each
			// of those paths.
			return msg_status;
		}

	}

}
