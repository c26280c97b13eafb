package base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens: a plain AppCompatActivity. */
public class BaseActivity extends AppCompatActivity {
}
