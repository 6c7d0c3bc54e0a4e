/*
 * Hosts a single detayview_fragment in examcontainer, added with a back-stack entry. It finishes
 * itself as soon as that back stack becomes empty, so the back press that pops the fragment also
 * closes the activity instead of leaving an empty container.
 */
package com.branovel.kpsshazirlik.calismaplani;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovel.kpsshazirlik.R;
import com.branovel.kpsshazirlik.detayozet.detayview_fragment;

public class cp_detayview extends AppCompatActivity {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_detayview);
        fragmentManager=getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Runs after each pop; a count of zero means the fragment is gone.
                if(fragmentManager.getBackStackEntryCount()==0){
                    finish();
                }
            }
        });
        // After a recreate the fragment manager restores the fragment and its back stack entry.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        detayview_fragment fragment = new detayview_fragment();
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.examcontainer,fragment,"demofragment");
        // Without this entry the back press would close the activity directly, and the listener
        // would never see a pop.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
