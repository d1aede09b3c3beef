package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's AppCompat screens.
 */
public class BaseActivity extends AppCompatActivity {
}
