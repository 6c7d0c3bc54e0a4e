/*
 * Shows one detailed summary in a WebView. It reads secilendetay from the secilenler row with id
 * 1, fetches the detayliozetler row with that id, and loads its icerik column as a page address
 * when a network is connected or connecting. An interstitial ad is requested at creation and shown
 * when a page finishes loading, if the ad is ready by then. The screen stays on while the view
 * exists; onDestroyView clears that flag and closes the database.
 */
package com.branovel.kpsshazirlik.detayozet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.branovel.kpsshazirlik.R;

public class detayview_fragment extends Fragment {
  View view;
  SQLiteDatabase db;
  private WebView mWebView;

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    // Any exception in this block shows the snackbar below, and view is returned as far as it was
    // built, null if inflation itself failed.
    try {
      view=inflater.inflate(R.layout.fragment_detay_view, container, false);
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
      });
      final InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());
      mInterstitialAd.setAdUnitId(getString(R.string.gecis));
      mInterstitialAd.loadAd(new AdRequest.Builder().build());

      db=getActivity().openOrCreateDatabase("kpss.db",Context.MODE_PRIVATE,null);

      Cursor getDetay = db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme FROM secilenler WHERE id=1",null);
      getDetay.moveToFirst();
      int snc =getDetay.getInt(getDetay.getColumnIndex("secilendetay"));
      getDetay.close();

      // snc picks a single row by id, and that row's icerik value is treated as the URL to load.
      String sorgu = "SELECT ID as _id ,id,kategori,baslik,icerik,category,favorimi,bitirdimi,hatirlatma,calismaplani FROM detayliozetler detayliozetler WHERE id=" +snc;
      Cursor imlec=db.rawQuery(sorgu, null);
      imlec.moveToFirst();
      String url =imlec.getString(imlec.getColumnIndex("icerik"));
      imlec.close();

      /*
      Webview burada bulunmaktadır

       */
      if (internetKontrol()){
        // Without a connection the WebView is never set up, so the layout shows with nothing
        // loaded.
        mWebView= view.findViewById(R.id.detayview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
        mWebView.canGoBack();
       mWebView.setOnKeyListener(new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only a released back key with history in the WebView goes back a page and consumes
            // the event; otherwise false lets the host handle back.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && (mWebView.canGoBack())) {
              mWebView.goBack();
              return true;
            }
            return false;
          }
        });
        // onPageFinished fires for every finished load, including links followed inside the
        // WebView, so the ad appears after the first load that finds it ready.
        mWebView.setWebViewClient(new WebViewClient(){
          @Override
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mInterstitialAd.isLoaded()) {
              mInterstitialAd.show();
            } else {
              Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
          }
        });


      }


    }catch (Exception e){
      Snackbar.with(getActivity(),null).type(Type.ERROR).message("BU BÖLÜM İÇİN TELEFONUN ANDROİD SÜRÜMÜ EN AZ 6.0 VE YA ÜSTÜ OLMALIDIR.").duration(Duration.LONG).fillParent(true).textAlign(Align.LEFT).show();
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes the keep-screen-on flag set in onCreateView.
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    db.close();
  }


  /**
   * True only when an active network exists and is connected or connecting; a null result, meaning
   * no active network, gives false.
   */
  protected boolean internetKontrol() {
    ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
  }

}
