/*
 * A single screen that lets the user pick a courthouse from a list of names and shows its linked
 * page in a WebView, remembering the last pick in shared preferences under "il". The index il ties
 * the two parallel arrays together: each navigation path (list tap, search result, next, previous,
 * refresh) sets il, stores it, loads link_dizi[il] and puts dizi[il] in the title. Each path
 * switches the WebView, main list, search box and search list on or off by hand, then calls
 * internetKontrol, which hides all four behind a warning when no network is connected. Many user
 * actions first call reklam, which counts them and shows a full-screen ad on some of them.
 */
package pridaren.adliyeilantakip2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.util.Arrays;

public class ana_ekran extends AppCompatActivity {
    WebView webView;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    /**
     * il indexes both dizi and link_dizi, with -1 meaning nothing chosen yet; reksay and sinirrek
     * are the counter and threshold that reklam compares; backsay counts back presses that went
     * back in WebView history.
     */
    int il = 0,reksay=5,sinirrek=5,backsay=0;
    ListView listemiz,listemiz1;
    ProgressDialog mProgressDialog;
    TextView uyari;
    AdRequest adRequestGecis;
    private InterstitialAd interstitial;
    private ArrayAdapter<String> listAdapter ;
    private EditText filterText;
    private TextWatcher aramaIzleyici;
    Animation anim,animsolagit,animsolkaybol;
    /**
     * Parallel arrays: entry i of dizi is the title shown for the URL at entry i of link_dizi.
     */
    String[] dizi,link_dizi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ana_ekran);

        //OneSignal Bildirim
        OneSignal.startInit(this).init();
        //Animasyon Getir
        anim= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.righttoleft);
        animsolagit= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.solagit);
        animsolkaybol= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.solkaybol);
        //Geri Butonu Aktif Et
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Dizileri al
        dizi = getResources().getStringArray(R.array.dizi);
        link_dizi = getResources().getStringArray(R.array.linkler);
        //Arama kutusunu al
        filterText = findViewById(R.id.editText);
        listemiz1=findViewById(R.id.listView);
        //Uyari Sonucu
        uyari=findViewById(R.id.textView);
        webView = findViewById(R.id.webView1);
        //Webview üzerinde js devrede
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        //Yakınlaştırma
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        //Listemizi Al
        listemiz = findViewById(R.id.listView1);

        // Değerlerimiz
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // The -1 default makes a first launch open on the list instead of a page.
        il = preferences.getInt("il", -1);
        //Sayfa Okuma Yapıyoruz
        oku();
        if (il >= 0) {
            webView.setVisibility(View.VISIBLE);
            listemiz.setVisibility(View.GONE);
            //Şehri aç
            webView.loadUrl(link_dizi[il]);
            getSupportActionBar().setTitle(dizi[il]);
            internetKontrol();
        } else {
            webView.setVisibility(View.GONE);
            listemiz.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("Adliye İlan Takip");
            internetKontrol();
        }
        // The adapter holds dizi in its own order, so a row position equals the array index used
        // for link_dizi.
        ArrayAdapter<String> veriAdaptoru = new ArrayAdapter<String>(this, R.layout.list, R.id.list_textview,dizi);
        listemiz.setAdapter(veriAdaptoru);

        listemiz.setOnItemClickListener( new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick( AdapterView<?> parent, View view, final int position, long id ){
                    il = position;
                    editor.putInt("il", il);
                    // commit writes synchronously, so the choice is already saved if the process
                    // is later ended with System.exit in cikisYap.
                    editor.commit();
                    webView.setVisibility(View.VISIBLE);
                    listemiz.setVisibility(View.GONE);
                    filterText.setVisibility(View.GONE);
                    listemiz1.setVisibility(View.GONE);
                    reklam();
                    webView.loadUrl(link_dizi[position]);
                    getSupportActionBar().setTitle(dizi[position]);
                    internetKontrol();
            }
        });
        //Reklam Aktif
        try
        {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        catch(Exception adex)
        {

        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected;
     * getActiveNetworkInfo gives null when there is none.
     */
    public boolean internetErisimi (){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Called at the end of each navigation so its result overrides the views just shown; with no
     * connection only the warning text is left visible.
     */
    public void internetKontrol(){
        if(internetErisimi()){
            uyari.setVisibility(View.GONE);
        }else{
            uyari.setVisibility(View.VISIBLE);
            listemiz.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            filterText.setVisibility(View.GONE);
            listemiz1.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the main list's visibility as the toggle state: hidden list means open the list, shown
     * list means return to the page; with il still -1 the title is left unchanged.
     */
    public void il_sec(){
        if(listemiz.getVisibility() == View.GONE){
            listemiz.setVisibility(View.VISIBLE);
            listemiz.startAnimation(anim);
            webView.startAnimation(animsolkaybol);
            webView.setVisibility(View.GONE);
            filterText.setVisibility(View.GONE);
            listemiz1.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Adliye Seçiniz");
        }else{
            webView.setVisibility(View.VISIBLE);
            listemiz.setVisibility(View.GONE);
            listemiz.startAnimation(animsolagit);
            filterText.setVisibility(View.GONE);
            listemiz1.setVisibility(View.GONE);
            if(il>=0)
            {
                getSupportActionBar().setTitle(dizi[il]);
            }
        }

    }

    /**
     * Reloads only once a page has been chosen; with il at -1 it just re-checks the network.
     */
    public void yenile(){//Yenile buton
            if(il>=0)
            {
                webView.setVisibility(View.VISIBLE);
                listemiz.setVisibility(View.GONE);
                filterText.setVisibility(View.GONE);
                listemiz1.setVisibility(View.GONE);
                webView.loadUrl(link_dizi[il]);
                getSupportActionBar().setTitle(dizi[il]);
            }
            internetKontrol();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Stops at the last entry: with 81 names and il = 80, il is first set to 79 and the increment
     * brings it back to 80; from -1 it moves to 0.
     */
    public void sonraki(){
        if(il>dizi.length-2)
        {
            il=dizi.length-2;
        }
        il++;
        editor.putInt("il", il);
        editor.commit();
        webView.loadUrl(link_dizi[il]);
        getSupportActionBar().setTitle(dizi[il]);
        listemiz.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        listemiz1.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        internetKontrol();
    }

    /**
     * Stops at the first entry: il of 0 or -1 is raised to 1 and the decrement gives 0; il = 5
     * simply becomes 4.
     */
    public void onceki(){
        if(il<=0)
        {
            il=1;
        }
        il--;
        editor.putInt("il", il);
        editor.commit();
        webView.loadUrl(link_dizi[il]);
        getSupportActionBar().setTitle(dizi[il]);
        listemiz.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        listemiz1.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        internetKontrol();
    }

    /**
     * Opens search mode; a new adapter is built on each call, so filtering always starts from the
     * full dizi.
     */
    public void ara(){
        webView.setVisibility(View.GONE);//Sayfayı Gizle
        listemiz.setVisibility(View.GONE);
        filterText.setVisibility(View.VISIBLE);
        listemiz1.setVisibility(View.VISIBLE);

        listAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1,dizi);
        listemiz1.setAdapter(listAdapter);


        listemiz1.setOnItemClickListener( new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick( AdapterView<?> parent, View view, final int position, long id ){
                // Filtered rows no longer match array positions, so the index is recovered by
                // looking up the row's text in dizi; indexOf returns the first match, so a
                // repeated name maps to its first entry.
                TextView list_title = view.findViewById( android.R.id.text1 );
                getSupportActionBar().setTitle(dizi[Arrays.asList(dizi).indexOf(list_title.getText())]);
                webView.setVisibility(View.VISIBLE);
                listemiz.setVisibility(View.GONE);
                filterText.setVisibility(View.GONE);
                listemiz1.setVisibility(View.GONE);
                il=Arrays.asList(dizi).indexOf(list_title.getText());
                editor.putInt("il", il);
                editor.commit();
                webView.loadUrl(link_dizi[il]);
                internetKontrol();
            }
        });

        // The previous watcher is removed before a new one is added, so repeated searches leave
        // only one watcher, bound to the current adapter.
        filterText.removeTextChangedListener(aramaIzleyici);
        filterText.addTextChangedListener(aramaIzleyici = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filtering runs asynchronously against the adapter's full list and updates the
                // rows when done.
                listAdapter.getFilter().filter(s);

            }
        });
    }

    /**
     * Installs the WebViewClient; the one progress dialog is shown by onPageStarted and dismissed
     * by onPageFinished.
     */
    public void oku(){
        mProgressDialog = new ProgressDialog(ana_ekran.this);
        mProgressDialog.setMessage("Yükleniyor...");
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches the text anywhere in the URL, not only at the end; "xls" and "doc"
                // already cover "xlsx" and "docx", and mixed case such as "Pdf" is not matched.
                if(url.contains("pdf")||url.contains("PDF")||url.contains("xls")||url.contains("XLS")||url.contains("xlsx")||url.contains("XLSX")||url.contains("doc")||url.contains("DOC")||url.contains("DOCX")||url.contains("docx"))
                {

                    // Document links open in the Google Docs viewer, with the raw URL appended as
                    // its url parameter.
                    webView.loadUrl("https://docs.google.com/viewer?url=" + url);
                }
                else
                {
                    webView.loadUrl(url);

                }
                // Returning true tells the WebView the app handled this navigation itself, since
                // loadUrl was already called above.
                return true;
            }

            //Show loader on url load
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Then show progress  Dialog
                super.onPageStarted(view, url, favicon);
                // The check keeps overlapping loads, such as redirects, from showing the dialog
                // twice.
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
            public void onPageFinished(WebView view, String url) {
                // Dismiss the progress dialog
                super.onPageFinished(view, url);
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    public void oyver(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=pridaren.adliyeilantakip2"));
        startActivity(intent);
    }

    /**
     * While a list or the search box is showing, back or home returns to the page; only from the
     * page view does it ask whether to quit.
     */
    public void cikisYap(){
        if(listemiz.getVisibility()==View.VISIBLE||filterText.getVisibility()==View.VISIBLE||listemiz1.getVisibility()==View.VISIBLE) {
            listemiz.setVisibility(View.GONE);
            filterText.setVisibility(View.GONE);
            listemiz1.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            internetKontrol();
        }
        else {
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
            alertdialog.setMessage("Çıkmak istediğinizden emin misiniz?");
            alertdialog.setCancelable(false).setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                // System.exit ends the whole process, not only this activity.
                public void onClick(DialogInterface dialog, int which) {
                    //Aktiviteyi Sonlandır
                    System.exit(0);
                }
            }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertdialog.setNeutralButton("Puan Ver", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            oyver();
                        }
                    }
            );
            AlertDialog alert = alertdialog.create();
            alert.show();
        }
    }

    /**
     * Worked sequence from reksay = 5, sinirrek = 5: call 1 matches, loads an ad and raises
     * sinirrek to 10, while the decrement and later increment leave reksay at 5; calls 2 to 6
     * raise reksay to 10, so call 7 matches and sinirrek becomes 15. Ads are thus requested on
     * calls 1, 7, 13 and so on.
     */
    public void reklam() {

        if(reksay==sinirrek) {
            //Geçiş Gecikmesi Devrede
                try {
                    adRequestGecis = new AdRequest.Builder().build();
                    interstitial = new InterstitialAd(this);
                    interstitial.setAdUnitId(getApplicationContext().getString(R.string.gecisid));
                    // Reklam Yükle
                    interstitial.loadAd(adRequestGecis);
                    //Reklam Yüklendi Ve Seçili
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The ad is shown only after it has loaded, so a failed or slow load
                            // just shows nothing.
                            interstitial.show();
                        }
                    });
                } catch (Exception e) {
                }
            reksay--;
            sinirrek += 5;
        }
        reksay++;
    }

        /**
         * backsay is incremented only while WebView history exists and is never reset, so only the
         * back press that makes it exactly 4 goes to cikisYap instead of going back a page.
         */
        @Override
        public void onBackPressed() {
            //Geri Gidecek Sayfa Var Mı Kontrolü
            if (webView.canGoBack()) {
                backsay++;
                if(backsay==4) {
                    cikisYap();
                }
                else {
                    webView.goBack();
                }
            } else {
                cikisYap();
            }


        }


    /**
     * Dispatches clicks by view id: next and previous count toward ads before moving, and the
     * facebookac id toggles the courthouse list through il_sec.
     */
    public void islemYap(View v){
            switch (v.getId())
            {
                case R.id.sonraki:
                    reklam();
                    sonraki();
                    break;

                case R.id.facebookac:
                    il_sec();
                    break;
                case R.id.onceki:
                    reklam();
                    onceki();
                    break;
                default:break;
            }
    }

    /**
     * Each handled menu item calls reklam before its action; home goes through cikisYap, so it
     * returns to the page or asks to quit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch(id){
            case android.R.id.home:
                reklam();
                cikisYap();
                break;
            case R.id.yenile:
                reklam();
                yenile();
                break;
            case R.id.action_menu:
                reklam();
                il_sec();
                break;
            case R.id.arama:
                reklam();
                ara();
                break;

            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

}
