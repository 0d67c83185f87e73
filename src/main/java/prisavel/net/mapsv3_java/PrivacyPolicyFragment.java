/*
 * Dialog fragment that displays a fixed privacy statement inside the same layout the credits
 * screen uses. onCreateView inflates the layout, and onViewCreated places the statement in the
 * layout's text view. onStart shows the host activity's action bar with the title "Privacy
 * Policy", and onStop hides it. The text is built from string literals in code, so changing the
 * wording means editing this class rather than a resource.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class PrivacyPolicyFragment extends DialogFragment {

        /**
         * Only delegates to DialogFragment; no arguments or saved state are read here.
         */
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
        }

        /**
         * Passing false for attachToRoot leaves it to the fragment manager to add the returned
         * view to the container.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            // Inflate the layout for this fragment
            return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        }

        /**
         * The view passed in is the one onCreateView returned, so findViewById resolves textView
         * from fragment_privacy_policy; a layout without that id would give null, and the setText
         * call would then throw.
         */
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            TextView textView = view.findViewById(R.id.textView);
            // Sections are separated by embedded newline pairs, and the whole statement is one
            // concatenated literal, so no formatting or translation resources are involved.
            textView.setText("Guatemala Offline Map Data Usage Privacy Policy" + "\n" +
                    "Application Privacy Statement" + "\n\n" +
                    "Summary : This app DOES NOT COLLECT ANY DATA. This is an offline app." + "\n\n\n" +
                    "This privacy statement (“Privacy Statement”) applies to the treatment of " +
                    "personally identifiable information submitted by, or otherwise obtained from, " +
                    "you in connection with the associated application (“Application”). The Application is " +
                    "provided by \"Example Studio\" (and may be provided by \"Example Studio\" on behalf of a \"Example Studio\" " +
                    "licensor or partner (“Application Partner”). By using or otherwise accessing " +
                    "the Application, you acknowledge that you accept the practices and policies outlined in this " +
                    "Privacy Statement." + "\n\n" +
                    "WHAT PERSONAL INFORMATION DOES \"Example Studio\" COLLECT?" + "\n\n" +
                    "This application works as an offline app. This app does " +
                    "not send any data to a developer backend. All the location data collected from " +
                    "the app are only saved inside the app. Thus, \"Example Studio\" does not collect" +
                    " any data from this application. Every data collected from user ( your " +
                    "location, your places search queries) are only saved inside the application" +
                    ". " +
                    "All these data will be deleted when you uninstall the application." + "\n\n" +
                    "APPLICATION PARTNER TREATMENT OF PERSONAL INFORMATION." + "\n\n" +
                    "\"Example Studio\" will not provide personal information to the applicable " +
                    "Application Partner." + "\n\n" +
                    "WILL \"Example Studio\" SHARE ANY OF THE PERSONAL INFORMATION IT RECEIVES?" + "\n\n" +

                    "\"Example Studio\" will not provide any personal information it receives."
                    + "\n\n" +
                    "THIRD PARTY APPLICATIONS/WEBSITES." + "\n\n" +
                    "The Application will not permit you to link to other applications or websites."
                    + "\n\n" +
                    "CHANGES TO THIS PRIVACY STATEMENT." + "\n\n" +
                    "\"Example Studio\" may amend this Privacy Statement from time to time. Use of " +
                    "information we collect now is subject to the Privacy Statement in effect at " +
                    "the time such information is used. If we make changes in the way we use " +
                    "personal information, we will notify you by posting an announcement on our " +
                    "Site. Users are bound by any changes to the Privacy Statement when he or she " +
                    "uses or otherwise accesses the Application after such changes have been " +
                    "first posted." + "\n\n" +
                    "QUESTIONS OR CONCERNS." + "\n\n" +
                    "If you have any questions or concerns regarding privacy on our Website, " +
                    "please send us a detailed message at contact@studio.example" +
                    ". We will make every effort to resolve your concerns." + "\n\n" +
                    "Effective Date: May 10, 2019"
                    );
        }

        /**
         * Shows the action bar and retitles it only while this fragment is started; the host must
         * be an AppCompatActivity whose support action bar is non-null.
         */
        @Override
        public void onStart()
        {
            super.onStart();

            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Privacy Policy");
        }

        /**
         * Hides the bar again on stop, undoing onStart; the title set there is left in place for
         * whatever shows the bar next.
         */
        @Override
        public void onStop()
        {
            super.onStop();

            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }

    }
