/*
 * Walks each step of a visit through its screen against the test's visitor service: login,
 * choosing a sub register, the visitor form, photo, signature, check-in and the success screen,
 * plus direct SOAP calls through Connection. Later steps start their screen with the extras the
 * step before would send, so each step is checked on its own, and then check the screen it opens,
 * the extras it passes and what the service recorded.
 */
package com.elvofen.tpvisitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Map;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;

/** The app's tasks from login to check-in, each through its screens and the service stand-in. */
public class VisitorFlowTest extends ServiceTest {

	/**
	 * Throws ClassCastException when the view shows something other than a BitmapDrawable.
	 */
	static Bitmap bitmap(Activity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void logInStoresTheLinkAndOpensTheHomeScreen() throws Exception {
		// Cleared first so the stored link can only come from this login.
		prefs().edit().clear().commit();
		LoginScreenActivity login = start(LoginScreenActivity.class, new Intent());
		type(login, R.id.user, "admin");
		type(login, R.id.pwd, "admin123");
		// A trailing slash is typed, and the stored link must drop it before the service path is
		// added.
		type(login, R.id.link, link + "/");
		click(login, R.id.login);

		assertOpens(HomeScreenActivity.class, next(login));
		assertEquals(link + "/inc/ws/wsexternal.asmx", prefs().getString("URL_LINK", ""));
		// LocationId 1 must come from the service's login answer.
		assertEquals("1", prefs().getString("LocationId", ""));
		assertEquals("admin", LoginStore.getinstance().getLoginname());
	}

	@Test
	public void subRegisterButtonOpensTheVisitorForm() throws Exception {
		HomeScreenActivity home = start(HomeScreenActivity.class, new Intent());
		LinearLayout buttons = (LinearLayout) home.findViewById(R.id.lineardyn);
		// The service data give two sub registers; each button's id is its sub register id, so id
		// 7 is Reception.
		assertEquals(2, buttons.getChildCount());
		Button reception = (Button) home.findViewById(7);
		assertEquals("Reception", reception.getText().toString());

		reception.performClick();
		Intent form = next(home);
		assertOpens(NewVisitorInfoActivity.class, form);
		assertEquals("7", form.getStringExtra("SUBREGID"));
		assertEquals("Reception", form.getStringExtra("SUBREGNAME"));
	}

	@Test
	public void visitorFormOffersCompaniesAndGoesOnWithUniqueDetails() throws Exception {
		NewVisitorInfoActivity form = start(NewVisitorInfoActivity.class,
				new Intent().putExtra("SUBREGID", "7").putExtra("SUBREGNAME", "Reception"));
		AutoCompleteTextView company = (AutoCompleteTextView) form.findViewById(R.id.fdcmpname);
		// Company suggestions come from the service; index 2 must be Globex.
		assertEquals("Globex", company.getAdapter().getItem(2));

		type(form, R.id.fdname, "Jane Doe");
		type(form, R.id.fdcmpname, "Acme Ltd");
		type(form, R.id.fdphno, "9876543210");
		type(form, R.id.fdmailid, "jane@example.com");
		click(form, R.id.btnnextVisitorInfo);

		Intent photo = next(form);
		assertOpens(PhotoCaptureActivity.class, photo);
		assertEquals("Acme Ltd", photo.getStringExtra("COMPANYNAME"));
		assertEquals("jane@example.com", photo.getStringExtra("MAILID"));
		assertEquals("7", photo.getStringExtra("SUBREGID"));
	}

	@Test
	public void capturedPhotoIsUploadedAndItsNamePassedOn() throws Exception {
		PhotoCaptureActivity screen = start(PhotoCaptureActivity.class, visitor(PhotoCaptureActivity.class));
		click(screen, R.id.imagecapture);
		Intent camera = next(screen);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// receiveResult hands the bitmap back in data, as a camera thumbnail, and the preview must
		// show that same object.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		assertSame(thumbnail, bitmap(screen, R.id.capturedimage));

		click(screen, R.id.imagenext);
		Intent sign = next(screen);
		assertOpens(SignatureClassActivity.class, sign);
		// The service names the first upload visitor_1, and the bytes sent on must equal what it
		// stored.
		assertEquals("visitor_1", sign.getStringExtra("image_string"));
		assertArrayEquals(sign.getByteArrayExtra("image_send"), service.images.get("visitor_1"));
		assertEquals("Jane Doe", sign.getStringExtra("NAME"));
		click(screen, R.id.btnImageBack);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void drawnSignatureIsUploadedAndSentWithTheCheckIn() throws Exception {
		prefs().edit().putString("LocationId", "1").commit();
		// image_bit is an empty string, not a Bitmap, so SignatureClassActivity reads null for it
		// and sends null on.
		SignatureClassActivity screen = start(SignatureClassActivity.class, visitor(SignatureClassActivity.class)
				.putExtra("image_string", "").putExtra("image_bit", ""));
		sign(screen);
		click(screen, R.id.getsign);

		Intent card = next(screen);
		assertOpens(IDCardViewActivity.class, card);
		assertEquals("signature_1", card.getStringExtra("sign_string"));
		// sign_send must be the same PNG bytes the service received.
		assertArrayEquals(card.getByteArrayExtra("sign_send"), service.images.get("signature_1"));
		assertNull(card.getParcelableExtra("image_bit"));

		IDCardViewActivity checkIn = start(IDCardViewActivity.class, card);
		// A drawn signature must show as a bitmap, not the no-signature placeholder.
		assertNotNull(bitmap(checkIn, R.id.imSigns));
		assertNotEquals(R.drawable.no_sign_image,
				shadowOf(((ImageView) checkIn.findViewById(R.id.imSigns)).getDrawable()).getCreatedFromResId());
		click(checkIn, R.id.btadddetails);
		// Check-in must send the signature's name as SignatureImageName.
		assertEquals("signature_1", service.visitors.get(0).get("SignatureImageName"));
	}

	@Test
	public void checkInRegistersTheVisitorAndOpensTheSuccessScreen() throws Exception {
		// Check-in sends the stored LocationId and the LoginStore name, so both are set first.
		prefs().edit().putString("LocationId", "1").commit();
		LoginStore.getinstance().setLoginname("admin");
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		IDCardViewActivity card = start(IDCardViewActivity.class, visitor(IDCardViewActivity.class)
				.putExtra("image_string", "visitor_1").putExtra("image_bit", photo).putExtra("sign_string", ""));
		assertSame(photo, bitmap(card, R.id.imPhotos));
		assertEquals("Jane Doe", text(card, R.id.edname));
		// An empty MAILID must show as No Email Id.
		assertEquals("No Email Id", text(card, R.id.edmailid));
		assertEquals("Reception", text(card, R.id.edregid));

		click(card, R.id.btadddetails);
		assertOpens(LogoutActivity.class, next(card));
		// The first recorded visitor must carry the typed name as LastName, the photo name, the
		// login and the location.
		Map<String, String> visitor = service.visitors.get(0);
		assertEquals("Jane Doe", visitor.get("LastName"));
		assertEquals("visitor_1", visitor.get("VisitorImageName"));
		assertEquals("admin", visitor.get("LoginID"));
		assertEquals("1", visitor.get("LocationID"));
		click(card, R.id.btback);
		assertTrue(card.isFinishing());
	}

	@Test
	public void finishReturnsToTheSubRegistersAndClosesTheVisitScreens() throws Exception {
		// Opened first so the success screen's route home can be seen to finish it.
		PhotoCaptureActivity visit = start(PhotoCaptureActivity.class, visitor(PhotoCaptureActivity.class));
		LogoutActivity done = start(LogoutActivity.class, new Intent());
		assertTrue(text(done, R.id.successtext).startsWith("You have Registered Successfully!"));
		// Back must be consumed without finishing the success screen.
		assertTrue(done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(!done.isFinishing());

		click(done, R.id.ok);
		Intent home = next(done);
		assertOpens(HomeScreenActivity.class, home);
		// Starting home with this success extra must finish the photo screen opened earlier.
		assertEquals("success", home.getStringExtra("success"));
		start(HomeScreenActivity.class, home);
		assertTrue(visit.isFinishing());
	}

	@Test
	public void anySoapRequestAnswersItsFirstProperty() {
		String answer = new Connection().checkprogress(new SoapObject("http://tempuri.org/", "getcompanylist"),
				"http://tempuri.org/getcompanylist", link + "/inc/ws/wsexternal.asmx");
		// Connection answers the first property as text, so the company list must contain Acme
		// Ltd.
		assertTrue(answer, answer.contains("Acme Ltd"));
		// An unknown operation's fault string comes back as the answer itself.
		assertEquals("getvisitorlist: Unknown operation", new Connection().checkprogress(
				new SoapObject("http://tempuri.org/", "getvisitorlist"), "http://tempuri.org/getvisitorlist",
				link + "/inc/ws/wsexternal.asmx"));
	}
}
