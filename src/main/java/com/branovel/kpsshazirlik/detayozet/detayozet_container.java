/*
 * Hosts the detailed-summary screens in R.id.detayozetcontainer and finishes itself once the
 * fragment back stack becomes empty.
 */
package com.branovel.kpsshazirlik.detayozet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovel.kpsshazirlik.R;

public class detayozet_container extends AppCompatActivity {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detayozetcontainer);
        fragmentManager=getSupportFragmentManager();
        // The first list fragment is itself on the back stack, so pressing back on it empties the
        // stack and this listener closes the activity rather than leaving an empty container.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount()==0){
                    finish();
                }
            }
        });
        // Skipped on recreation, because the fragment manager restores the existing fragments and
        // back stack.
        if (savedInstanceState == null) addFragment();
    }
    private void addFragment(){
        detayozetlist_fragment fragment=new detayozetlist_fragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.detayozetcontainer,fragment).addToBackStack(null).commit();
    }
}
