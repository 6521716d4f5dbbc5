/*
 * Drives the screens and Connection through their error branches against the test's visitor
 * service, checking which alert, toast or next screen each bad input or failure gives. Because
 * ServiceTest's click waits for background tasks, an alert read right after a click already
 * reflects that click's finished work, and next() returning null shows the screen stayed.
 */
package com.elvofen.tpvisitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import visitorservice.VisitorService;

/** The rules, branches and error paths of the screens and the SOAP call. */
public class RulesTest extends ServiceTest {

	/**
	 * The connection alert, which SignatureClassActivity shows for Timeout and SocketException;
	 * BAD_URL is the one it shows for Invalid URL and Unknownhost.
	 */
	static final String UNREACHABLE = "Couldn't connect to the server, please check your internet connection";
	static final String BAD_URL = "Unable to connect the Server. Please check the URL or network settings!";

	/**
	 * Port 0 makes the system choose a free port; the socket closes when the try ends, so
	 * connections to that port are refused unless something takes it.
	 */
	static int closedPort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	LoginScreenActivity logIn(String user, String pwd, String url) throws Exception {
		LoginScreenActivity login = start(LoginScreenActivity.class, new Intent());
		type(login, R.id.user, user);
		type(login, R.id.pwd, pwd);
		type(login, R.id.link, url);
		click(login, R.id.login);
		return login;
	}

	@Test
	public void loginNamesTheEmptyField() throws Exception {
		logIn("", "admin123", link);
		assertEquals("User Name Cannot be empty", alert());
		logIn("admin", "", link);
		assertEquals("Password Cannot be empty", alert());
		assertNull(next(logIn("admin", "admin123", "")));
		assertEquals("URL Cannot be empty", alert());
	}

	@Test
	public void loginFailuresReachTheirAlerts() throws Exception {
		assertNull(next(logIn("admin", "wrong", link)));
		assertEquals("Invalid User Name or Password", alert());
		// A closed port and an unserved path must both give the connection alert, while a link
		// without a scheme must give the URL alert.
		logIn("admin", "admin123", "http://localhost:" + closedPort());
		assertEquals(UNREACHABLE, alert());
		logIn("admin", "admin123", link + "/elsewhere");
		assertEquals(UNREACHABLE, alert());
		logIn("admin", "admin123", "localhost:" + closedPort());
		assertEquals(BAD_URL, alert());
	}

	@Test
	public void loginShowsTheSavedLinkAndResetKeepsIt() throws Exception {
		LoginScreenActivity login = start(LoginScreenActivity.class, new Intent());
		// The preference holds link plus the service path, yet the field must show link alone.
		assertEquals(link, text(login, R.id.link));
		type(login, R.id.user, "admin");
		type(login, R.id.pwd, "admin123");
		// Reset must empty user and password but keep the link.
		click(login, R.id.reset);
		assertEquals("", text(login, R.id.user));
		assertEquals("", text(login, R.id.pwd));
		assertEquals(link, text(login, R.id.link));
	}

	@Test
	public void homeSaysDataNotFoundWithoutSubRegisters() throws Exception {
		File data = File.createTempFile("visitors", ".txt");
		Files.write(data.toPath(), "user|admin|admin123|1\n".getBytes());
		// A second service whose file holds only a user line, so it has no sub registers.
		VisitorService empty = new VisitorService(data.toPath());
		prefs().edit().putString("URL_LINK", "http://localhost:" + empty.start(0) + "/inc/ws/wsexternal.asmx").commit();
		try {
			HomeScreenActivity home = start(HomeScreenActivity.class, new Intent());
			assertEquals("Data not found", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((LinearLayout) home.findViewById(R.id.lineardyn)).getChildCount());
		} finally {
			empty.stop();
			data.delete();
		}
	}

	@Test
	public void homeBackAsksToLogOut() throws Exception {
		HomeScreenActivity home = start(HomeScreenActivity.class, new Intent());
		home.onBackPressed();
		assertEquals("Do you want to Logout?", alert());
		// The dialog's click handler runs through the main looper, so idle() comes before looking
		// for the next screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertOpens(LoginScreenActivity.class, next(home));
		assertTrue(home.isFinishing());
	}

	@Test
	public void visitorFormChecksRunInOrder() throws Exception {
		// Each row fills the earlier fields validly so that the next check fails: one space counts
		// as an empty company, nine digits fail the mobile check where ten pass, and jane@ fails
		// the email check.
		String[][] cases = {
				{ "", "", "", "", "Name cannot be empty" },
				{ "Jane Doe", " ", "", "", "Company Name cannot be empty" },
				{ "Jane Doe", "Acme Ltd", "", "", "Mobile Number cannot be empty" },
				{ "Jane Doe", "Acme Ltd", "987654321", "jane@", "Please enter valid Mobile Number" },
				{ "Jane Doe", "Acme Ltd", "9876543210", "jane@", "Please enter valid Email ID" } };
		NewVisitorInfoActivity form = start(NewVisitorInfoActivity.class, new Intent());
		for (String[] c : cases) {
			type(form, R.id.fdname, c[0]);
			type(form, R.id.fdcmpname, c[1]);
			type(form, R.id.fdphno, c[2]);
			type(form, R.id.fdmailid, c[3]);
			click(form, R.id.btnnextVisitorInfo);
			assertEquals(c[4], alert());
			assertNull(next(form));
		}
		// The other fields keep their last valid values, so only the email changes; empty is
		// allowed and passed on as empty.
		type(form, R.id.fdmailid, "");
		click(form, R.id.btnnextVisitorInfo);
		assertEquals("", next(form).getStringExtra("MAILID"));

		click(form, R.id.btnVisitorDataReset);
		for (int id : new int[] { R.id.fdname, R.id.fdcmpname, R.id.fdphno, R.id.fdmailid }) {
			assertEquals("", text(form, id));
		}
	}

	@Test
	public void contactClashesAreShownWithTheNote() throws Exception {
		Map<String, String> registered = new HashMap<String, String>();
		registered.put("PhoneNumber", "9876543210");
		registered.put("Email", "jane@example.com");
		service.visitors.add(registered);
		NewVisitorInfoActivity form = start(NewVisitorInfoActivity.class, new Intent());
		type(form, R.id.fdname, "Jane Doe");
		type(form, R.id.fdcmpname, "Acme Ltd");
		type(form, R.id.fdphno, "9876543210");
		type(form, R.id.fdmailid, "jane@example.com");
		click(form, R.id.btnnextVisitorInfo);

		assertNull(next(form));
		// Both clashes go in one alert, a line each, ahead of the note.
		assertEquals("Mobile Number 9876543210 is already registered\nEmail ID jane@example.com is already registered"
				+ "\nNote: \nIf you are a returning visitor or already registered, please contact the Reception!", alert());
	}

	@Test
	public void nextWithoutPhotoOrSignatureGoesOnAtOnce() throws Exception {
		PhotoCaptureActivity photo = start(PhotoCaptureActivity.class, visitor(PhotoCaptureActivity.class));
		click(photo, R.id.imagenext);
		Intent toSign = next(photo);
		// Without a capture, next still opens the signing screen, with an empty image name and no
		// bytes.
		assertEquals("", toSign.getStringExtra("image_string"));
		assertNull(toSign.getByteArrayExtra("image_send"));

		SignatureClassActivity signing = start(SignatureClassActivity.class, toSign);
		sign(signing);
		// Drawing then clearing must count as no signature, so nothing is uploaded.
		click(signing, R.id.clear);
		click(signing, R.id.getsign);
		Intent toCard = next(signing);
		assertEquals("", toCard.getStringExtra("sign_string"));
		assertNull(toCard.getByteArrayExtra("sign_send"));
		assertTrue(service.images.isEmpty());

		IDCardViewActivity card = start(IDCardViewActivity.class, toCard);
		ImageView signature = (ImageView) card.findViewById(R.id.imSigns);
		assertEquals(R.drawable.no_sign_image, shadowOf(signature.getDrawable()).getCreatedFromResId());
		ImageView picture = (ImageView) card.findViewById(R.id.imPhotos);
		assertEquals(R.drawable.default_img, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void uploadsToAnUnreachableServerReachTheAlert() throws Exception {
		service.stop();
		PhotoCaptureActivity photo = start(PhotoCaptureActivity.class, visitor(PhotoCaptureActivity.class));
		click(photo, R.id.imagecapture);
		// Hands the camera intent back with a 40 by 30 bitmap in data, as a thumbnail.
		shadowOf(photo).receiveResult(next(photo), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		click(photo, R.id.imagenext);
		assertNull(next(photo));
		assertEquals(UNREACHABLE, alert());

		SignatureClassActivity signing = start(SignatureClassActivity.class, visitor(SignatureClassActivity.class));
		sign(signing);
		click(signing, R.id.getsign);
		assertNull(next(signing));
		// The refused upload must end in SocketException or another exception outside the URL
		// group, the cases SignatureClassActivity maps to this alert.
		assertEquals(UNREACHABLE, alert());
	}

	@Test
	public void checkInFailureShowsTheServiceText() throws Exception {
		// Sub register 99 is unknown to the service, and its fault text must reach the alert after
		// the toast.
		IDCardViewActivity card = start(IDCardViewActivity.class, visitor(IDCardViewActivity.class)
				.putExtra("SUBREGID", "99"));
		click(card, R.id.btadddetails);
		assertNull(next(card));
		assertEquals("REGISTERED FAIL", ShadowToast.getTextOfLatestToast());
		assertEquals("Sub Register 99 not found", alert());
	}

	@Test
	public void soapRequestFailuresAnswerInvalidUrl() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", "getcompanylist");
		// Unlike the screens, Connection must answer Invalid URL for a closed port and for a
		// relative link.
		assertEquals("Invalid URL", new Connection().checkprogress(request, "http://tempuri.org/getcompanylist",
				"http://localhost:" + closedPort() + "/inc/ws/wsexternal.asmx"));
		assertEquals("Invalid URL", new Connection().checkprogress(request, "http://tempuri.org/getcompanylist",
				"wsexternal.asmx"));
	}
}
