/*
 * Tests the page side of ana_ekran. Its WebViewClient sends .pdf and .docx links through the
 * Google Docs viewer and shows a progress dialog while a page loads. The back key walks web
 * history for three steps before asking to exit, and back and home close an open list before
 * anything else. The exit dialog's neutral button opens the store page.
 */
package pridaren.adliyeilantakip2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridaren.adliyeilantakip2.AcilisTest.ac;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The page: loading, back and exit, and rating. */
@RunWith(RobolectricTestRunner.class)
public class SayfaTest {
    /**
     * Returns the newest dialog after checking that it is showing and asks the exit question, so
     * callers can press its buttons.
     */
    static AlertDialog cikisSorusu() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Çıkmak istediğinizden emin misiniz?",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return (AlertDialog) d;
    }

    @Test
    public void belgeBaglantisiGoruntuleyicidenAcilir() {
        ana_ekran a = ac(0);
        ShadowWebView w = shadowOf(a.webView);
        WebViewClient c = w.getWebViewClient();
        // The extension check ignores case, so ".DOCX" is routed to the viewer as well.
        for (String link : new String[] {"https://x.gov.tr/ilan.pdf", "https://x.gov.tr/ILAN.DOCX"}) {
            assertTrue(c.shouldOverrideUrlLoading(a.webView, link));
            assertEquals("https://docs.google.com/viewer?url=" + link, w.getLastLoadedUrl());
        }
        // Other links are loaded as they are. True is returned in both cases, since the client
        // does the loading itself.
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "https://x.gov.tr/ilan/12"));
        assertEquals("https://x.gov.tr/ilan/12", w.getLastLoadedUrl());
    }

    @Test
    public void yuklenirkenIlerlemeGosterilir() {
        ana_ekran a = ac(0);
        WebViewClient c = shadowOf(a.webView).getWebViewClient();
        // Page start shows mProgressDialog, and page finish hides the same dialog.
        c.onPageStarted(a.webView, "https://x.gov.tr/", null);
        assertTrue(a.mProgressDialog.isShowing());
        c.onPageFinished(a.webView, "https://x.gov.tr/");
        assertFalse(a.mProgressDialog.isShowing());
    }

    @Test
    public void dorduncuGeriCikisiSorar() {
        ana_ekran a = ac(0);
        ShadowWebView w = shadowOf(a.webView);
        w.setCanGoBack(true);
        // Even while history remains, only three back presses go back. The fourth asks to exit
        // instead of calling goBack.
        for (int i = 0; i < 3; i++) {
            a.onBackPressed();
        }
        assertEquals(3, w.getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        assertEquals(3, w.getGoBackInvocations());
        // The negative button closes the exit question. Idling the looper lets the dismissal run
        // before the check.
        cikisSorusu().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void geriVeEvAcikListeyiKapatir() {
        ana_ekran a = ac(0);
        shadowOf(a).clickMenuItem(R.id.arama);
        // Back with the search list open closes it and returns to the page without asking to exit.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(View.GONE, a.listemiz1.getVisibility());
        a.findViewById(R.id.facebookac).performClick();
        // The first home press closes the open list. Only a second home press on the page asks to
        // exit.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(View.GONE, a.listemiz.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(a).clickMenuItem(android.R.id.home);
        cikisSorusu();
    }

    @Test
    public void puanVerMarketiAcar() {
        ana_ekran a = ac(0);
        a.onBackPressed();
        // The neutral button starts a view intent for the market page of the app's package.
        cikisSorusu().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=pridaren.adliyeilantakip2", i.getDataString());
    }
}
