/*
 * Lets the visitor draw a signature with a finger and then goes on to the ID card screen,
 * uploading the drawing first only if something was drawn. The upload renders the pad to PNG,
 * sends it Base64-encoded in a SOAP request from a background task, and passes the returned name
 * and the PNG bytes on. The service address comes from the stored URL_LINK preference into static
 * fields that all instances share.
 */
package com.elvofen.tpvisitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Takes the visitor's signature on a pad; getsign uploads it with addimage and opens
 * IDCardViewActivity with the details handed over from PhotoCaptureActivity.
 */
public class SignatureClassActivity extends Activity implements View.OnClickListener {
	Button mClear, mGetSign, mCancel;
	LinearLayout mContent;
	Signature mSignature;
	byte[] byteSign;
	Bitmap photo;
	String resultSignature;
	Typeface face;
	private static String SOAP_ACTION = "http://tempuri.org/addimage";
	private static String METHOD_NAME = "addimage";
	private static String NAMESPACE, URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signature_activity);
		ClearActivities.clearActivities.add(this);

		face = Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf");

		URLDetails url = new URLDetails();
		NAMESPACE = url.getNameSpace();
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		String link = sharedPref.getString("URL_LINK", "");
		// An empty preference leaves URL as an earlier instance set it, or null if none has.
		if (!link.equalsIgnoreCase("")) {
			URL = link;
		}

		// The photo screen sends the photo Bitmap, or "" when none was taken.
		photo = getIntent().getParcelableExtra("image_bit");

		mContent = (LinearLayout) findViewById(R.id.linearLayout);
		mSignature = new Signature(this);
		mContent.addView(mSignature, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mClear = (Button) findViewById(R.id.clear);
		mGetSign = (Button) findViewById(R.id.getsign);
		mCancel = (Button) findViewById(R.id.cancel);

		mClear.setTypeface(face);
		mGetSign.setTypeface(face);
		mCancel.setTypeface(face);

		mClear.setOnClickListener(this);
		mGetSign.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear:
			mSignature.clear();
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.getsign:
			// Without a signature, go straight to the check-in screen
			if (mSignature.path.isEmpty()) {
				// Reset here so bytes saved on an earlier, failed upload aren't sent on once the
				// pad was cleared.
				byteSign = null;
				openIDCard("");
			} else {
				// Kept in the field so openIDCard can pass the same PNG bytes once the upload
				// succeeds.
				byteSign = mSignature.save();
				resultSignature = Base64.encodeToString(byteSign, Base64.DEFAULT);
				new LoadingSignatureProcess().execute();
			}
			break;
		}
	}

	private void openIDCard(String signstring) {
		Intent intent = new Intent(this, IDCardViewActivity.class);
		// Copies every extra that opened this screen, such as NAME or SUBREGID; the puts below
		// replace any extras of the same name.
		intent.putExtras(getIntent());
		// photo is null when image_bit was missing or not a Parcelable, such as an empty string,
		// so null goes on.
		intent.putExtra("image_bit", photo);
		intent.putExtra("sign_send", byteSign);
		intent.putExtra("sign_string", signstring);
		startActivity(intent);
	}

	private void showAlert(String message) {
		AlertDialog.Builder altDialog = new AlertDialog.Builder(SignatureClassActivity.this);
		altDialog.setMessage(message);
		altDialog.setCancelable(false);
		altDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		altDialog.show();
	}

	/**
	 * Uploads the signature as PhotoCaptureActivity's LoadingImageProcess uploads the photo.
	 */
	public class LoadingSignatureProcess extends AsyncTask<String, Void, String> {
		ProgressDialog dialog;
		/**
		 * val carries the faultstring or the uploaded image's name from the background thread to
		 * onPostExecute.
		 */
		String val = null, msg_status;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(SignatureClassActivity.this);
			dialog.setMessage("Please wait...");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("ImageBuffer", resultSignature);
				request.addProperty("ImageType", "signature");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (envelope.bodyIn instanceof SoapFault) {
					val = ((SoapFault) envelope.bodyIn).faultstring;
					Log.i("", val);
					msg_status = "Fault";
					return msg_status;
				}
				// The answer's first property is the name the service gave the image, for example
				// signature_1, later sent as sign_string.
				val = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
				msg_status = "Success";
			} catch (UnknownHostException e) {
				e.printStackTrace();
				msg_status = "Unknownhost";
			} catch (MalformedURLException | XmlPullParserException e) {
				e.printStackTrace();
				msg_status = "Invalid URL";
			} catch (SocketException e) {
				e.printStackTrace();
				msg_status = "SocketException";
			} catch (Exception e) {
				// Any failure not caught above, whatever its cause, ends as Timeout and gets the
				// connection alert.
				e.printStackTrace();
				msg_status = "Timeout";
			}
			return msg_status;
		}

		public void onPostExecute(String result) {
			dialog.dismiss();

			// Both statuses show the same alert; a refused connection thrown as
			// java.net.ConnectException, a SocketException, lands here too.
			if (result.equals("Timeout") || result.equals("SocketException")) {
				showAlert("Couldn't connect to the server, please check your internet connection");
			} else if (result.equals("Fault")) {
				showAlert(val);
			} else if (result.equals("Invalid URL") || result.equals("Unknownhost")) {
				showAlert("Unable to connect the Server. Please check the URL or network settings!");
			} else {
				// Only Success reaches here, with val as the image name.
				openIDCard(val);
			}
		}
	}

	/**
	 * The signing pad: draws the strokes of a finger.
	 */
	public class Signature extends View {
		Paint paint = new Paint();
		Path path = new Path();

		public Signature(Context context) {
			super(context);
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(5f);
		}

		/** The pad's picture as PNG bytes. */
		byte[] save() {
			// Sized from the view, so the pad must be laid out: a zero width or height makes
			// createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Painted first because onDraw draws only the stroke, which would otherwise sit on a
			// transparent background.
			canvas.drawColor(Color.WHITE);
			draw(canvas);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			return baos.toByteArray();
		}

		void clear() {
			// An empty path makes getsign skip the upload; invalidate repaints the blank pad.
			path.reset();
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// getAction() is unmasked, so multi-touch pointer actions reach default and are
			// ignored.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// moveTo starts each stroke apart from the last; returning true claims the gesture
				// so MOVE and UP follow, and no redraw is needed yet.
				path.moveTo(event.getX(), event.getY());
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				break;
			default:
				return false;
			}
			invalidate();
			return true;
		}
	}
}
