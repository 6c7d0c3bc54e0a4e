/*
 * Hosts exam_testlist_fragment in an activity whose lifetime follows the fragment back stack.
 * onCreate registers a listener that finishes the activity once the stack is empty, then adds the
 * fragment as the first back-stack entry. Backing out of that fragment therefore closes the
 * activity instead of leaving an empty container.
 */
package com.branovel.kpsshazirlik.calismaplani;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovel.kpsshazirlik.R;
import com.branovel.kpsshazirlik.exams.exam_testlist_fragment;

public class cp_testlist extends AppCompatActivity {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_detayview);

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The add in addFragment also calls this listener, but the count is then 1; it
                // reaches 0 only when the last entry is popped.
                if (fragmentManager.getBackStackEntryCount() == 0)
                    finish();
            }
        });

        addFragment();

    }

    private void addFragment() {
        exam_testlist_fragment fragment = new exam_testlist_fragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Goes into examcontainer of activity_cp_detayview and onto the back stack, so the back
        // button pops it.
        fragmentTransaction.add(R.id.examcontainer, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


}
