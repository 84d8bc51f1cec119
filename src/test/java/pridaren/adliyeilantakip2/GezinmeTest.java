/*
 * Tests how the user moves between cities: tapping the list, toggling between list and page,
 * refreshing, stepping with next and previous, searching, and pacing interstitial ad requests.
 * Each test starts through AcilisTest.ac and checks the result with sehirGosterir. That helper
 * requires the saved "il", the last loaded URL, the title and the view visibility all to agree on
 * one index.
 */
package pridaren.adliyeilantakip2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridaren.adliyeilantakip2.AcilisTest.ac;
import static pridaren.adliyeilantakip2.AcilisTest.dizi;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Choosing a city: list, toggle, refresh, next/previous, search and ad pacing. */
@RunWith(RobolectricTestRunner.class)
public class GezinmeTest {
    static void sehirGosterir(ana_ekran a, int il) {
        // The default -9 makes a missing key fail here, rather than pass by chance as -1 or 0.
        assertEquals(il, PreferenceManager.getDefaultSharedPreferences(a).getInt("il", -9));
        assertEquals(dizi(R.array.linkler)[il], shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(dizi(R.array.dizi)[il], a.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(View.GONE, a.listemiz.getVisibility());
    }

    @Test
    public void listedenSehirSecilir() {
        ana_ekran a = ac(-1);
        shadowOf(a.listemiz).performItemClick(1);
        sehirGosterir(a, 1);
        // Choosing a city also builds an interstitial request, so the field is no longer null.
        assertTrue(a.adRequestGecis != null);
    }

    @Test
    public void listeVeSayfaArasindaGecilir() {
        ana_ekran a = ac(0);
        // facebookac switches to the list with a fixed title, and action_menu returns to the page
        // of the saved city 0.
        a.findViewById(R.id.facebookac).performClick();
        assertEquals(View.VISIBLE, a.listemiz.getVisibility());
        assertEquals(View.GONE, a.webView.getVisibility());
        assertEquals("Adliye Seçiniz", a.getSupportActionBar().getTitle());
        shadowOf(a).clickMenuItem(R.id.action_menu);
        assertEquals(View.GONE, a.listemiz.getVisibility());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(dizi(R.array.dizi)[0], a.getSupportActionBar().getTitle());
    }

    @Test
    public void yenileSeciliSehriYukler() {
        ana_ekran a = ac(-1);
        shadowOf(a).clickMenuItem(R.id.yenile);
        // With no city saved, refresh loads nothing and the list stays up.
        assertNull(shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.listemiz.getVisibility());

        a = ac(3);
        a.findViewById(R.id.facebookac).performClick();
        // A different URL is loaded first, so the refresh below must reload city 3's own link
        // rather than repeat the last URL.
        a.webView.loadUrl("https://example.org/baska");
        shadowOf(a).clickMenuItem(R.id.yenile);
        sehirGosterir(a, 3);
    }

    @Test
    public void sonrakiVeOncekiUclardaDurur() {
        ana_ekran a = ac(-1);
        // With no city saved, next starts at index 0. At 0, previous stays at 0. At 4, the last,
        // next stays at 4.
        a.findViewById(R.id.sonraki).performClick();
        sehirGosterir(a, 0);
        a.findViewById(R.id.onceki).performClick();
        sehirGosterir(a, 0);
        a.findViewById(R.id.sonraki).performClick();
        sehirGosterir(a, 1);

        a = ac(4);
        a.findViewById(R.id.sonraki).performClick();
        sehirGosterir(a, 4);
        a.findViewById(R.id.onceki).performClick();
        sehirGosterir(a, 3);

        a = ac(-1);
        // Previous with no city saved also lands on index 0.
        a.onceki();
        sehirGosterir(a, 0);
    }

    @Test
    public void aramaSuzulenSatirdanSehriBulur() throws InterruptedException {
        ana_ekran a = ac(-1);
        shadowOf(a).clickMenuItem(R.id.arama);
        EditText kutu = a.findViewById(R.id.editText);
        ListView liste = a.listemiz1;
        assertEquals(View.VISIBLE, kutu.getVisibility());
        assertEquals(View.VISIBLE, liste.getVisibility());
        assertEquals(View.GONE, a.listemiz.getVisibility());
        kutu.setText("bur");
        // The filter publishes its results asynchronously. The loop polls up to 100 times, 10 ms
        // apart (about one second at most), and idles the main looper so the result can be
        // delivered.
        for (int i = 0; i < 100 && liste.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, liste.getAdapter().getCount());
        // Filtered row 0 must select city 2, so the choice cannot come from the row position
        // alone.
        liste.performItemClick(liste.getAdapter().getView(0, null, liste), 0, 0);
        sehirGosterir(a, 2);
        assertEquals(View.GONE, kutu.getVisibility());
        assertEquals(View.GONE, liste.getVisibility());
    }

    @Test
    public void gecisReklamiBirYediOnUcteIstenir() {
        ana_ekran a = ac(-1);
        StringBuilder istenen = new StringBuilder();
        // reklam is called 13 times. Whether a call made a request is detected by a new AdRequest
        // object replacing the field. Requests come on calls 1, 7 and 13, so one every sixth call,
        // starting with the first.
        for (int i = 1; i <= 13; i++) {
            AdRequest once = a.adRequestGecis;
            a.reklam();
            if (a.adRequestGecis != once) {
                istenen.append(i).append(' ');
            }
        }
        assertEquals("1 7 13 ", istenen.toString());
    }
}
