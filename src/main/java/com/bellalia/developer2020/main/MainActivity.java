/*
 * Hosts the three bottom tabs in one activity and swaps fragments in the content container when
 * the user taps the navigation bar. onCreate sets up the short-video environment, shows the home
 * tab and routes the three navigation items to onClick. Each click resets every icon to its
 * unselected image, marks the tapped one as selected, then calls showFragment with a tag.
 * showFragment keeps currentFragment matched to what is on screen: it hides the old fragment, then
 * shows the fragment already registered under the tag or creates and adds a new one, so a
 * revisited tab keeps its state.
 */
package com.bellalia.developer2020.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseActivity;
import com.bellalia.developer2020.databinding.MainActivityBinding;
import com.bellalia.developer2020.main.tabs.CartFragment;
import com.bellalia.developer2020.main.tabs.HomeFragment;
import com.bellalia.developer2020.main.tabs.MineFragment;

public class MainActivity extends BaseActivity<MainActivityBinding> implements View.OnClickListener {

    /**
     * The fragment last shown by showFragment. It is null until the first call, and it is the one
     * hidden on the next switch.
     */
    private Fragment currentFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;

    }


    @Override
    public void onBackPressed() {
        // Lets the default back handling run, then ends the whole process instead of leaving it
        // cached.
        super.onBackPressed();
        /*完全退出*/
        System.exit(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_home: {
                // Icons are reset first so that only the tapped tab shows its selected image.
                resetNavIcons();
                binding.navigation.ivHome.setImageResource(R.mipmap.ic_menu_home_selected);
                showFragment("home");
                break;
            }
            case R.id.navigation_cart: {
                resetNavIcons();
                binding.navigation.ivCart.setImageResource(R.mipmap.ic_menu_ganhuo_selected);
                showFragment("cart");
                break;
            }
            case R.id.navigation_mine: {
                resetNavIcons();
                binding.navigation.ivMine.setImageResource(R.mipmap.ic_menu_my_selected);
                showFragment("mine");
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarHeight(this, R.id.ll_status);
        // The SDK environment gets the application context and is set up before the first tab is
        // created.
        PLShortVideoEnv.init(getApplicationContext());
        // Home is the starting tab. The other tab fragments are only created when they are first
        // tapped.
        showFragment("home");
        binding.navigation.navigationHome.setOnClickListener(this);
        binding.navigation.navigationCart.setOnClickListener(this);
        binding.navigation.navigationMine.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showFragment(String tag) {

        if (currentFragment != null) {
            // The fragment is hidden rather than removed, so its views and loaded data survive the
            // switch.
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }
        // A fragment added earlier under the same tag is found here and only shown again.
        currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction;
        if (currentFragment == null) {
            // There is a case only for the three tags this class passes in.
            switch (tag) {
                case "home":
                    currentFragment = HomeFragment.newInstance();
                    break;
                case "cart":
                    currentFragment = CartFragment.newInstance();
                    break;
                case "mine":
                    currentFragment = MineFragment.newInstance();
                    break;
            }
            // The tag is used as the fragment's key, which is what the lookup above matches on a
            // later visit.
            transaction = getSupportFragmentManager().beginTransaction().add(R.id.content, currentFragment, tag);
        } else {
            transaction = getSupportFragmentManager().beginTransaction().show(currentFragment);
        }
        transaction.commit();
    }


    private void resetNavIcons() {
        binding.navigation.ivHome.setImageResource(R.mipmap.ic_menu_home_unselect);
        binding.navigation.ivCart.setImageResource(R.mipmap.ic_menu_ganhuo_unselect);
        binding.navigation.ivMine.setImageResource(R.mipmap.ic_menu_my_unselect);
    }


}
