// Stand-in for mvvmhabit's ContainerActivity: shows the fragment named in its extras, with the
// extra bundle as the fragment's arguments.
package me.goldze.mvvmhabit.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class ContainerActivity extends AppCompatActivity {
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT),
                getIntent().getBundleExtra(BUNDLE));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
