/*
 * Collects a new visitor's name, company, mobile number and mail ID, checks them on the device,
 * then asks a SOAP web service whether the contact details are unique before moving on to photo
 * capture. On creation it reads the service namespace and endpoint from URLDetails and shared
 * preferences and wires up the form. If a connection is present it also starts
 * CompanyListSpinnerProcess to fill the company field's suggestions. The Next button runs the
 * local checks in a fixed order and hands the mobile number and mail ID to
 * ContactListValidationProcess. Both background tasks work the same way: doInBackground turns the
 * call's outcome into a status word plus a text in val, and onPostExecute, on the UI thread,
 * either picks an alert or parses val as nested JSON.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * The activity is its own click listener; onClick switches on the ids of the two buttons
 * registered in onCreate.
 */
public class NewVisitorInfoActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Static, so all instances share these values, and the inner tasks read them on their worker
	 * threads; onCreate assigns them before any task starts.
	 */
	private static String NAMESPACE;
	/**
	 * Keeps its previous value when the saved link is empty; a static field that has never been
	 * assigned is null.
	 */
	private static String URL;
	
	/**
	 * Each action/method pair drives one task: pair 1 fetches the company list, pair 2 checks
	 * whether the contact details are unique.
	 */
	private static String SOAP_ACTION1 = "http://tempuri.org/getcompanylist";
	private static String METHOD_NAME1 = "getcompanylist";
	
	private static String SOAP_ACTION2 = "http://tempuri.org/IsVisitorContactDetailsUnique";
	private static String METHOD_NAME2 = "IsVisitorContactDetailsUnique";
	
	TextView visitorNameHeader, visitorCompanyHeader, visitorPhoneHeader, visitorMailIdHeader;
	EditText Name,  Phnumber, MailID;
	AutoCompleteTextView Cmpyname;
	Button Next,resetData;
	ConnectionDetector cd;
	/**
	 * The fld fields hold the trimmed inputs captured when Next is tapped; the validation task
	 * reads them later when it builds the intent for the next screen.
	 */
	String fldname, fldphnumber, fldmailID, validmail,subregistername,subregisterid;
	String cmppid;
	String cmppname;
	/**
	 * These arrays run in parallel and start with a placeholder at index 0, so cmpID[i] is the id
	 * of the company named cmpname[i].
	 */
	String[] cmpID, cmpname;
	Boolean isInternetPresent = false;
	String[] selectOption = { "-SELECT-" };
	/**
	 * stringArrayList holds company ids and stringArrayList1 holds company names; both are cleared
	 * and reseeded on each successful load.
	 */
	ArrayList<String> stringArrayListE = new ArrayList<String>();
	ArrayList<String> stringArrayList = new ArrayList<String>();
	ArrayList<String> stringArrayList1 = new ArrayList<String>();
	
	Typeface face;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_info);
		
		// Registers this activity in the shared list held by ClearActivities.
		ClearActivities.clearActivities.add(this);
		
		visitorNameHeader = (TextView)findViewById(R.id.loginhead);
		// Loaded from the app assets once and reused for the header and all four inputs.
		face = Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf");
		visitorNameHeader.setTypeface(face,Typeface.BOLD);

		URLDetails url = new URLDetails();
		NAMESPACE = url.getNameSpace();
		
		// Get URL from Sharedpreference
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// An empty default means no link was saved, and only a non-empty value replaces URL.
		String link = sharedPref.getString("URL_LINK", "");
		if (!link.equalsIgnoreCase("")) {
			URL = link;
			System.out.println("Link" + link);
		}

		System.out.println("URL=" + URL);
		System.out.println("NAMESPACE=" + NAMESPACE);
		
		cd = new ConnectionDetector(getApplicationContext());
		
		Name = (EditText) findViewById(R.id.fdname);		
		Cmpyname = (AutoCompleteTextView) findViewById(R.id.fdcmpname);
		Phnumber = (EditText) findViewById(R.id.fdphno);
		MailID = (EditText) findViewById(R.id.fdmailid);
		
		// Get Subregister Id and Name from previous Page
		subregisterid = getIntent().getStringExtra("SUBREGID");
		// getStringExtra gives null when the extra is absent; both values are only forwarded to
		// the next screen.
		subregistername =  getIntent().getStringExtra("SUBREGNAME");
		System.out.println("Sub Register Id Is "  + subregisterid);
		
		Next = (Button) findViewById(R.id.btnnextVisitorInfo);
		resetData = (Button)findViewById(R.id.btnVisitorDataReset);
		
		// Set Font for Edittext
		Name.setTypeface(face);
		Cmpyname.setTypeface(face);
		Phnumber.setTypeface(face);
		MailID.setTypeface(face);

		Next.setOnClickListener(this);
		resetData.setOnClickListener(this);
		
		// Start Checking Internet Connection and Load companylist from webservice
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			new CompanyListSpinnerProcess().execute();		
		} else {
			Toast.makeText(
					getApplicationContext(),
					"Sorry, we couldn't connect to server, please check your internet connection",
					Toast.LENGTH_LONG).show();}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnVisitorDataReset:
			
			// Clears only the four inputs; the company suggestions and the stored fld values stay
			// as they were.
			Name.setText("");
			Phnumber.setText("");
			MailID.setText("");
			Cmpyname.setText("");
			
			break;
		case R.id.btnnextVisitorInfo:
			// Trimmed copies are kept in fields because the validation task's onPostExecute
			// forwards them to the next screen.
			fldname = Name.getText().toString().trim();			
			fldphnumber = Phnumber.getText().toString().trim();
			fldmailID = MailID.getText().toString().trim();

			// The checks run in this order, and the first one that fails shows its alert and ends
			// the click.
			if (fldname.equals("")) {

				AlertDialog alertDialog = new AlertDialog.Builder(
						NewVisitorInfoActivity.this).create();

				alertDialog.setMessage("Name cannot be empty");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// The button handlers do nothing; tapping closes the alert and leaves the
						// form unchanged.
						return;
					}
				});

				alertDialog.show();

			}

			
			else if (Cmpyname.getText().toString().trim().equals("")) {
				
				AlertDialog alertDialog = new AlertDialog.Builder(
						NewVisitorInfoActivity.this).create();
				
				alertDialog.setMessage("Company Name cannot be empty");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						return;
					}
				});
				
				alertDialog.show();
				
			}
			
			else if (fldphnumber.equals("")) {

				AlertDialog alertDialog = new AlertDialog.Builder(
						NewVisitorInfoActivity.this).create();

				alertDialog.setMessage("Mobile Number cannot be empty");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						return;
					}
				});

				alertDialog.show();

			}
			
			else if (Phnumber.getText().toString().length() < 10) {

				AlertDialog alertDialog = new AlertDialog.Builder(
						NewVisitorInfoActivity.this).create();

				alertDialog.setMessage("Please enter valid Mobile Number");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						return;
					}
				});

				alertDialog.show();

			}
			
			
			else if (fldmailID.equals("")) {

				// The order matters, because the task reads params[0] as the mobile number and
				// params[1] as the mail ID.
				String[] st = { fldphnumber, fldmailID };

				// Start Checking Internet Connection and validate contact
				// details with webservice
				isInternetPresent = cd
						.isConnectingToInternet();
				if (isInternetPresent) {
					new ContactListValidationProcess().execute(st);
					

				}

				else {
					
					AlertDialog alertDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this).create();

					alertDialog.setMessage("Sorry, we couldn't connect to server, please check your internet connection");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							return;
						}
					});

					alertDialog.show();

				}}
			
			else if (!URLDetails.validEmail(fldmailID)) {

				AlertDialog alertDialog = new AlertDialog.Builder(
						NewVisitorInfoActivity.this).create();

				alertDialog.setMessage("Please enter valid Email ID");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						return;
					}
				});

				alertDialog.show();

			}
			
			else {

				// Reached only when every check has passed; the connection is checked again here
				// because it may have dropped since onCreate.
				String[] st = { fldphnumber, fldmailID };

				// Start Checking Internet Connection and validate contact
				// details with webservice
				isInternetPresent = cd
						.isConnectingToInternet();
				if (isInternetPresent) {
					new ContactListValidationProcess().execute(st);
					

				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this).create();

					alertDialog.setMessage("Sorry, we couldn't connect to server, please check your internet connection");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							return;
						}
					});

					alertDialog.show();
				}
			}

			break;
		}
	}

	// ContactListValidationProcess
	public class ContactListValidationProcess extends
			AsyncTask<String, Void, String> {
		/**
		 * A progress dialog shown for the whole call and dismissed first thing in onPostExecute.
		 */
		ProgressDialog dialog;
		String msg_status;
		/**
		 * Carries either the service's reply text or an exception or fault message from
		 * doInBackground to onPostExecute.
		 */
		String val = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(NewVisitorInfoActivity.this);
			dialog.setMessage("Please Wait...");
			dialog.show();
			// With cancelable set to false, the back key cannot close the dialog while the call
			// runs.
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);

				// Property names must match the service's parameter names; the values come
				// straight from the execute arguments.
				request.addProperty("MobileNumber", params[0]);
				request.addProperty("MailID", params[1]);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				// Blocks this worker thread until the reply arrives or the call fails; any
				// exception lands in the catch blocks below.
				androidHttpTransport.call(SOAP_ACTION2, envelope);

				// A SOAP fault returns "Fault" early with the fault string in val, and
				// onPostExecute shows that string unchanged.
				if (envelope.bodyIn instanceof SoapFault) {
					String str = ((SoapFault) envelope.bodyIn).faultstring;
					Log.i("", str);
					val = str;
					msg_status = "Fault";
					return msg_status;
				} else {
					SoapObject result = (SoapObject) envelope.bodyIn;
					Log.d("WS", String.valueOf(result));
				}

				SoapObject result_data = (SoapObject) envelope.bodyIn;
				// The first property of the response body is the reply text, which onPostExecute
				// expects to be JSON.
				val = result_data.getProperty(0).toString();
				msg_status = "Success";
				System.out.println("returnresult = " + val);
			} catch (UnknownHostException ex) {
				ex.printStackTrace();
				val = ex.getMessage();
				msg_status = "Unknownhost";
			}

			catch (final MalformedURLException e) {
				e.printStackTrace();
				val = e.getMessage();
				System.out.println("MalFormedException =" + e);
				msg_status = "Invalid URL";
			} catch (SocketException ex) {
				ex.printStackTrace();
				val = ex.getMessage();
				msg_status = "SocketException";
			}

			catch (final SocketTimeoutException e2) {
				e2.printStackTrace();
				System.out.println("SocketTimeoutException =" + e2);
				msg_status = "Timeout";
				val = e2.getMessage();
			} catch (IOException exio) {

				exio.printStackTrace();
				val = exio.getMessage();
				msg_status = "Timeout";
			} catch (XmlPullParserException pe) {
				pe.printStackTrace();
				val = pe.getMessage();
				msg_status = "Invalid URL";
			}

			catch (Exception et) {
				et.printStackTrace();
				val = et.getMessage();
				msg_status = "Timeout";
			}
			return msg_status;
		}

		@Override
		public void onPostExecute(String msg_status) {
			// Dismissed before any branch, so the dialog closes even when the JSON parsing below
			// throws.
			dialog.dismiss();

			try {

				// "Timeout" and "SocketException" show the same connection message.
				if (msg_status.equals("Timeout")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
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

				}

				else if (msg_status.equals("SocketException")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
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

				} else if (msg_status.equals("Invalid URL")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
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

				} else if (msg_status.equals("Unknownhost") || msg_status.equals("Fault")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
					altDialog.setMessage(val);
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					altDialog.show();

				} else {

					// The reply is JSON nested inside strings: the outer " Header " holds a JSON
					// string with " ResultFlag " and " Body ", and Body is another JSON string
					// holding " ErrorStg ". Keys are matched exactly, including their surrounding
					// spaces.
					JSONObject jobj = new JSONObject(val);
					String str = jobj.getString(" Header ");

					JSONObject jobj1 = new JSONObject(str);
					String str1 = jobj1.getString(" ResultFlag ");
					String body = jobj1.getString(" Body ");

					JSONObject jobj_body = new JSONObject(body);
					// ErrorStg is read before the flag is checked, so a reply without it throws
					// JSONException even when the flag is "S", and that ends in the toast.
					String bodytext = jobj_body.getString(" ErrorStg ");

					// "S" moves on to photo capture and "F" shows the service's reason; any other
					// flag does nothing, and the user stays on the form.
					if (str1.equals("S")) {

						Log.i("Status", "value:" + str1);
						// Contact details are unique, continue to photo capture
						Intent in = new Intent(NewVisitorInfoActivity.this,
								PhotoCaptureActivity.class);
						in.putExtra("NAME", fldname);
						in.putExtra("COMPANYNAME", Cmpyname.getText().toString().trim());
						in.putExtra("PHONENUMBER", fldphnumber);
						in.putExtra("MAILID", fldmailID);
						in.putExtra("SUBREGID", subregisterid); // Pass on Subregistername and Subregister Id from previous Screen
						in.putExtra("SUBREGNAME", subregistername);
						startActivity(in);
					} else if (str1.equals("F")) {
						Log.i("Status", "value:" + str1);
						
						AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
							// Turns each "<br/>" in the service text into a line break, then
							// appends a fixed note for returning visitors.
							altDialog.setMessage(bodytext.replace("<br/>", "\n")+ "\nNote: \n" + "If you are a returning visitor or already registered, please contact the Reception!");
						altDialog.setCancelable(false);
						altDialog.setNegativeButton("OK",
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
				Toast.makeText(getApplicationContext(),
						"Invalid URL", Toast.LENGTH_LONG)
						.show();
				e.printStackTrace();
			}

		}

	}

	/**
	 * Loads the company names shown as suggestions in Cmpyname; onCreate starts it once.
	 */
	public class CompanyListSpinnerProcess extends
			AsyncTask<String, Void, String> {
		ProgressDialog dialog;
		String msg_status;
		String val = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(NewVisitorInfoActivity.this);
			dialog.setMessage("Please wait...");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// The request carries no properties; the method name alone selects the company
				// list.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110);

				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				if (envelope.bodyIn instanceof SoapFault) {
					String str = ((SoapFault) envelope.bodyIn).faultstring;
					Log.i("", str);
					val = str;
					msg_status = "Fault";
					return msg_status;
				} else {
					SoapObject result = (SoapObject) envelope.bodyIn;
					Log.d("WS", String.valueOf(result));
				}

				SoapObject result_data = (SoapObject) envelope.bodyIn;
				// As in the validation task, the first property of the body is the JSON reply text
				// read in onPostExecute.
				val = result_data.getProperty(0).toString();
				msg_status = "Success";
				System.out.println("returnresult = " + val);
			} catch (UnknownHostException ex) {
				ex.printStackTrace();
				val = ex.getMessage();
				msg_status = "Unknownhost";
			}

			catch (final MalformedURLException e) {
				e.printStackTrace();
				System.out.println("MalFormedException =" + e);
				msg_status = "Invalid URL";
			} catch (SocketException ex) {
				ex.printStackTrace();
				msg_status = "SocketException";
			}

			catch (final SocketTimeoutException e2) {
				e2.printStackTrace();
				System.out.println("SocketTimeoutException =" + e2);
				msg_status = "Timeout";
			} catch (IOException exio) {

				exio.printStackTrace();
				msg_status = "Timeout";
			} catch (XmlPullParserException pe) {
				pe.printStackTrace();
				val = pe.getMessage();
				msg_status = "Invalid URL";
			}

			catch (Exception et) {
				et.printStackTrace();
				val = et.getMessage();
				msg_status = "Timeout";
			}
			return msg_status;
		}

		/**
		 * Handles statuses the same way as the validation task; only the success path differs,
		 * since it builds the suggestion list.
		 */
		@Override
		public void onPostExecute(String msg_status) {
			dialog.dismiss();

			try {

				if (msg_status.equals("Timeout")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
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

				}

				else if (msg_status.equals("SocketException")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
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

				} else if (msg_status.equals("Invalid URL")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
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

				} else if (msg_status.equals("Unknownhost") || msg_status.equals("Fault")) {

					AlertDialog.Builder altDialog = new AlertDialog.Builder(
							NewVisitorInfoActivity.this);
					altDialog.setMessage(val);
					altDialog.setCancelable(false);
					altDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					altDialog.show();

				} else {
					// Uses the same Header nesting, but here " Body " is read as an array, and "
					// Result" (one leading space only) is parsed as an integer, where zero means
					// no data.
					JSONObject jobj = new JSONObject(val);
					String str = jobj.getString(" Header ");

					JSONObject jobj1 = new JSONObject(str);
					// optJSONArray gives null instead of throwing when Body is missing or is not
					// an array.
					JSONArray companyList = jobj1.optJSONArray(" Body ");
					String str1 = jobj1.getString(" Result");
					int res = Integer.parseInt(str1);
					
					if (res != 0) {
					
					// Clearing first keeps a reload from appending duplicate entries.
					stringArrayListE.clear();
					stringArrayList.clear();
					stringArrayList1.clear();
					
					System.out.println("result=" + str1);
					
					// The placeholder at index 0 of both lists keeps ids and names aligned; for
					// example, with companies A (id 7) and B (id 9), cmpID becomes {"0","7","9"}
					// and cmpname becomes {"-SELECT-","A","B"}.
					stringArrayList1.add("-SELECT-");
	            	stringArrayList.add("0");
	            	
					for (int i = 0; i < companyList.length(); i++) {
						JSONObject c = companyList
								.getJSONObject(i);

						String cmp_id = c.getString("ID");
						String cmp_name = c.getString("CompanyName");
						System.out.println("cmp_name" + cmp_name);
						stringArrayListE.add("SELECT");
						stringArrayList.add(cmp_id);
						stringArrayList1.add(cmp_name);
						// The arrays are rebuilt on every pass, so after the loop they hold the
						// full lists; with an empty Body the loop never runs, and they keep their
						// earlier contents, which are null on the first load.
						cmpID = (String[]) stringArrayList
								.toArray(new String[stringArrayList
										.size()]);
						cmpname = (String[]) stringArrayList1
								.toArray(new String[stringArrayList1
										.size()]);
					}
					
					// Set CompanyName as a list in autocomplete order in Autocompletetextview
					ArrayAdapter<String> spin_adapter1 = new ArrayAdapter<String>(
							NewVisitorInfoActivity.this, android.R.layout.simple_dropdown_item_1line,
							cmpname);
				    // The adapter is built from cmpname, placeholder included, so "-SELECT-" is
				    // also offered whenever the typed text matches it.
				    Cmpyname.setAdapter(spin_adapter1);
					spin_adapter1
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
											
					}
					else
					{ 
						// A zero result leaves any earlier suggestions in place.
						Toast.makeText(NewVisitorInfoActivity.this, "Data not found", Toast.LENGTH_SHORT).show();
					}

				}
			} catch (JSONException e) {
				// The toast shows the status word that led to parsing, for example "Failure MSG
				// Success".
				Toast.makeText(NewVisitorInfoActivity.this.getApplicationContext(),
						"Failure MSG " + msg_status, Toast.LENGTH_LONG)
						.show();
				e.printStackTrace();
			}

		}

	}
	
}
