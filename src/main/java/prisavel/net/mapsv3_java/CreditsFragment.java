/*
 * Dialog fragment that shows a fixed credits text and, while started, turns on the host activity's
 * action bar with the title "Credits". It inflates the same fragment_privacy_policy layout the
 * privacy screen uses and fills that layout's single text view in onViewCreated. onStart shows the
 * bar and onStop hides it again, so the bar is visible only while the fragment is started. The
 * host must be an AppCompatActivity with a support action bar.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class CreditsFragment extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            // Inflate the layout for this fragment
            return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        }

        /**
         * Runs after inflation, so the view passed in already holds the text view with id
         * textView; the credits text is set here rather than in onCreateView.
         */
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            TextView textView = view.findViewById(R.id.textView);
            textView.setText("Guatemala Offline Map Credits \n" +
                    "\n\nOpen Street Maps (https://www.openstreetmap.org/)" +
                    "\n\nOpen Street Maps Contributors" +
                    "\n\nGraphhopper (https://www.graphhopper.com/)" +
                    "\n\nmapsforge (https://github.com/mapsforge/mapsforge)" +
                    "\n\nMAKI icons (https://labs.mapbox.com/maki-icons/)" +
                    "\n\nGoogle icons (https://fonts.google.com/icons)" +
                    "\n\nGoogle fonts (https://fonts.google.com)" +
                    "\n\nWikivoyage guides (https://www.wikivoyage.org/)" +
                    "\n\nWikivoyage English editors (https://en.wikivoyage.org/wiki/Special:RecentChanges)"
                    + "\n\n");
        }

        /**
         * Casts the host to AppCompatActivity; a host of another type, or one without a support
         * action bar, makes this fail at runtime.
         */
        @Override
        public void onStart()
        {
            super.onStart();

            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Credits");
        }

        @Override
        public void onStop()
        {
            super.onStop();

            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }

    }
