package com.branovel.kpsshazirlik.exams;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovel.kpsshazirlik.R;

/**
 * Hosts the exam fragments in R.id.examcontainer and closes itself once its back stack is empty.
 */
public class exam_container extends AppCompatActivity {

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_container);

        fragmentManager = getSupportFragmentManager();

        // Every fragment added here goes on the back stack. Popping the first one leaves a count
        // of 0, and finishing then avoids showing an empty container.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                //If back stack entry is 0 finish the activity
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    finish();
                }

            }
        });
        try {
            // After recreation the fragment manager restores the back stack by itself.
            if (savedInstanceState == null) addFragment();
        }catch (Exception e){
         // If the first transaction throws, the activity closes instead of staying blank.
         finish();
        }
    }

    private void addFragment(){
        // Reads the count at onCreate time. It runs only on a fresh start, where the count is 0
        // and the first fragment is added.
        if(fragmentManager.getBackStackEntryCount() == 0){
            //if backstack count is 0 load the first fragment
            exam_konulist_fragment fragment = new exam_konulist_fragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.examcontainer, fragment).addToBackStack(null).commit();

        }else if(fragmentManager.getBackStackEntryCount() == 1){
            //if backstack count is 1 load the second fragment
            exam_testlist_fragment fragment = new exam_testlist_fragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.examcontainer, fragment).addToBackStack(null).commit();

        }

    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
