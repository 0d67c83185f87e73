/*
 * Shows the home layout with the action bar hidden and ties it to the activity's HomeViewModel.
 * The status text mirrors the model's text and disappears once the map is loaded. Loading starts
 * after both observers are attached, and each button puts a new screen in the container on the
 * back stack.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import prisavel.net.mapsv3_java.ui.home.HomeViewModel;

/**
 * Home screen: full height with the action bar hidden, the map loading status, and the Credits and
 * Privacy Policy screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // Scoped to this activity, so a later ViewModelProvider lookup on the same activity
        // returns this same instance.
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        TextView textView = findViewById(R.id.text_home);
        homeViewModel.getText().observe(this, textView::setText);
        homeViewModel.getIsMapLoaded().observe(this,
                isMapLoaded -> textView.setVisibility(isMapLoaded ? View.GONE : View.VISIBLE));
        homeViewModel.loadMap(this);

        findViewById(R.id.button_credits).setOnClickListener(v -> show(new CreditsFragment()));
        findViewById(R.id.button_privacy_policy).setOnClickListener(v -> show(new PrivacyPolicyFragment()));
    }

    /**
     * Back pops this entry and returns to home.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
