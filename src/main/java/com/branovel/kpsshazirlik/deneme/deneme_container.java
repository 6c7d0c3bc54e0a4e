/*
 * Keeps one deneme_list_fragment on the back stack of R.id.examcontainer, so one Back press pops
 * it, the count drops to zero and the listener closes the activity.
 */
package com.branovel.kpsshazirlik.deneme;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.branovel.kpsshazirlik.R;

/**
 * Hosts deneme_list_fragment in R.id.examcontainer and closes itself once its back stack is empty.
 */
public class deneme_container extends AppCompatActivity {
    FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_container);
        fragmentManager=getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount()==0){
                    finish();
                }
            }
        });
        try {
            // Only on a fresh start: after recreation the fragment manager restores the list and
            // its back stack entry itself, and adding it again would leave two.
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().replace(R.id.examcontainer,new deneme_list_fragment()).addToBackStack(null).commit();
        }catch (Exception e){
            // Any exception from the transaction closes the screen.
            finish();
        }
    }
}
