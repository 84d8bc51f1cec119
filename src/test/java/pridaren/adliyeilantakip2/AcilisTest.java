/*
 * Robolectric tests of how ana_ekran starts. With no saved "il" the five-city list shows, and with
 * a saved index the matching page and title come up. With no active network only the warning view
 * stays, whatever is pressed. The helpers ac and dizi are shared by GezinmeTest and SayfaTest, so
 * every test there starts the activity the same way.
 */
package pridaren.adliyeilantakip2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start, with and without a saved city, and the offline warning. */
@RunWith(RobolectricTestRunner.class)
public class AcilisTest {
    /** Launches ana_ekran as the launcher does, with "il" saved first, or none for -1. */
    static ana_ekran ac(int il) {
        // commit writes synchronously, so the value is in place before setupActivity runs
        // onCreate. Passing -1 removes the key, so a value left by an earlier ac call in the same
        // test cannot carry over.
        SharedPreferences.Editor e =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        (il >= 0 ? e.putInt("il", il) : e.remove("il")).commit();
        // setupActivity takes the activity through create, start and resume, so the views are laid
        // out and visible when it returns.
        return Robolectric.setupActivity(ana_ekran.class);
    }

    /**
     * Expected URLs and titles are read from the app's own resources, so the tests follow any
     * change to the arrays.
     */
    static String[] dizi(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    @Test
    public void ilkAcilisListeyiGosterir() {
        ana_ekran a = ac(-1);
        assertEquals(View.VISIBLE, a.listemiz.getVisibility());
        // The list has five rows, indexes 0 to 4, the same range the next and previous tests treat
        // as the ends.
        assertEquals(5, a.listemiz.getAdapter().getCount());
        assertEquals(View.GONE, a.webView.getVisibility());
        assertEquals(View.GONE, a.uyari.getVisibility());
        assertEquals("Adliye İlan Takip", a.getSupportActionBar().getTitle());
        // A nonzero mask means the home/up button shows even on the list, which SayfaTest's
        // home-key checks rely on.
        assertNotEquals(0, a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void kayitliSehirSayfasiylaAcilir() {
        ana_ekran a = ac(2);
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(View.GONE, a.listemiz.getVisibility());
        // linkler and dizi are parallel: index 2 gives both the loaded URL and the action-bar
        // title.
        assertEquals(dizi(R.array.linkler)[2], shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(dizi(R.array.dizi)[2], a.getSupportActionBar().getTitle());
    }

    @Test
    public void baglantiYokkenYalnizUyariKalir() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the activity is made to see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ana_ekran a = ac(-1);
        assertEquals(View.VISIBLE, a.uyari.getVisibility());
        assertEquals(View.GONE, a.listemiz.getVisibility());
        // Calling ara and internetKontrol again while offline must still keep the list, page,
        // search list and search box hidden.
        a.ara();
        a.internetKontrol();
        for (View v : new View[] {a.listemiz, a.webView, a.listemiz1, a.findViewById(R.id.editText)}) {
            assertEquals(View.GONE, v.getVisibility());
        }
        // Stepping to the next city offline leaves the page hidden and the warning up.
        a.findViewById(R.id.sonraki).performClick();
        assertEquals(View.GONE, a.webView.getVisibility());
        assertEquals(View.VISIBLE, a.uyari.getVisibility());
    }
}
