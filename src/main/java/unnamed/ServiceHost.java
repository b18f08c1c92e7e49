package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The activity base the app's activities share: AppCompat's activity. */
public class ServiceHost extends AppCompatActivity {
}
